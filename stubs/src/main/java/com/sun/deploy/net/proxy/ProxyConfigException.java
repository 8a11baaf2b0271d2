// Stand-in for the old JRE's browser-proxy library (Windows only): a proxy configuration that cannot be used.
package com.sun.deploy.net.proxy;

public class ProxyConfigException extends Exception {
    public ProxyConfigException(String message) {
        super(message);
    }
}
