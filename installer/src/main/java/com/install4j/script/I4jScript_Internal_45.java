/*
 * Shows the localized ConsoleWelcomeLabel message, with the application name filled in, as an
 * OK/Cancel prompt on the console. The user's answer becomes the script result.
 */
package com.install4j.script;

import com.install4j.api.context.InstallerContext;
import com.install4j.api.formcomponents.FormComponent;
import com.install4j.api.formcomponents.FormEnvironment;
import com.install4j.api.screens.Console;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

/**
 * Displays a welcome message on console installers
 */
public class I4jScript_Internal_45 extends Script {
    private static final long serialVersionUID = 1L;

    private boolean eval(InstallerContext $context, FormComponent $component, FormEnvironment $formEnvironment, Console $console) throws Exception {
  // The application name is passed as the message's only argument, and true is passed as the
  // prompt's default answer.
  return $console.askOkCancel($context.getMessage("ConsoleWelcomeLabel", new Object[]{ $context.getApplicationName()}), true);
}
    protected Object evaluate(Object params[]) throws Exception
    {
        return PrimitiveWrapper.wrap(eval((InstallerContext) params[0], (FormComponent) params[1], (FormEnvironment) params[2], (Console) params[3]));
    }
}
