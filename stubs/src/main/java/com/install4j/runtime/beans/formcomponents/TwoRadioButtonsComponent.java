// Stand-in for the installer runtime's two-way choosers (the host): two radio buttons, one above the other, for a
// Boolean variable.
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.formcomponents.AbstractFormComponent;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

abstract class TwoRadioButtonsComponent extends AbstractFormComponent {
    private final String firstText;
    private final String secondText;
    private final boolean firstValue;
    JRadioButton firstRadioButton;
    JRadioButton secondRadioButton;

    /** @param firstValue the value that the first button stands for; it is also the default */
    TwoRadioButtonsComponent(String firstText, String secondText, boolean firstValue) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.firstValue = firstValue;
    }

    @Override
    protected JComponent createComponent() {
        firstRadioButton = new JRadioButton(firstText);
        secondRadioButton = new JRadioButton(secondText);
        ButtonGroup group = new ButtonGroup();
        group.add(firstRadioButton);
        group.add(secondRadioButton);
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.add(firstRadioButton);
        panel.add(secondRadioButton);
        return panel;
    }

    @Override
    protected Object getInitialValue() {
        return getFormComponentConfig().getBoolean("initialValue", firstValue);
    }

    @Override
    public void initialize() {
        (Boolean.TRUE.equals(getCurrentValue()) == firstValue ? firstRadioButton : secondRadioButton).setSelected(true);
    }

    @Override
    public void commit() {
        setValue((firstValue ? firstRadioButton : secondRadioButton).isSelected());
    }
}
