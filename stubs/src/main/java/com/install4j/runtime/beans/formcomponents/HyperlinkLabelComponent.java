// Stand-in for the installer runtime's hyperlink form component (the host): a click opens the URL in the browser,
// where the desktop has one.
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.formcomponents.AbstractFormComponent;
import com.install4j.runtime.installer.helper.Logger;
import com.install4j.runtime.util.HyperlinkLabel;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.net.URI;

import javax.swing.AbstractAction;
import javax.swing.JComponent;

public class HyperlinkLabelComponent extends AbstractFormComponent {
    @Override
    protected JComponent createComponent() {
        return link(text("label"), () -> {
            Logger.getInstance().log("Opening " + getUrl());
            try {
                if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                    Desktop.getDesktop().browse(new URI(getUrl()));
                }
            } catch (Exception ex) {
                Logger.getInstance().log(ex);
            }
        });
    }

    /** A hyperlink label whose click runs the code. */
    static HyperlinkLabel link(String text, Runnable click) {
        return new HyperlinkLabel(text, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                click.run();
            }
        });
    }

    public String getUrl() {
        return text("url");
    }
}
