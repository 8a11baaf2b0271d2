/*
 * Finds the HTTP proxy host and port to use for a URL. It first tries the deploy-library lookup,
 * and then the JVM's default ProxySelector. The deploy lookup runs only on Windows when
 * InstallerUtil.isWindowsNT() is false, and it needs the deploy libraries loaded first. From
 * either source only the first candidate is converted, and null means no usable proxy was found.
 */
package com.install4j.runtime.installer.helper.content;

import com.install4j.runtime.installer.helper.InstallerUtil;
import com.install4j.runtime.installer.helper.versionspecific.ProxyHostInfo;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;

public class ProxyHelper {

    public static ProxyHostInfo getProxyHostInfo(URL url) {
        ProxyHostInfo autoProxy = getAutoProxy(url);
        // A result from the deploy lookup wins, and the ProxySelector is not consulted.
        if (autoProxy != null) return autoProxy;
        try {
            final ProxySelector proxySelector = ProxySelector.getDefault();
            // No default selector is installed, so no proxy is reported.
            if (proxySelector == null) return null;
            final List<Proxy> proxies = proxySelector.select(url.toURI());
            if (proxies != null && proxies.size() > 0) {
                // Only the first proxy counts. If it is DIRECT or SOCKS the result is null, even
                // when a later entry is HTTP.
                return convertToProxyHostInfo(proxies.get(0));
            }
        } catch (URISyntaxException e) {
            // A URL that cannot be turned into a URI is printed and treated as "no proxy".
            e.printStackTrace();
        }
        return null;
    }

    static ProxyHostInfo getAutoProxy(URL url) {
        if (!InstallerUtil.isWindows() || InstallerUtil.isWindowsNT()) {
            return null;
        } else {
            try {
                // The deploy libraries must be loaded before DeployProxyHelper touches the
                // com.sun.deploy classes. Any Throwable, including class-loading errors, becomes
                // null so that the ProxySelector fallback still runs.
                InstallerUtil.loadJREDeployLibs();
                return DeployProxyHelper.getAutoProxy(url);
            } catch (Throwable e) {
                return null;
            }
        }
    }

    private static ProxyHostInfo convertToProxyHostInfo(Proxy proxy) {
        // Only HTTP proxies with an InetSocketAddress produce a result, and every other type or
        // address yields null.
        if (proxy.type() == Proxy.Type.HTTP) {
            SocketAddress socketAddress = proxy.address();
            if (socketAddress instanceof InetSocketAddress) {
                InetSocketAddress inetSocketAddress = (InetSocketAddress) socketAddress;
                return new ProxyHostInfo(inetSocketAddress.getHostName(), inetSocketAddress.getPort());
            }
        }
        return null;
    }

}
