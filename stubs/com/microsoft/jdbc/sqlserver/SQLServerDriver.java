/*
 * Stand-in for the SQL Server 2000 JDBC driver, which no registry serves, nor SQL Server itself.
 * It accepts jdbc:microsoft:sqlserver://host:port URLs and hands on to an H2 TCP server at that host
 * and port (database szaair, MODE=MSSQLServer), passing the user and password through. H2 wants TOP
 * before DISTINCT, so in the statements it passes on "distinct top N" becomes "top N distinct";
 * nothing else is rewritten.
 */
package com.microsoft.jdbc.sqlserver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

public class SQLServerDriver implements Driver {
    private static final String PREFIX = "jdbc:microsoft:sqlserver://";

    static {
        try {
            DriverManager.registerDriver(new SQLServerDriver());
        } catch (SQLException ex) {
            throw new ExceptionInInitializerError(ex);
        }
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url))
            return null;
        String hostPort = url.substring(PREFIX.length()).split(";")[0];
        Connection h2 = new org.h2.Driver().connect(
                "jdbc:h2:tcp://" + hostPort + "/./szaair;MODE=MSSQLServer", info);
        return (Connection) wrap(h2, Connection.class);
    }

    /** Passes every call on; statements come back wrapped, and their SQL is rewritten. */
    private static Object wrap(final Object target, final Class type) {
        return Proxy.newProxyInstance(SQLServerDriver.class.getClassLoader(), new Class[] {type},
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (type == Statement.class && args != null && args.length > 0
                                && args[0] instanceof String)
                            args[0] = ((String) args[0]).replaceAll(
                                    "(?i)distinct\\s+top\\s+(\\d+)", "top $1 distinct");
                        try {
                            Object result = method.invoke(target, args);
                            return method.getName().equals("createStatement")
                                    ? wrap(result, Statement.class) : result;
                        } catch (InvocationTargetException ex) {
                            throw ex.getCause();
                        }
                    }
                });
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 2;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
