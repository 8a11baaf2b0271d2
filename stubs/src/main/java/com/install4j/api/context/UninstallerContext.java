// Stand-in for the installer runtime's API (the host): the context of an uninstaller.
package com.install4j.api.context;

public interface UninstallerContext extends Context {
}
