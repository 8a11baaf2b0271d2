// Stand-in for the installer runtime's program group form component (the host): the name of the program group;
// the variable holds it.
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.formcomponents.AbstractFormComponent;
import com.install4j.runtime.installer.frontend.components.ProgramGroupSelector;

import java.util.Objects;

import javax.swing.JComponent;

public class ProgramGroupComponent extends AbstractFormComponent {
    private ProgramGroupSelector selector;

    @Override
    protected JComponent createComponent() {
        selector = new ProgramGroupSelector();
        return selector;
    }

    @Override
    public boolean hasLeadingLabel() {
        return true;
    }

    /** Null before the component is created. */
    public ProgramGroupSelector getProgramGroupSelector() {
        return selector;
    }

    /** Whether the group is made for all users. */
    public boolean isAllUsers() {
        return getFormComponentConfig().getBoolean("allUsers", false);
    }

    @Override
    protected Object getInitialValue() {
        return text("initialValue");
    }

    @Override
    public void initialize() {
        selector.getTextField().setText(Objects.toString(getCurrentValue(), ""));
    }

    @Override
    public void commit() {
        setValue(selector.getTextField().getText().trim());
    }
}
