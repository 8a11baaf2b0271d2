// Stand-in for the installer runtime's form screen (the host): a screen made of the configured form components.
package com.install4j.runtime.beans.screens;

import com.install4j.api.context.UserCanceledException;
import com.install4j.api.formcomponents.AbstractFormComponent;
import com.install4j.api.formcomponents.FormEnvironment;
import com.install4j.api.screens.Console;
import com.install4j.runtime.installer.ContextImpl;
import com.install4j.runtime.installer.config.FormComponentConfig;
import com.install4j.runtime.installer.config.ScreenBeanConfig;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FormScreen extends AbstractScreen implements FormEnvironment {
    private final List<AbstractFormComponent> formComponents = new ArrayList<>();

    @Override
    public void setup(ScreenBeanConfig config, ContextImpl context) {
        super.setup(config, context);
        for (FormComponentConfig componentConfig : config.getFormComponents()) {
            try {
                AbstractFormComponent component = (AbstractFormComponent) Class.forName(componentConfig.getBeanClassName())
                        .getDeclaredConstructor().newInstance();
                component.setup(componentConfig, context, this);
                formComponents.add(component);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("unknown form component " + componentConfig.getBeanClassName(), e);
            }
        }
    }

    @Override
    public List<AbstractFormComponent> getFormComponents() {
        return Collections.unmodifiableList(formComponents);
    }

    @Override
    protected JComponent createComponent() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = 0;
        c.insets = new Insets(3, 3, 3, 3);
        c.anchor = GridBagConstraints.NORTHWEST;
        for (AbstractFormComponent component : formComponents) {
            c.gridx = 0;
            c.weightx = 0;
            c.gridwidth = 1;
            c.fill = GridBagConstraints.NONE;
            if (component.hasLeadingLabel()) {
                panel.add(new JLabel(getContext().replaceVariables(component.getFormComponentConfig().getString("label"))), c);
                c.gridx = 1;
            } else {
                c.gridwidth = 2;
            }
            c.weightx = 1;
            c.fill = GridBagConstraints.HORIZONTAL;
            panel.add(component.getComponent(), c);
            c.gridy++;
        }
        c.gridx = 0;
        c.weighty = 1;
        panel.add(new JPanel(), c);
        return panel;
    }

    @Override
    public void willActivate() {
        for (AbstractFormComponent component : formComponents) {
            component.initialize();
        }
    }

    @Override
    public void commit() {
        for (AbstractFormComponent component : formComponents) {
            component.commit();
        }
    }

    @Override
    public boolean handleConsole(Console console) throws UserCanceledException {
        for (AbstractFormComponent component : formComponents) {
            if (!component.handleConsole(console)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean validate() throws UserCanceledException {
        for (AbstractFormComponent component : formComponents) {
            if (!component.checkCompleted()) {
                return false;
            }
        }
        return super.validate();
    }

    @Override
    public void handleUnattended() {
        for (AbstractFormComponent component : formComponents) {
            component.handleUnattended();
        }
    }
}
