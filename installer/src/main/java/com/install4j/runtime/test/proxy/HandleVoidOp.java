package com.install4j.runtime.test.proxy;

import java.io.Serializable;

/**
 * An operation on a handle in the installer JVM without a result.
 */
@FunctionalInterface
public interface HandleVoidOp<H> extends Serializable {
    void apply(H handle) throws Exception;
}
