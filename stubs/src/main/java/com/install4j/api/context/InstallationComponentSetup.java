// Stand-in for the installer runtime's API (the host): one installation component of the configuration.
package com.install4j.api.context;

public interface InstallationComponentSetup {
    String getId();

    String getName();

    boolean isSelected();

    void setSelected(boolean selected);

    boolean isChangeable();

    void setChangeable(boolean changeable);

    boolean isHidden();
}
