// Stand-in for the old JRE's browser-proxy library (Windows only): one proxy for a URL, or a direct connection.
package com.sun.deploy.net.proxy;

public class ProxyInfo {
    private final String proxy;
    private final int port;

    /** @param proxy the proxy host, null for a direct connection */
    public ProxyInfo(String proxy, int port) {
        this.proxy = proxy;
        this.port = port;
    }

    public boolean isProxyUsed() {
        return proxy != null;
    }

    public String getProxy() {
        return proxy;
    }

    public int getPort() {
        return port;
    }
}
