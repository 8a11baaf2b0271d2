// Stand-in for the installer runtime's API (the host): the context of an installer.
package com.install4j.api.context;

public interface InstallerContext extends Context {
}
