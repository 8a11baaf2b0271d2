package com.install4j.runtime.installer.helper.versionspecific;

/**
 * The HTTP proxy to connect through; a direct connection has none.
 */
public class ProxyHostInfo {
    private final String host;
    private final int port;

    public ProxyHostInfo(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }
}
