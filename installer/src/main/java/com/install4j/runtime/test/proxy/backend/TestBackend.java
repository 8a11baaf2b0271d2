package com.install4j.runtime.test.proxy.backend;

import com.install4j.api.context.Context;
import com.install4j.runtime.installer.ContextImpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.Properties;

/**
 * Backend (installer-JVM) entry point for the test runtime. Connects via the
 * {@code install4j.test.commIdentifier} / {@code install4j.test.commHash}
 * system properties.
 * <p>
 * Owns:
 * <ul>
 *   <li>the duplex IPC channel via {@link TestBackendChannel},</li>
 *   <li>the {@link ScreenListener} that listens for
 *       {@code SCREEN_ACTIVATED} in the installer JVM and notifies the client.</li>
 * </ul>
 */
public final class TestBackend {
    private static volatile TestBackend current;

    private final TestBackendChannel channel;

    private TestBackend(TestBackendChannel channel) {
        this.channel = channel;
    }

    /** Returns the active backend, or {@code null} if it hasn't been activated yet. */
    public static TestBackend current() {
        return current;
    }

    public TestBackendChannel channel() {
        return channel;
    }

    /**
     * Activates the backend. A second call after a successful activation is a no-op.
     */
    public static void activate() {
        // Only the early return makes this a no-op. Nothing here is synchronized.
        if (current != null) {
            return;
        }
        // User properties are applied first, so every property read below already sees them.
        applyUserSystemProperties();
        String identifier = System.getProperty("install4j.test.commIdentifier");
        String commHash = System.getProperty("install4j.test.commHash");
        if (identifier == null || commHash == null) {
            throw new IllegalStateException("install4j Test API backend activated without IPC connection properties");
        }
        Context context = ContextImpl.getCurrentContext();
        if (context == null) {
            throw new IllegalStateException("install4j Test API backend activated before an installer context exists");
        }
        TestBackendChannel channel = new TestBackendChannel(identifier, commHash);
        if (!channel.connect()) {
            throw new IllegalStateException("install4j Test API backend could not connect back to the test JVM");
        }
        // Published before the listener is added, so SCREEN_ACTIVATED events find a current
        // backend.
        current = new TestBackend(channel);

        // Wire screen-activation events: when a screen is activated, register a
        // handle for it and push a ScreenActivatedAction to the client.
        context.addInstallerEventListener(new ScreenListener(context, defaultNavigationTimeout()));
    }

    /**
     * Loads user-configured system properties from the properties file named by
     * {@code install4j.test.userPropertiesFile}, applies them with
     * {@link System#setProperty} and deletes the file.
     */
    private static void applyUserSystemProperties() {
        String fileName = System.getProperty("install4j.test.userPropertiesFile");
        // No file name, or an empty one, means there are no user properties to apply.
        if (fileName == null || fileName.isEmpty()) {
            return;
        }
        File file = new File(fileName);
        Properties properties = new Properties();
        try (BufferedReader reader = Files.newBufferedReader(file.toPath())) {
            properties.load(reader);
        } catch (IOException e) {
            throw new IllegalStateException("install4j Test API backend could not load user properties from " + fileName, e);
        }
        for (Map.Entry<Object, Object> entry : properties.entrySet()) {
            // Properties.load only produces String keys and values, so these casts hold for loaded
            // entries.
            System.setProperty((String) entry.getKey(), (String) entry.getValue());
        }
        // Consumed: remove the transport file.
        if (!file.delete()) {
            // If immediate deletion fails, the file is removed when the JVM exits.
            file.deleteOnExit();
        }
    }

    /**
     * Default navigation timeout, read from the
     * {@code install4j.test.defaultTimeoutMs} system property. Fails fast when absent.
     */
    private static Duration defaultNavigationTimeout() {
        String defaultTimeoutMs = System.getProperty("install4j.test.defaultTimeoutMs");
        if (defaultTimeoutMs == null || defaultTimeoutMs.isEmpty()) {
            throw new IllegalStateException(
                    "install4j Test API backend activated without install4j.test.defaultTimeoutMs system property");
        }
        // A non-numeric value throws NumberFormatException. The value is read as milliseconds.
        return Duration.ofMillis(Long.parseLong(defaultTimeoutMs));
    }
}
