package com.install4j.runtime.test.proxy;

import java.io.Serializable;

/**
 * An operation on a handle in the installer JVM that returns a value. It travels to the backend
 * inside a serialized action, so it must be serializable.
 */
@FunctionalInterface
public interface HandleOp<H, R> extends Serializable {
    R apply(H handle) throws Exception;
}
