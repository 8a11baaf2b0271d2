// Stand-in for the installer runtime's controller (the host): what a frontend returns to the controller.
package com.install4j.runtime.installer.controller;

public enum ControllerCommand {
    NEXT, PREVIOUS, CANCEL
}
