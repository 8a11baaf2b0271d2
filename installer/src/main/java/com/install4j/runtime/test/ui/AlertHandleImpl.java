/*
 * Test handle for message and question dialogs. The button methods pass a standard caption to the
 * inherited clickWellKnown, and the message text and icon type are read from the dialog's
 * JOptionPane when it has one.
 */
package com.install4j.runtime.test.ui;

import com.install4j.api.test.ui.AlertHandle;
import com.install4j.runtime.test.TestRobot;

import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.jetbrains.annotations.NotNull;

public final class AlertHandleImpl extends DialogHandleImpl implements AlertHandle {

    public AlertHandleImpl(JDialog dialog) {
        super(dialog);
    }

    @Override
    public void clickOk() {
        clickWellKnown("OK");
    }

    @Override
    public void clickCancel() {
        clickWellKnown("Cancel");
    }

    @Override
    public void clickYes() {
        clickWellKnown("Yes");
    }

    @Override
    public void clickNo() {
        clickWellKnown("No");
    }

    @Override
    public @NotNull String getMessageText() {
        JOptionPane optionPane = findOptionPane();
        // Without an option pane, the text is rebuilt from all non-empty JLabel texts joined with
        // newlines in tree order. For example, labels 'Error' and 'Disk full' give 'Error\nDisk
        // full'.
        if (optionPane != null) {
            // A message that is not a string is rendered through toString, and a null message
            // yields an empty string.
            Object message = TestRobot.callOnEdt(optionPane::getMessage);
            return message == null ? "" : message.toString();
        }
        StringBuilder sb = new StringBuilder();
        for (JLabel label : findAll(JLabel.class)) {
            String t = TestRobot.callOnEdt(label::getText);
            if (t != null && !t.isEmpty()) {
                if (sb.length() > 0) sb.append('\n');
                sb.append(t);
            }
        }
        return sb.toString();
    }

    @Override
    public @NotNull IconType getIconType() {
        JOptionPane optionPane = findOptionPane();
        if (optionPane == null) {
            return IconType.PLAIN;
        }
        int type = TestRobot.callOnEdt(optionPane::getMessageType);
        // Message types without a matching icon, such as PLAIN_MESSAGE, fall through to PLAIN, as
        // does a dialog with no option pane.
        switch (type) {
            case JOptionPane.ERROR_MESSAGE:
                return IconType.ERROR;
            case JOptionPane.INFORMATION_MESSAGE:
                return IconType.INFO;
            case JOptionPane.WARNING_MESSAGE:
                return IconType.WARNING;
            case JOptionPane.QUESTION_MESSAGE:
                return IconType.QUESTION;
            default:
                return IconType.PLAIN;
        }
    }

    private JOptionPane findOptionPane() {
        List<JOptionPane> panes = findAll(JOptionPane.class);
        // If there are several panes, the first one in tree order is used.
        return panes.isEmpty() ? null : panes.get(0);
    }
}
