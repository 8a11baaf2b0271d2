// Stand-in for the installer runtime's configuration (the host): a language the installer offers.
package com.install4j.runtime.installer.config;

import java.util.Locale;

public class LanguageConfig {
    private final String id;

    public LanguageConfig(String id) {
        this.id = id;
    }

    /** ISO code. */
    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return new Locale(id).getDisplayLanguage(Locale.ENGLISH);
    }
}
