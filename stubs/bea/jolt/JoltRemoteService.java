/*
 * Stand-in for the Tuxedo Jolt client's remote service. It runs in process and offers the one
 * service the gateway calls by name, TOUPPER, which puts the upper-cased "request" field into
 * "response"; any other name throws ServiceException.
 */
package bea.jolt;

import java.util.HashMap;
import java.util.Map;

public class JoltRemoteService {
    private Map fields = new HashMap();
    private JoltSession session;

    public JoltRemoteService(String name, JoltSession session) {
        if (!"TOUPPER".equals(name))
            throw new ServiceException("No such service: " + name);
        this.session = session;
    }

    public void setString(String name, String value) {
        fields.put(name, value);
    }

    public void call(Object transaction) {
        if (!session.isAlive())
            throw new SessionException("The session has ended");
        String request = (String) fields.get("request");
        if (request != null)
            fields.put("response", request.toUpperCase());
    }

    public String getStringDef(String name, String defaultValue) {
        String value = (String) fields.get(name);
        return value == null ? defaultValue : value;
    }
}
