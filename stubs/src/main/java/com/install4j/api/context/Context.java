// Stand-in for the installer runtime's API (the host): the context every action, script and screen gets.
package com.install4j.api.context;

import com.install4j.api.events.InstallerEventListener;

import java.io.File;
import java.util.Collection;

public interface Context {
    File getInstallationDirectory();

    Object getVariable(String name);

    void setVariable(String name, Object value);

    /** False for an unset variable; a String (from a response file or the command line) counts if it is "true". */
    boolean getBooleanVariable(String name);

    /** Null when the configuration defines no such compiler variable. */
    String getCompilerVariable(String name);

    /** @throws java.util.MissingResourceException for a key the configuration lacks */
    String getMessage(String key);

    String getMessage(String key, Object... args);

    Collection<InstallationComponentSetup> getInstallationComponents();

    /** Null for an unknown id. */
    InstallationComponentSetup getInstallationComponentById(String id);

    ProgressInterface getProgressInterface();

    /** Null unless the wizard (GUI) runs. */
    WizardContext getWizardContext();

    boolean isUnattended();

    /** The application's own version. */
    String getVersion();

    String getApplicationName();

    String getLanguageId();

    void cancel();

    void addInstallerEventListener(InstallerEventListener listener);
}
