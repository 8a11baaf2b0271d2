package com.install4j.runtime.installer.helper.versionspecific;

/**
 * A standard stream of a child process, as named to inheritParentHandle.
 */
public enum StreamType {
    INPUT, OUTPUT, ERROR
}
