// Stand-in for the installer runtime's log file viewer form component (the host): shows the installer's log and
// follows it while its screen shows, until its window is gone.
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.formcomponents.AbstractFormComponent;
import com.install4j.runtime.installer.helper.Logger;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class LogFileViewerComponent extends AbstractFormComponent {
    private JTextArea textArea;

    @Override
    protected JComponent createComponent() {
        textArea = new JTextArea(8, 40);
        textArea.setEditable(false);
        Timer timer = new Timer(500, e -> {
            if (textArea.isShowing()) {
                load();
            } else if (SwingUtilities.getWindowAncestor(textArea) != null && !textArea.isDisplayable()) {
                ((Timer) e.getSource()).stop();
            }
        });
        timer.start();
        return new JScrollPane(textArea);
    }

    /** Null before the component is created. */
    public JTextArea getTextArea() {
        return textArea;
    }

    public File getFile() {
        return Logger.getInstance().getLogFile();
    }

    @Override
    public void initialize() {
        load();
    }

    private void load() {
        try {
            String text = new String(Files.readAllBytes(getFile().toPath()));
            if (!text.equals(textArea.getText())) {
                textArea.setText(text);
            }
        } catch (IOException e) {
            textArea.setText("");
        }
    }
}
