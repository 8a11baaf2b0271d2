// Stand-in for the installer runtime's API (the host): the progress that actions report.
package com.install4j.api.context;

public interface ProgressInterface {
    void setStatusMessage(String message);

    void setDetailMessage(String message);

    void setPercentCompleted(int percent);
}
