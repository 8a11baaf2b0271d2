// Stand-in for the installer runtime's configuration (the host): a menu entry for an installed script.
package com.install4j.runtime.installer.config;

import org.json.JSONObject;

public class MenuEntryConfig {
    private final JSONObject json;

    MenuEntryConfig(JSONObject json) {
        this.json = json;
    }

    /** Path of the script, relative to the installation directory. */
    public String getFile() {
        return json.getString("file");
    }

    public String getName() {
        return json.getString("name");
    }

    /** Whether the entry's script is also linked into the link directory. */
    public boolean isExternal() {
        return json.optBoolean("external", false);
    }
}
