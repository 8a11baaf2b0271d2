// Stand-in for the installer runtime's dialog support (the host): asks on the event dispatch thread and waits.
package com.install4j.runtime.installer.frontend;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

public class DialogUtil {
    /** Runs the dialog on the event dispatch thread and waits until it completes the answer. */
    public static <T> T ask(Consumer<CompletableFuture<T>> dialog) throws InterruptedException {
        CompletableFuture<T> answer = new CompletableFuture<>();
        SwingUtilities.invokeLater(() -> dialog.accept(answer));
        try {
            return answer.get();
        } catch (ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        }
    }
}
