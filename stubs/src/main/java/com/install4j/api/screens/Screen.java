// Stand-in for the installer runtime's API (the host): a screen of the wizard.
package com.install4j.api.screens;

public interface Screen {
}
