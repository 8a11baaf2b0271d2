// Stand-in for the installer runtime's label form component (the host): shows a text.
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.context.UserCanceledException;
import com.install4j.api.formcomponents.AbstractFormComponent;
import com.install4j.api.screens.Console;
import com.install4j.runtime.installer.helper.ConsoleImpl;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class LabelComponent extends AbstractFormComponent {
    @Override
    protected JComponent createComponent() {
        return new JLabel(text("label"));
    }

    /** Console: prints the text, then runs the console script if one is configured. */
    @Override
    public boolean handleConsole(Console console) throws UserCanceledException {
        ((ConsoleImpl) console).print(text("label"));
        return super.handleConsole(console);
    }
}
