// Stand-in for the installer runtime's configuration (the host): a form component of a screen. "type" is the bean
// class in com.install4j.runtime.beans.formcomponents; the other keys are read by that bean.
package com.install4j.runtime.installer.config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FormComponentConfig {
    private static final String BEAN_PACKAGE = "com.install4j.runtime.beans.formcomponents.";

    private final JSONObject json;

    FormComponentConfig(JSONObject json) {
        this.json = json;
    }

    static List<FormComponentConfig> list(JSONArray json) {
        List<FormComponentConfig> result = new ArrayList<>();
        for (int i = 0; json != null && i < json.length(); i++) {
            result.add(new FormComponentConfig(json.getJSONObject(i)));
        }
        return result;
    }

    public String getId() {
        return json.getString("id");
    }

    public String getBeanClassName() {
        return BEAN_PACKAGE + json.getString("type");
    }

    /** The installer variable the component shows and sets, or null. */
    public String getVariableName() {
        return json.optString("variable", null);
    }

    public String getString(String key) {
        return json.optString(key, null);
    }

    public int getInt(String key, int defaultValue) {
        return json.optInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return json.optBoolean(key, defaultValue);
    }

    public List<String> getStrings(String key) {
        List<String> result = new ArrayList<>();
        JSONArray array = json.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            result.add(array.getString(i));
        }
        return result;
    }
}
