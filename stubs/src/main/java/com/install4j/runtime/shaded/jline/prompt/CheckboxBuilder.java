// Stand-in for JLine's prompt module (not shipped with JLine 4.6.0): builds a check box prompt.
package com.install4j.runtime.shaded.jline.prompt;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class CheckboxBuilder {
    private final PromptBuilder promptBuilder;
    private final List<Prompt.Item> items = new ArrayList<>();
    private String name;
    private String message = "";
    private Function<String, String> transformer;
    private Prompt.Item item;

    CheckboxBuilder(PromptBuilder promptBuilder) {
        this.promptBuilder = promptBuilder;
    }

    public CheckboxBuilder name(String name) {
        this.name = name;
        return this;
    }

    public CheckboxBuilder message(String message) {
        this.message = message;
        return this;
    }

    /** The console-ui check box list never filters by typing, so only false can be had. */
    public CheckboxBuilder filterable(boolean filterable) {
        return this;
    }

    /** Maps the selected ids, as "[0, 2]", to the text echoed after the question. */
    public CheckboxBuilder transformer(Function<String, String> transformer) {
        this.transformer = transformer;
        return this;
    }

    public CheckboxBuilder newItem(String id) {
        item = new Prompt.Item(id);
        return this;
    }

    public CheckboxBuilder text(String text) {
        item.text = text;
        return this;
    }

    public CheckboxBuilder checked(boolean checked) {
        item.checked = checked;
        return this;
    }

    public CheckboxBuilder add() {
        items.add(item);
        item = null;
        return this;
    }

    public PromptBuilder addPrompt() {
        promptBuilder.add(new Prompt(true, name, message, transformer, items));
        return promptBuilder;
    }
}
