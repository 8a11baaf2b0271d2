package com.install4j.runtime.test.proxy;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * Stops a launched subprocess with everything it started (launcher script, installer JVM and any
 * xvfb-run or sh wrapper): politely first, forcibly after a grace period.
 */
public final class ProcessTermination {
    private static final long GRACE_MILLIS = 5_000;

    private ProcessTermination() {
    }

    public static void terminate(Process process) {
        if (!process.isAlive()) {
            return;
        }
        // Descendants are collected before the root goes, because they are re-parented afterwards.
        List<ProcessHandle> tree = process.descendants().collect(Collectors.toList());
        tree.forEach(ProcessHandle::destroy);
        process.destroy();
        long deadline = System.currentTimeMillis() + GRACE_MILLIS;
        try {
            process.waitFor(GRACE_MILLIS, TimeUnit.MILLISECONDS);
            for (ProcessHandle handle : tree) {
                long remaining = deadline - System.currentTimeMillis();
                if (remaining > 0) {
                    handle.onExit().get(remaining, TimeUnit.MILLISECONDS);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (Exception ignored) {
            // Still running after the grace period: forced below.
        }
        tree.stream().filter(ProcessHandle::isAlive).forEach(ProcessHandle::destroyForcibly);
        if (process.isAlive()) {
            process.destroyForcibly();
            try {
                process.waitFor(GRACE_MILLIS, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
