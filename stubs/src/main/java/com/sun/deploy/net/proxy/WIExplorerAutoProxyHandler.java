// Stand-in for the old JRE's browser-proxy library (Windows only): runs Internet Explorer's auto-configuration
// script, which a machine without that browser cannot load; URLs then connect directly.
package com.sun.deploy.net.proxy;

import java.net.URL;

public class WIExplorerAutoProxyHandler {
    public void init(BrowserProxyInfo info) throws ProxyConfigException {
        if (info.getType() != BrowserProxyInfo.AUTO) {
            throw new ProxyConfigException("no auto-configuration script configured");
        }
        throw new ProxyConfigException("the browser's auto-configuration script cannot be loaded on "
                + System.getProperty("os.name"));
    }

    public ProxyInfo[] getProxyInfo(URL url) {
        return new ProxyInfo[]{new ProxyInfo(null, -1)};
    }
}
