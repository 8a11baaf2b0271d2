// Stand-in for the installer runtime's inter-process communication (the host): the log of the channels.
package com.install4j.runtime.installer.helper.comm;

import com.install4j.runtime.installer.helper.Logger;

public class InterProcessCommunication {
    public static final Logger INSTALLER_APP_LOGGER = Logger.getInstance();
}
