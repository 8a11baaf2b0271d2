// Stand-in for the installer runtime's own messages (the host): the keys come from the configuration's messages.
package com.install4j.runtime.installer.frontend;

import com.install4j.runtime.installer.config.InstallerConfig;

public class Messages {
    /** The configured text of the key, or the key itself. */
    public static String getString(String key) {
        InstallerConfig config = InstallerConfig.getCurrentInstance();
        String message = config == null ? null : config.getMessages().get(key);
        return message != null ? message : key;
    }
}
