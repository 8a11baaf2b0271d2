// Stand-in for the installer runtime's file editor form component (the host): shows a text file and writes the
// edited text back when the user goes on.
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.formcomponents.AbstractFormComponent;
import com.install4j.runtime.installer.helper.Logger;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class FileEditorComponent extends AbstractFormComponent {
    private JTextArea textArea;

    @Override
    protected JComponent createComponent() {
        textArea = new JTextArea(6, 40);
        return new JScrollPane(textArea);
    }

    @Override
    public JTextArea getConfigurationObject() {
        return textArea;
    }

    public File getFile() {
        return new File(text("file"));
    }

    @Override
    public void initialize() {
        try {
            textArea.setText(getFile().isFile() ? new String(Files.readAllBytes(getFile().toPath()), StandardCharsets.UTF_8) : "");
        } catch (IOException e) {
            Logger.getInstance().log(e);
        }
    }

    @Override
    public void commit() {
        try {
            Files.write(getFile().toPath(), textArea.getText().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Logger.getInstance().log(e);
        }
    }
}
