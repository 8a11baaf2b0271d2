// Stand-in for the old JRE's browser-proxy library (Windows only): reads Internet Explorer's proxy settings, which a
// machine without that browser does not have.
package com.sun.deploy.net.proxy;

public class WIExplorerProxyConfig {
    public BrowserProxyInfo getBrowserProxyInfo() {
        return new BrowserProxyInfo(BrowserProxyInfo.NONE);
    }
}
