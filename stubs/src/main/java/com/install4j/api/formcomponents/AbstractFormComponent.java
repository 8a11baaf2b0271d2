// Stand-in for the installer runtime's form component base (the host): a form component shows the value of its
// installer variable and sets it, in the wizard, on the console or from the response file.
package com.install4j.api.formcomponents;

import com.install4j.api.context.Context;
import com.install4j.api.context.UserCanceledException;
import com.install4j.api.screens.Console;
import com.install4j.runtime.installer.ContextImpl;
import com.install4j.runtime.installer.config.FormComponentConfig;
import com.install4j.runtime.installer.helper.Script;

import javax.swing.JComponent;

public abstract class AbstractFormComponent implements FormComponent {
    private FormComponentConfig config;
    private ContextImpl context;
    private FormEnvironment formEnvironment;
    private JComponent component;

    public void setup(FormComponentConfig config, ContextImpl context, FormEnvironment formEnvironment) {
        this.config = config;
        this.context = context;
        this.formEnvironment = formEnvironment;
    }

    public String getId() {
        return config.getId();
    }

    public FormComponentConfig getFormComponentConfig() {
        return config;
    }

    /** Null before the component is set up on a screen. */
    public Context getContext() {
        return context;
    }

    protected ContextImpl getContextImpl() {
        return context;
    }

    public FormEnvironment getFormEnvironment() {
        return formEnvironment;
    }

    /** A configured text with its variables replaced. */
    protected String text(String key) {
        return context.replaceVariables(config.getString(key));
    }

    public String getVariableName() {
        return config.getVariableName();
    }

    /** Creates the Swing component, on the event dispatch thread. */
    protected abstract JComponent createComponent();

    public JComponent getComponent() {
        if (component == null) {
            component = createComponent();
        }
        return component;
    }

    /** Whether the screen shows the label text before the component. */
    public boolean hasLeadingLabel() {
        return false;
    }

    @Override
    public Object getConfigurationObject() {
        return component;
    }

    @Override
    public boolean isEnabled() {
        return component == null || component.isEnabled();
    }

    @Override
    public boolean isVisible() {
        return component == null || component.isVisible();
    }

    /** The value the variable gets when nothing else sets it. */
    protected Object getInitialValue() {
        return null;
    }

    /** The variable's value, or the initial value while the variable is unset. */
    protected Object getCurrentValue() {
        Object value = getVariableName() == null ? null : context.getVariable(getVariableName());
        return value != null ? value : getInitialValue();
    }

    /** Wizard: shows the variable's value, on the event dispatch thread. */
    public void initialize() {
    }

    /** Wizard: writes the shown value to the variable, on the event dispatch thread. */
    public void commit() {
    }

    protected void setValue(Object value) {
        if (getVariableName() != null) {
            context.setVariable(getVariableName(), value);
        }
    }

    /**
     * Console: asks for the value. A configured console script runs with [context, component, form environment,
     * console]; its false cancels the run.
     */
    public boolean handleConsole(Console console) throws UserCanceledException {
        String script = config.getString("consoleScript");
        if (script == null) {
            return true;
        }
        try {
            return Boolean.TRUE.equals(Script.execute(script, context, this, formEnvironment, console));
        } catch (UserCanceledException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user leaves the screen forward: false keeps the screen. Runs on the controller, in every frontend. */
    public boolean checkCompleted() {
        return true;
    }

    /** Unattended: the variable keeps a value from the response file or the command line, else gets the initial one. */
    public void handleUnattended() {
        if (getVariableName() != null && context.getVariable(getVariableName()) == null && getInitialValue() != null) {
            setValue(getInitialValue());
        }
    }
}
