// Stand-in for the installer runtime's compiled scripts (the host): the base of every condition, validation and
// action script; the runtime loads a script by its class name and passes the parameters of the place it runs in.
package com.install4j.runtime.installer.helper;

import java.io.Serializable;

public abstract class Script implements Serializable {
    private static final long serialVersionUID = 1L;

    protected abstract Object evaluate(Object[] params) throws Exception;

    /** Creates the script class and evaluates it with the parameters. */
    public static Object execute(String className, Object... params) throws Exception {
        Class<?> scriptClass = Class.forName(className, true, Script.class.getClassLoader());
        Script script = (Script) scriptClass.getDeclaredConstructor().newInstance();
        return script.evaluate(params);
    }
}
