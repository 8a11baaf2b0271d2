// Stand-in for the installer runtime's configuration (the host): one screen, its form components and actions.
package com.install4j.runtime.installer.config;

import com.install4j.api.screens.Screen;
import com.install4j.runtime.beans.screens.AbstractScreen;
import com.install4j.runtime.installer.ContextImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScreenBeanConfig {
    private static final String SCREEN_PACKAGE = "com.install4j.runtime.beans.screens.";

    private final JSONObject json;
    private final List<FormComponentConfig> formComponents;
    private final List<ActionConfig> actions;
    private Screen screen;

    ScreenBeanConfig(JSONObject json) {
        this.json = json;
        formComponents = FormComponentConfig.list(json.optJSONArray("formComponents"));
        actions = ActionConfig.list(json.optJSONArray("actions"));
    }

    static List<ScreenBeanConfig> list(JSONArray json) {
        List<ScreenBeanConfig> result = new ArrayList<>();
        for (int i = 0; json != null && i < json.length(); i++) {
            result.add(new ScreenBeanConfig(json.getJSONObject(i)));
        }
        return result;
    }

    public String getId() {
        return json.getString("id");
    }

    public String getDisplayedId() {
        return json.optString("displayedId", null);
    }

    public String getQualifiedDisplayedId() {
        return json.optString("qualifiedDisplayedId", null);
    }

    public String getTitle() {
        return json.optString("title", "");
    }

    public String getSubtitle() {
        return json.optString("subtitle", "");
    }

    public String getString(String key) {
        return json.optString(key, null);
    }

    /** A list of objects that the screen reads, or null. */
    public JSONArray getArray(String key) {
        return json.optJSONArray(key);
    }

    /** Script class that decides, with the parameters [context], whether the screen shows. */
    public String getCondition() {
        return json.optString("condition", null);
    }

    /** Boolean installer variable that decides whether the screen shows. */
    public String getConditionVariable() {
        return json.optString("conditionVariable", null);
    }

    /** Script class that validates the screen with the parameters [context, screen, form environment]. */
    public String getValidation() {
        return json.optString("validation", null);
    }

    public List<FormComponentConfig> getFormComponents() {
        return formComponents;
    }

    /** Run when the user leaves the screen forward; on a progress screen, they are its work. */
    public List<ActionConfig> getActions() {
        return actions;
    }

    /**
     * The screen of this configuration for the current context; with create false, the existing one or null.
     */
    public synchronized Screen getOrInstantiateScreen(boolean create) {
        if (screen == null && create) {
            String type = json.optString("type", "FormScreen");
            try {
                AbstractScreen newScreen = (AbstractScreen) Class.forName(SCREEN_PACKAGE + type)
                        .getDeclaredConstructor().newInstance();
                newScreen.setup(this, ContextImpl.getCurrentContext());
                screen = newScreen;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("unknown screen type " + type, e);
            }
        }
        return screen;
    }
}
