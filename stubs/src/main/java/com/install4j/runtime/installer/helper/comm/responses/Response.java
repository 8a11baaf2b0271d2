// Stand-in for the installer runtime's inter-process communication (the host): the answer to an action.
package com.install4j.runtime.installer.helper.comm.responses;

import java.io.Serializable;

public class Response implements Serializable {
    private static final long serialVersionUID = 1L;
}
