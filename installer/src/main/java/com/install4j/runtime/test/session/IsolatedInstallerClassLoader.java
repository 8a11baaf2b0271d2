package com.install4j.runtime.test.session;

import com.install4j.api.test.InstallerTestException;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

/**
 * Loader over the runtime jars of a content directory (the debug directory of a media file, or the
 * .install4j directory of an installation). It is the installer thread's context class loader, so
 * resources and classes that the runtime looks up through the context loader come from the
 * content directory.
 */
public final class IsolatedInstallerClassLoader extends URLClassLoader {

    private IsolatedInstallerClassLoader(URL[] urls, ClassLoader parent) {
        super("install4j-test-installer", urls, parent);
    }

    /**
     * @throws InstallerTestException if the directory holds no jar
     */
    public static IsolatedInstallerClassLoader forContentDir(File contentDir, ClassLoader parent) {
        File[] jars = contentDir.listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars == null || jars.length == 0) {
            throw new InstallerTestException("No runtime jar in " + contentDir);
        }
        List<URL> urls = new ArrayList<>();
        for (File jar : jars) {
            try {
                urls.add(jar.toURI().toURL());
            } catch (MalformedURLException e) {
                throw new InstallerTestException("Bad runtime jar path " + jar, e);
            }
        }
        return new IsolatedInstallerClassLoader(urls.toArray(new URL[0]), parent);
    }
}
