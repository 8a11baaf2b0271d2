/*
 * Script subclasses that the test installer's configuration runs from its form components and
 * actions. Each gets its parameters as an Object array and returns true. Clicked sets the clicked
 * variable, Work reports progress with a pause, Hello shows a message through the frontend, and
 * WritePort writes the port variable into the installation directory.
 */
package com.install4j.runtime.test.session;

import com.install4j.api.Util;
import com.install4j.api.context.Context;
import com.install4j.api.context.ProgressInterface;
import com.install4j.runtime.installer.helper.Script;

import java.io.File;
import java.nio.file.Files;

/** Scripts that the test installer's form components and actions run. */
public final class TestScripts {
    /**
     * Only the nested classes are used, so the holder class has no instances.
     */
    private TestScripts() {
    }

    /** Hyperlink action: [context, component]. */
    public static class Clicked extends Script {
        @Override
        protected Object evaluate(Object[] params) {
            ((Context) params[0]).setVariable("clicked", Boolean.TRUE);
            return true;
        }
    }

    /** Progress component: [context, progress]. */
    public static class Work extends Script {
        @Override
        protected Object evaluate(Object[] params) throws Exception {
            // The progress interface is at index 1; the context at index 0 is not used here.
            ProgressInterface progress = (ProgressInterface) params[1];
            progress.setStatusMessage("Working");
            progress.setPercentCompleted(50);
            // For these 300 ms the progress shows Working at 50 percent with no detail message
            // yet.
            Thread.sleep(300);
            progress.setDetailMessage("Half done");
            return true;
        }
    }

    /** Button: shows a message. */
    public static class Hello extends Script {
        @Override
        protected Object evaluate(Object[] params) {
            Util.showMessage("Hello from the button");
            return true;
        }
    }

    /** Action of the installer application: writes the port into the installation. */
    public static class WritePort extends Script {
        @Override
        protected Object evaluate(Object[] params) throws Exception {
            Context context = (Context) params[0];
            // String.valueOf turns an unset variable into the text "null"; an Integer 9000 becomes
            // "9000".
            Files.writeString(new File(context.getInstallationDirectory(), "port.conf").toPath(),
                    String.valueOf(context.getVariable("port")));
            return true;
        }
    }
}
