/*
 * Collects launch settings for a test session in package-private fields that subclasses read when
 * start() builds the session. Each setter changes this builder and returns it, so calls chain, and
 * start() is the only step that launches anything.
 */
package com.install4j.api.test.session;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Base builder for starting an installer test session.
 */
public abstract class AbstractSessionBuilder {
    /**
     * Used when timeout is never called: three minutes.
     */
    Duration timeout = Duration.ofMinutes(3);
    /**
     * Each call to arg appends to this list; nothing here removes or replaces earlier arguments.
     */
    List<String> args = new ArrayList<>();
    /**
     * LinkedHashMap keeps insertion order, and setting the same key again replaces its value in
     * place.
     */
    Map<String, String> systemProperties = new LinkedHashMap<>();
    /**
     * Stays null unless workingDirectory is called; logFile below behaves the same way.
     */
    File workingDirectory;
    File logFile;
    boolean debug = false;

    /**
     * Package-private, so only builders in this package can extend it.
     */
    AbstractSessionBuilder() {
    }

    @NotNull
    public AbstractSessionBuilder debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    @NotNull
    public AbstractSessionBuilder timeout(@NotNull Duration duration) {
        this.timeout = duration;
        return this;
    }

    @NotNull
    public AbstractSessionBuilder arg(@NotNull String... args) {
        Collections.addAll(this.args, args);
        return this;
    }

    @NotNull
    public AbstractSessionBuilder systemProperty(@NotNull String key, @NotNull String value) {
        this.systemProperties.put(key, value);
        return this;
    }

    @NotNull
    public AbstractSessionBuilder workingDirectory(@NotNull File dir) {
        this.workingDirectory = dir;
        return this;
    }

    @NotNull
    public AbstractSessionBuilder logFile(@NotNull File logFile) {
        this.logFile = logFile;
        return this;
    }

    @NotNull
    public abstract Session start();
}
