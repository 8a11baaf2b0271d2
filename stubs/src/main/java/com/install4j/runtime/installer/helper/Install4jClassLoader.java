// Stand-in for the installer runtime's class loader (the host): loads the classes of the runtime and of the jars
// added to it (the test backend), the runtime's own first.
package com.install4j.runtime.installer.helper;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

public class Install4jClassLoader extends URLClassLoader {
    private static volatile Install4jClassLoader instance;

    private Install4jClassLoader(ClassLoader parent) {
        super("install4j", new URL[0], parent);
    }

    public static synchronized Install4jClassLoader getInstance() {
        if (instance == null) {
            instance = new Install4jClassLoader(Install4jClassLoader.class.getClassLoader());
        }
        return instance;
    }

    public void addJar(File jar) throws MalformedURLException {
        addURL(jar.toURI().toURL());
    }
}
