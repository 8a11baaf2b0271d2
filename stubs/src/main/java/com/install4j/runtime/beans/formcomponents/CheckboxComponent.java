// Stand-in for the installer runtime's check box form component (the host): sets a Boolean variable and, if it
// names an installation component, selects that component too; a component that is not changeable fixes it. A
// "selectionScript" runs with [context, check box, component, Boolean] whenever the box changes its component.
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.context.InstallationComponentSetup;
import com.install4j.api.context.UserCanceledException;
import com.install4j.api.formcomponents.AbstractFormComponent;
import com.install4j.runtime.beans.screens.AbstractScreen;
import com.install4j.runtime.installer.helper.Logger;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.api.screens.Console;
import com.install4j.runtime.installer.helper.ConsoleImpl;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

public class CheckboxComponent extends AbstractFormComponent {
    @Override
    protected JComponent createComponent() {
        JCheckBox checkBox = new JCheckBox(text("label"));
        if (getFormComponentConfig().getString("selectionScript") != null) {
            checkBox.addActionListener(e -> {
                select(checkBox.isSelected());
                for (AbstractFormComponent other : ((AbstractScreen) getFormEnvironment()).getFormComponents()) {
                    if (other instanceof CheckboxComponent && other.getConfigurationObject() != null) {
                        ((CheckboxComponent) other).showChangeable();
                    }
                }
            });
        }
        return checkBox;
    }

    @Override
    public JCheckBox getConfigurationObject() {
        return (JCheckBox) super.getConfigurationObject();
    }

    private InstallationComponentSetup component() {
        String id = getFormComponentConfig().getString("component");
        return id == null ? null : getContext().getInstallationComponentById(id);
    }

    @Override
    protected Object getInitialValue() {
        InstallationComponentSetup component = component();
        if (component != null) {
            return component.isSelected();
        }
        return getFormComponentConfig().getBoolean("initialValue", false);
    }

    @Override
    protected Object getCurrentValue() {
        InstallationComponentSetup component = component();
        if (component != null && !component.isChangeable()) {
            return component.isSelected();
        }
        return super.getCurrentValue();
    }

    @Override
    public void initialize() {
        JCheckBox checkBox = getConfigurationObject();
        checkBox.setSelected(Boolean.TRUE.equals(getCurrentValue()) || "true".equals(getCurrentValue()));
        InstallationComponentSetup component = component();
        checkBox.setEnabled(component == null || component.isChangeable());
    }

    @Override
    public void commit() {
        select(getConfigurationObject().isSelected());
    }

    /** Console: asks, or shows the state if the installation component is fixed. */
    @Override
    public boolean handleConsole(Console console) throws UserCanceledException {
        boolean selected = Boolean.TRUE.equals(getCurrentValue()) || "true".equals(getCurrentValue());
        InstallationComponentSetup component = component();
        if (component == null || component.isChangeable()) {
            selected = ((ConsoleImpl) console).askYesNo(text("label"), selected);
        } else {
            ((ConsoleImpl) console).print((selected ? "[x] " : "[ ] ") + text("label"));
        }
        select(selected);
        return super.handleConsole(console);
    }

    @Override
    public void handleUnattended() {
        select(Boolean.TRUE.equals(getCurrentValue()) || "true".equals(getCurrentValue()));
    }

    /** Enables the box while its component is changeable. */
    private void showChangeable() {
        InstallationComponentSetup component = component();
        getConfigurationObject().setEnabled(component == null || component.isChangeable());
    }

    /** Sets the variable and the installation component. */
    protected void select(boolean selected) {
        setValue(selected);
        InstallationComponentSetup component = component();
        if (component != null && component.isSelected() != selected) {
            component.setSelected(selected);
            String script = getFormComponentConfig().getString("selectionScript");
            if (script != null) {
                try {
                    Script.execute(script, getContext(), this, component, selected);
                } catch (Exception e) {
                    Logger.getInstance().log(e);
                }
            }
        }
    }
}
