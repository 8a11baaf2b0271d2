// Stand-in for JLine's prompt module (not shipped with JLine 4.6.0): builds a check box prompt.
package com.install4j.runtime.shaded.jline.prompt;

public class CheckboxBuilder extends ItemPromptBuilder<CheckboxBuilder> {
    CheckboxBuilder(PromptBuilder promptBuilder) {
        super(promptBuilder, true);
    }

    public CheckboxBuilder checked(boolean checked) {
        item.checked = checked;
        return this;
    }
}
