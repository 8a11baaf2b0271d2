// Stand-in for the installer runtime's language selection (the host): before the first screen, a window that offers
// the configured languages.
package com.install4j.runtime.installer.frontend;

import com.install4j.runtime.installer.config.LanguageConfig;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class LanguageSelectionDialog extends JFrame {
    private final CompletableFuture<String> result;

    private LanguageSelectionDialog(String title, List<LanguageConfig> languages, CompletableFuture<String> result) {
        super(title);
        this.result = result;
        JComboBox<LanguageConfig> comboBox = new JComboBox<>(languages.toArray(new LanguageConfig[0]));
        comboBox.setName("language");
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                close(null);
            }
        });
        JPanel center = new JPanel(new BorderLayout(5, 5));
        center.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        center.add(new JLabel("Select the language of the installer:"), BorderLayout.NORTH);
        center.add(comboBox, BorderLayout.CENTER);
        JPanel buttons = DialogUtil.okCancelButtons(
                e -> close(((LanguageConfig) comboBox.getSelectedItem()).getId()), e -> close(null));
        getContentPane().add(center, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        pack();
        setLocationRelativeTo(null);
    }

    private void close(String languageId) {
        dispose();
        result.complete(languageId);
    }

    /** Shows the window and waits until the user closes it. @return the chosen language's id, or null if canceled */
    public static String select(String title, List<LanguageConfig> languages) throws InterruptedException {
        return DialogUtil.ask(answer -> new LanguageSelectionDialog(title, languages, answer).setVisible(true));
    }
}
