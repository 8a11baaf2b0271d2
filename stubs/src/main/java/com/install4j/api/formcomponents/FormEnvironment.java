// Stand-in for the installer runtime's API (the host): the form of one screen, as scripts receive it.
package com.install4j.api.formcomponents;

public interface FormEnvironment {
}
