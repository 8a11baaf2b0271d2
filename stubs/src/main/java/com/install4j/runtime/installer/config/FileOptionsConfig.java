// Stand-in for the installer runtime's configuration (the host): the launchers among the installed files.
package com.install4j.runtime.installer.config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class FileOptionsConfig {
    private final List<String> launchers = new ArrayList<>();

    FileOptionsConfig(JSONArray json) {
        for (int i = 0; json != null && i < json.length(); i++) {
            launchers.add(json.getString(i));
        }
    }

    /** Paths relative to the installation directory. */
    public List<String> getLaunchers() {
        return launchers;
    }
}
