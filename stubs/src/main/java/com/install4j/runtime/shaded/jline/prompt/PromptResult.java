// Stand-in for JLine's prompt module (not shipped with JLine 4.6.0): the answer to one prompt.
package com.install4j.runtime.shaded.jline.prompt;

public interface PromptResult<T extends Prompt> {
}
