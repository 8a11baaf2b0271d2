// Stand-in for the installer runtime's Windows environment access (the host): on other systems it reads the
// process environment, where Windows-only names are absent.
package com.install4j.api.windows;

public class WinEnvVars {
    public static String getenv(String name) {
        return System.getenv(name);
    }
}
