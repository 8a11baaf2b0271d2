// Stand-in for JLine's prompt module (not shipped with JLine 4.6.0): builds a single-choice list prompt.
package com.install4j.runtime.shaded.jline.prompt;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class ListBuilder {
    private final PromptBuilder promptBuilder;
    private final List<Prompt.Item> items = new ArrayList<>();
    private String name;
    private String message = "";
    private Function<String, String> transformer;
    private Prompt.Item item;

    ListBuilder(PromptBuilder promptBuilder) {
        this.promptBuilder = promptBuilder;
    }

    public ListBuilder name(String name) {
        this.name = name;
        return this;
    }

    public ListBuilder message(String message) {
        this.message = message;
        return this;
    }

    /** The console-ui list never filters by typing, so only false can be had. */
    public ListBuilder filterable(boolean filterable) {
        return this;
    }

    /** Maps the selected id to the text echoed after the question. */
    public ListBuilder transformer(Function<String, String> transformer) {
        this.transformer = transformer;
        return this;
    }

    public ListBuilder newItem(String id) {
        item = new Prompt.Item(id);
        return this;
    }

    public ListBuilder text(String text) {
        item.text = text;
        return this;
    }

    /** The help text of the item; console-ui has no footer, so it is shown after the item's text. */
    public ListBuilder footer(String footer) {
        item.footer = footer;
        return this;
    }

    public ListBuilder add() {
        items.add(item);
        item = null;
        return this;
    }

    public PromptBuilder addPrompt() {
        promptBuilder.add(new Prompt(false, name, message, transformer, items));
        return promptBuilder;
    }
}
