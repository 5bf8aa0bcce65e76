/*
 * Stand-in for the Tuxedo Jolt client's session attributes. Tuxedo is a host program that is not
 * rebuilt here: the attributes are only kept in memory, and no connection is ever opened.
 */
package bea.jolt;

import java.util.HashMap;
import java.util.Map;

public class JoltSessionAttributes {
    private Map values = new HashMap();

    public void setString(String name, String value) {
        values.put(name, value);
    }

    public void setInt(String name, int value) {
        values.put(name, Integer.valueOf(value));
    }

    /** 0: the in-process stand-in asks for no authentication. */
    public int checkAuthenticationLevel() {
        return 0;
    }
}
