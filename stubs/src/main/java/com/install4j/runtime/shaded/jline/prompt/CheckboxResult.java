// Stand-in for JLine's prompt module (not shipped with JLine 4.6.0): the answer to a check box prompt.
package com.install4j.runtime.shaded.jline.prompt;

import java.util.Set;

public class CheckboxResult implements PromptResult<Prompt> {
    private final Set<String> selectedIds;

    CheckboxResult(Set<String> selectedIds) {
        this.selectedIds = selectedIds;
    }

    public Set<String> getSelectedIds() {
        return selectedIds;
    }
}
