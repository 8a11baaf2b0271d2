/*
 * Maps a live installer screen back to the id string of its configuration, so test code can report
 * and match screens by id.
 */
package com.install4j.runtime.test.session;

import com.install4j.api.context.Context;
import com.install4j.api.screens.Screen;
import com.install4j.runtime.installer.ContextImpl;
import com.install4j.runtime.installer.config.ScreenBeanConfig;

public final class ScreenIdResolver {

    private ScreenIdResolver() {
    }

    public static String idOf(Context context, Screen screen) {
        if (!(context instanceof ContextImpl) || screen == null) {
            return "";
        }
        for (ScreenBeanConfig config : ((ContextImpl) context).getScreenConfigsFlat()) {
            if (config.getOrInstantiateScreen(false) == screen) {
                String id = config.getQualifiedDisplayedId();
                // Ids are tried in order: qualified displayed id, then displayed id, then plain
                // id. An empty string counts as absent.
                if (id != null && !id.isEmpty()) return id;
                id = config.getDisplayedId();
                if (id != null && !id.isEmpty()) return id;
                return config.getId();
            }
        }
        return "";
    }
}
