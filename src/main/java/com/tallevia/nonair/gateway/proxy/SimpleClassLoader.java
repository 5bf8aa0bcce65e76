/*
 * Defines classes of the proxy package from the raw bytes of their class files, which it reads as
 * resources of the parent loader. Because findClass defines the bytes itself instead of
 * delegating, a new loader gives a Class object distinct from any earlier one of the same name.
 */
package com.tallevia.nonair.gateway.proxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads a proxy of this package afresh from its class file, so that a reloaded GDS gets a new class
 */

public class SimpleClassLoader extends ClassLoader
{
    public SimpleClassLoader(ClassLoader parent)
    {
        super(parent);
    }

    /**
     * Takes the simple class name: "MsnProxy" becomes the resource
     * com/tallevia/nonair/gateway/proxy/MsnProxy.class.
     */
    public Class findClass(String strProxy) throws ClassNotFoundException
    {
        String strName = "com.tallevia.nonair.gateway.proxy." + strProxy;
        InputStream in = getParent().getResourceAsStream(strName.replace('.', '/') + ".class");
        if (in == null)
            throw new ClassNotFoundException(strName);
        try
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at end of stream, which ends the copy loop.
            for (int n = in.read(buf); n > 0; n = in.read(buf))
                out.write(buf, 0, n);
            in.close();
            byte[] bytes = out.toByteArray();
            return defineClass(strName, bytes, 0, bytes.length);
        } catch (IOException ex)
        {
            throw new ClassNotFoundException(strName, ex);
        }
    }
}
