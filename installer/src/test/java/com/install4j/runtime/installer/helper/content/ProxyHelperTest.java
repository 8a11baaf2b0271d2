/*
 * Checks how ProxyHelper turns the answer of the JVM-wide default ProxySelector into proxy host
 * information for a URL. An HTTP proxy gives its host and port, while a SOCKS proxy or a direct
 * connection gives null. Each test installs a selector through select, and restoreSelector puts
 * the original back afterwards.
 */
package com.install4j.runtime.installer.helper.content;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.install4j.runtime.installer.helper.versionspecific.ProxyHostInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ProxyHelperTest {
    /**
     * Captured when the test instance is created, before any test replaces the default.
     */
    private final ProxySelector defaultSelector = ProxySelector.getDefault();

    @AfterEach
    void restoreSelector() {
        // The default selector is global to the JVM, so leaving a test selector behind would steer
        // every later connection in the run.
        ProxySelector.setDefault(defaultSelector);
    }

    @Test
    void anHttpProxyOfTheSelectorIsUsed() throws Exception {
        select(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 3128)));

        ProxyHostInfo info = ProxyHelper.getProxyHostInfo(new URL("http://example.com/update.xml"));

        // the host is given by name, here the name of the loopback address
        assertEquals(InetAddress.getByName("127.0.0.1"), InetAddress.getByName(info.getHost()));
        // The port comes through unchanged from the selector's address.
        assertEquals(3128, info.getPort());
    }

    @Test
    void socksAndDirectConnectDirectly() throws Exception {
        select(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress("127.0.0.1", 1080)));
        assertNull(ProxyHelper.getProxyHostInfo(new URL("http://example.com/")));
        select(Proxy.NO_PROXY);
        assertNull(ProxyHelper.getProxyHostInfo(new URL("http://example.com/")));
    }

    private static void select(Proxy proxy) {
        // The selector answers every URI with the same single proxy and ignores failed
        // connections.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(proxy);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }
}
