// Stand-in for JLine's prompt module (not shipped with JLine 4.6.0): what the list and check box builders share.
package com.install4j.runtime.shaded.jline.prompt;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

abstract class ItemPromptBuilder<B extends ItemPromptBuilder<B>> {
    private final PromptBuilder promptBuilder;
    private final boolean checkbox;
    private final List<Prompt.Item> items = new ArrayList<>();
    private String name;
    private String message = "";
    private Function<String, String> transformer;
    Prompt.Item item;

    ItemPromptBuilder(PromptBuilder promptBuilder, boolean checkbox) {
        this.promptBuilder = promptBuilder;
        this.checkbox = checkbox;
    }

    @SuppressWarnings("unchecked")
    B self() {
        return (B) this;
    }

    public B name(String name) {
        this.name = name;
        return self();
    }

    public B message(String message) {
        this.message = message;
        return self();
    }

    /** The console-ui lists never filter by typing, so only false can be had. */
    public B filterable(boolean filterable) {
        return self();
    }

    /** Maps the selected id (of check boxes: the ids, as "[0, 2]") to the text echoed after the question. */
    public B transformer(Function<String, String> transformer) {
        this.transformer = transformer;
        return self();
    }

    public B newItem(String id) {
        item = new Prompt.Item(id);
        return self();
    }

    public B text(String text) {
        item.text = text;
        return self();
    }

    public B add() {
        items.add(item);
        item = null;
        return self();
    }

    public PromptBuilder addPrompt() {
        promptBuilder.add(new Prompt(checkbox, name, message, transformer, items));
        return promptBuilder;
    }
}
