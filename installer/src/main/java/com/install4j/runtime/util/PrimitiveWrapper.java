package com.install4j.runtime.util;

/**
 * Boxes the primitive results of compiled scripts.
 */
public class PrimitiveWrapper {
    public static Object wrap(boolean value) {
        return Boolean.valueOf(value);
    }
}
