package com.install4j.runtime.test.proxy;

import java.io.Serializable;

/**
 * A session-level operation that runs in the installer JVM and returns a value.
 */
@FunctionalInterface
public interface SessionOp<R> extends Serializable {
    R apply() throws Exception;
}
