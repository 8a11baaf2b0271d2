// Stand-in for the installer runtime's API (the host): control of the wizard's buttons.
package com.install4j.api.context;

public interface WizardContext {
    void setCancelButtonEnabled(boolean enabled);
}
