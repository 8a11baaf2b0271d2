// Stand-in for the installer runtime's dialog support (the host): asks on the event dispatch thread and waits.
package com.install4j.runtime.installer.frontend;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JPanel;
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

    /** The OK and Cancel buttons, named "ok" and "cancel", at the right. */
    public static JPanel okCancelButtons(ActionListener ok, ActionListener cancel) {
        JButton okButton = new JButton(Messages.getString("OK"));
        okButton.setName("ok");
        okButton.addActionListener(ok);
        JButton cancelButton = new JButton(Messages.getString("Cancel"));
        cancelButton.setName("cancel");
        cancelButton.addActionListener(cancel);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        return buttons;
    }
}
