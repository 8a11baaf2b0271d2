// Stand-in for JLine's prompt module (not shipped with JLine 4.6.0): one question as the builders record it.
package com.install4j.runtime.shaded.jline.prompt;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class Prompt {
    final boolean checkbox;
    final String name;
    final String message;
    final Function<String, String> transformer;
    final List<Item> items;

    Prompt(boolean checkbox, String name, String message, Function<String, String> transformer, List<Item> items) {
        this.checkbox = checkbox;
        this.name = name;
        this.message = message;
        this.transformer = transformer;
        this.items = new ArrayList<>(items);
    }

    static class Item {
        final String id;
        String text = "";
        String footer;
        boolean checked;

        Item(String id) {
            this.id = id;
        }
    }
}
