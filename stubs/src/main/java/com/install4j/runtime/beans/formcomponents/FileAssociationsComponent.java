// Stand-in for the installer runtime's file associations form component (the host): a check box for each configured
// extension; the variable holds the list of chosen extensions.
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.formcomponents.AbstractFormComponent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class FileAssociationsComponent extends AbstractFormComponent {
    private final Map<String, JCheckBox> checkBoxes = new LinkedHashMap<>();

    @Override
    protected JComponent createComponent() {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        for (String extension : getExtensions()) {
            JCheckBox checkBox = new JCheckBox("*." + extension, true);
            checkBoxes.put(extension, checkBox);
            panel.add(checkBox);
        }
        return panel;
    }

    public List<String> getExtensions() {
        return getFormComponentConfig().getStrings("extensions");
    }

    /** Null for an extension that is not configured. */
    public JCheckBox getCheckBoxByExtension(String extension) {
        return checkBoxes.get(extension);
    }

    @Override
    public void commit() {
        List<String> chosen = new ArrayList<>();
        checkBoxes.forEach((extension, checkBox) -> {
            if (checkBox.isSelected()) {
                chosen.add(extension);
            }
        });
        setValue(chosen);
    }
}
