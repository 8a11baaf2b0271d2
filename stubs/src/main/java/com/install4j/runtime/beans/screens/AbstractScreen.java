// Stand-in for the installer runtime's screens (the host): the base of every screen. The wizard shows its Swing
// component, the console frontend asks through handleConsole, the unattended frontend calls handleUnattended.
package com.install4j.runtime.beans.screens;

import com.install4j.api.context.UserCanceledException;
import com.install4j.api.formcomponents.AbstractFormComponent;
import com.install4j.api.screens.Console;
import com.install4j.api.screens.InstallerScreen;
import com.install4j.runtime.installer.ContextImpl;
import com.install4j.runtime.installer.config.ScreenBeanConfig;
import com.install4j.runtime.installer.controller.Controller;
import com.install4j.runtime.installer.helper.Logger;
import com.install4j.runtime.installer.helper.Script;

import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;

public abstract class AbstractScreen implements InstallerScreen {
    private ScreenBeanConfig config;
    private ContextImpl context;
    private JComponent component;

    public void setup(ScreenBeanConfig config, ContextImpl context) {
        this.config = config;
        this.context = context;
    }

    public ScreenBeanConfig getConfig() {
        return config;
    }

    public ContextImpl getContext() {
        return context;
    }

    public String getTitle() {
        return context.replaceVariables(config.getTitle());
    }

    public String getSubtitle() {
        return context.replaceVariables(config.getSubtitle());
    }

    /** The form components of the screen, in order. */
    public List<AbstractFormComponent> getFormComponents() {
        return Collections.emptyList();
    }

    /** Creates the Swing component of the screen, on the event dispatch thread. */
    protected abstract JComponent createComponent();

    public JComponent getComponent() {
        if (component == null) {
            component = createComponent();
        }
        return component;
    }

    /** Wizard: about to show, on the event dispatch thread. */
    public void willActivate() {
    }

    /** Wizard: the user pressed Next; writes the shown values to the variables, on the event dispatch thread. */
    public void commit() {
    }

    /** Console: shows the screen and asks its questions. @return false to cancel the run */
    public boolean handleConsole(Console console) throws UserCanceledException {
        return true;
    }

    /** Unattended: sets the variables the screen would set. */
    public void handleUnattended() {
    }

    /** Whether the controller runs work on this screen and leaves it by itself. */
    public boolean isWorkScreen() {
        return false;
    }

    /** @return false if the work failed and the run ends */
    public boolean work(Controller controller) throws UserCanceledException {
        return true;
    }

    /** Runs the configured validation script with [context, screen, form environment]. */
    public boolean validate() throws UserCanceledException {
        String script = config.getValidation();
        if (script == null) {
            return true;
        }
        try {
            return Boolean.TRUE.equals(Script.execute(script, context, this, this));
        } catch (UserCanceledException e) {
            throw e;
        } catch (Exception e) {
            Logger.getInstance().log(e);
            return false;
        }
    }
}
