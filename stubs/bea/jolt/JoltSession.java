/*
 * Stand-in for the Tuxedo Jolt client's session: an in-process session that opens no connection.
 */
package bea.jolt;

public class JoltSession {
    private boolean alive;

    public JoltSession(JoltSessionAttributes attributes, String userName, String userRole,
                       String userPassword, String appPassword) {
        alive = true;
    }

    public void endSession() {
        alive = false;
    }

    public boolean isAlive() {
        return alive;
    }
}
