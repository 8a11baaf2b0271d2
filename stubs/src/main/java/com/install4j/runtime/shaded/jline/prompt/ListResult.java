// Stand-in for JLine's prompt module (not shipped with JLine 4.6.0): the answer to a list prompt.
package com.install4j.runtime.shaded.jline.prompt;

public class ListResult implements PromptResult<Prompt> {
    private final String selectedId;

    ListResult(String selectedId) {
        this.selectedId = selectedId;
    }

    public String getSelectedId() {
        return selectedId;
    }
}
