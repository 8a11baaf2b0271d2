// Stand-in for the installer runtime's API (the host): a screen of an installer.
package com.install4j.api.screens;

public interface InstallerScreen extends Screen {
}
