// Stand-in for JLine's prompt module (not shipped with JLine 4.6.0): builds a single-choice list prompt.
package com.install4j.runtime.shaded.jline.prompt;

public class ListBuilder extends ItemPromptBuilder<ListBuilder> {
    ListBuilder(PromptBuilder promptBuilder) {
        super(promptBuilder, false);
    }

    /** The help text of the item; console-ui has no footer, so it is shown after the item's text. */
    public ListBuilder footer(String footer) {
        item.footer = footer;
        return this;
    }
}
