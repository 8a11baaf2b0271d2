// Stand-in for the installer runtime's inter-process communication (the host): an answer that carries a value.
package com.install4j.runtime.installer.helper.comm.responses;

public class ObjectResponse extends Response {
    private static final long serialVersionUID = 1L;

    private final Object value;

    public ObjectResponse(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
