/*
 * Runs a command whose output, 200000 bytes, exceeds a pipe's buffer and expects all of it back;
 * the preemptive 20-second limit fails the test instead of hanging.
 */
package com.selletra.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;

import org.junit.jupiter.api.Test;

class CommonTest {
    @Test
    void aCommandThatWritesMoreThanAPipeHoldsIsReadToItsEnd() {
        String output = assertTimeoutPreemptively(Duration.ofSeconds(20),
                () -> new Common(null).execCmds("head -c", "200000 /dev/zero"));
        assertEquals(200000, output.length());
    }
}
