// Stand-in for the installer runtime's hyperlink action form component (the host): a click runs the configured
// script with [context, form component].
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.formcomponents.AbstractFormComponent;
import com.install4j.runtime.installer.helper.Logger;
import com.install4j.runtime.installer.helper.Script;

import javax.swing.JComponent;

public class HyperlinkActionLabelComponent extends AbstractFormComponent {
    @Override
    protected JComponent createComponent() {
        return HyperlinkLabelComponent.link(text("label"), () -> runScript(this));
    }

    /** Runs the component's "script" with [context, component]. */
    static void runScript(AbstractFormComponent component) {
        String script = component.getFormComponentConfig().getString("script");
        if (script != null) {
            try {
                Script.execute(script, component.getContext(), component);
            } catch (Exception ex) {
                Logger.getInstance().log(ex);
            }
        }
    }
}
