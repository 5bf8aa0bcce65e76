/*
 * Stand-in for the Tuxedo Jolt client's SessionException: a session that can't be used.
 */
package bea.jolt;

public class SessionException extends RuntimeException {
    public SessionException(String message) {
        super(message);
    }
}
