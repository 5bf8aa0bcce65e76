/*
 * Stand-in for the Tuxedo Jolt client's ServiceException: an unknown service.
 */
package bea.jolt;

public class ServiceException extends RuntimeException {
    public ServiceException(String message) {
        super(message);
    }
}
