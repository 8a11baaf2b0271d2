/*
 * Looks up, through the JRE deploy classes WIExplorerProxyConfig and WIExplorerAutoProxyHandler,
 * the proxy that the browser settings give for a URL. It converts the first answer into a
 * ProxyHostInfo host and port. It returns null whenever it cannot produce one.
 */
package com.install4j.runtime.installer.helper.content;

import com.install4j.runtime.installer.helper.Logger;
import com.install4j.runtime.installer.helper.versionspecific.ProxyHostInfo;
import com.sun.deploy.net.proxy.BrowserProxyInfo;
import com.sun.deploy.net.proxy.ProxyConfigException;
import com.sun.deploy.net.proxy.ProxyInfo;
import com.sun.deploy.net.proxy.WIExplorerAutoProxyHandler;
import com.sun.deploy.net.proxy.WIExplorerProxyConfig;

import java.net.URL;

public class DeployProxyHelper {

    static ProxyHostInfo getAutoProxy(URL url) {
        BrowserProxyInfo browserProxyInfo = new WIExplorerProxyConfig().getBrowserProxyInfo();
        int type = browserProxyInfo.getType();
        // Only settings whose type is 2 are resolved through the handler. Every other type goes
        // straight to the null return.
        if (type == 2) {
            WIExplorerAutoProxyHandler wiExplorerAutoProxyHandler = new WIExplorerAutoProxyHandler();
            try {
                wiExplorerAutoProxyHandler.init(browserProxyInfo);
                ProxyInfo[] proxyInfos = wiExplorerAutoProxyHandler.getProxyInfo(url);
                // A null or empty answer gives null. Only the first entry is looked at, even when
                // several are returned.
                if (proxyInfos != null && proxyInfos.length > 0) {
                    return convertToProxyHostInfo(proxyInfos[0]);
                }
            } catch (ProxyConfigException e) {
                // A configuration failure is logged and reported to the caller as null, the same
                // as "no proxy".
                Logger.getInstance().log(e);
            }
        }
        return null;
    }

    private static ProxyHostInfo convertToProxyHostInfo(ProxyInfo proxyInfo) {
        // An entry that says no proxy is used maps to null, so callers cannot tell a direct
        // connection from a failed lookup.
        if (proxyInfo.isProxyUsed()) {
            return new ProxyHostInfo(proxyInfo.getProxy(), proxyInfo.getPort());
        } else {
            return null;
        }
    }

}
