// Stand-in for the installer runtime's configuration (the host): an action, the condition that decides whether it
// runs, and what a failure means.
package com.install4j.runtime.installer.config;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActionConfig {
    /** Go on with the next action. */
    public static final String CONTINUE = "continue";
    /** End the installer with a failure. */
    public static final String QUIT = "quit";

    private final JSONObject json;

    ActionConfig(JSONObject json) {
        this.json = json;
    }

    static List<ActionConfig> list(JSONArray json) {
        List<ActionConfig> result = new ArrayList<>();
        for (int i = 0; json != null && i < json.length(); i++) {
            result.add(new ActionConfig(json.getJSONObject(i)));
        }
        return result;
    }

    /** The action class; null when a script is the action. */
    public String getClassName() {
        return json.optString("class", null);
    }

    /** Script class run as the action with the parameters [context, null]; its boolean is the result. */
    public String getScript() {
        return json.optString("script", null);
    }

    /** Script class that decides, with the parameters [context, action], whether the action runs. */
    public String getCondition() {
        return json.optString("condition", null);
    }

    /** Boolean installer variable that decides whether the action runs. */
    public String getConditionVariable() {
        return json.optString("conditionVariable", null);
    }

    /** CONTINUE, QUIT, or "stay": stay on the screen (on a progress screen: go on). */
    public String getOnFailure() {
        return json.optString("onFailure", CONTINUE);
    }

    public String getDescription() {
        String name = getClassName() != null ? getClassName() : getScript();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /**
     * Creates the action. A non-static inner class (the actions of an action set) is created inside a new
     * instance of its enclosing class.
     */
    public Object instantiate() throws ReflectiveOperationException {
        return instantiate(getClassName());
    }

    /** Creates the action of that class, as {@link #instantiate()} does. */
    public static Object instantiate(String className) throws ReflectiveOperationException {
        Class<?> actionClass = Class.forName(className, true, ActionConfig.class.getClassLoader());
        Class<?> outer = actionClass.getEnclosingClass();
        if (outer != null && !java.lang.reflect.Modifier.isStatic(actionClass.getModifiers())) {
            Constructor<?> outerConstructor = outer.getDeclaredConstructor();
            outerConstructor.setAccessible(true);
            Constructor<?> constructor = actionClass.getDeclaredConstructor(outer);
            constructor.setAccessible(true);
            return constructor.newInstance(outerConstructor.newInstance());
        }
        Constructor<?> constructor = actionClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }
}
