package com.install4j.runtime.test.proxy;

import java.io.Serializable;

/**
 * The backend's answer to a form component lookup: the id under which the handle is registered
 * and the id of the form component it wraps.
 */
public final class HandleRegistration implements Serializable {
    private static final long serialVersionUID = 1L;

    public final long handleId;
    public final String formComponentId;

    public HandleRegistration(long handleId, String formComponentId) {
        this.handleId = handleId;
        this.formComponentId = formComponentId;
    }
}
