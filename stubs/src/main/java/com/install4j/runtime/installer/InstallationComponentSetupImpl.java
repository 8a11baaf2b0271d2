// Stand-in for the installer runtime's installation component (the host), as configured.
package com.install4j.runtime.installer;

import com.install4j.api.context.InstallationComponentSetup;

import org.json.JSONObject;

/**
 * Builds one component from JSON: id and name are required, hidden and selected default to false,
 * changeable to true; only selected and changeable change afterward.
 */
class InstallationComponentSetupImpl implements InstallationComponentSetup {
    private final String id;
    private final String name;
    private final boolean hidden;
    private volatile boolean selected;
    private volatile boolean changeable;

    InstallationComponentSetupImpl(JSONObject json) {
        id = json.getString("id");
        name = json.getString("name");
        hidden = json.optBoolean("hidden", false);
        selected = json.optBoolean("selected", false);
        changeable = json.optBoolean("changeable", true);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean isChangeable() {
        return changeable;
    }

    @Override
    public void setChangeable(boolean changeable) {
        this.changeable = changeable;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    @Override
    public String toString() {
        return name;
    }
}
