// Stand-in for JLine's prompt module (not shipped with JLine 4.6.0): collects the prompts of one prompting.
package com.install4j.runtime.shaded.jline.prompt;

import java.util.ArrayList;
import java.util.List;

public class PromptBuilder {
    private final List<Prompt> prompts = new ArrayList<>();

    public ListBuilder createListPrompt() {
        return new ListBuilder(this);
    }

    public CheckboxBuilder createCheckboxPrompt() {
        return new CheckboxBuilder(this);
    }

    public List<Prompt> build() {
        return new ArrayList<>(prompts);
    }

    void add(Prompt prompt) {
        prompts.add(prompt);
    }
}
