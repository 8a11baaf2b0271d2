// Stand-in for the installer runtime's API (the host): a component of a form screen.
package com.install4j.api.formcomponents;

public interface FormComponent {
    /** The Swing object the component shows, once it has been created. */
    Object getConfigurationObject();

    boolean isEnabled();

    boolean isVisible();
}
