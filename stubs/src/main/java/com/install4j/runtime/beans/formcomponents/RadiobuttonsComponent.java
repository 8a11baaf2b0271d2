// Stand-in for the installer runtime's radio button group form component (the host): the variable holds the
// Integer index of the chosen item.
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.context.UserCanceledException;
import com.install4j.api.formcomponents.AbstractFormComponent;
import com.install4j.api.screens.Console;
import com.install4j.runtime.installer.helper.ConsoleImpl;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class RadiobuttonsComponent extends AbstractFormComponent {
    private final ButtonGroup group = new ButtonGroup();
    private final List<JRadioButton> buttons = new ArrayList<>();

    @Override
    protected JComponent createComponent() {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        for (String item : getFormComponentConfig().getStrings("items")) {
            JRadioButton button = new JRadioButton(getContextImpl().replaceVariables(item));
            group.add(button);
            buttons.add(button);
            panel.add(button);
        }
        return panel;
    }

    @Override
    public boolean hasLeadingLabel() {
        return true;
    }

    /** The group of the radio buttons. */
    @Override
    public ButtonGroup getConfigurationObject() {
        return group;
    }

    @Override
    protected Object getInitialValue() {
        return getFormComponentConfig().getInt("initialValue", 0);
    }

    @Override
    public void initialize() {
        Object value = getCurrentValue();
        int index = value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString().trim());
        if (index >= 0 && index < buttons.size()) {
            buttons.get(index).setSelected(true);
        }
    }

    /** Console: the items as a list, the current one first. */
    @Override
    public boolean handleConsole(Console console) throws UserCanceledException {
        List<String> items = new ArrayList<>();
        for (String item : getFormComponentConfig().getStrings("items")) {
            items.add(getContextImpl().replaceVariables(item));
        }
        Object value = getCurrentValue();
        int index = value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString().trim());
        setValue(((ConsoleImpl) console).askOption(text("label"), items.toArray(new String[0]), index, false));
        return super.handleConsole(console);
    }

    @Override
    public void commit() {
        int index = 0;
        for (Enumeration<AbstractButton> e = group.getElements(); e.hasMoreElements(); index++) {
            if (e.nextElement().isSelected()) {
                setValue(index);
                return;
            }
        }
    }
}
