// Stand-in for the old JRE's browser-proxy library (Windows only): the kind of proxy configuration the browser has.
package com.sun.deploy.net.proxy;

public class BrowserProxyInfo {
    /** No proxy configured. */
    public static final int NONE = 0;
    /** An auto-configuration script. */
    public static final int AUTO = 2;

    private final int type;

    BrowserProxyInfo(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
