// Stand-in for JLine's prompt module (not shipped with JLine 4.6.0): the marks, styles and Esc rule of the
// prompts.
package com.install4j.runtime.shaded.jline.prompt;

import com.install4j.runtime.shaded.jline.consoleui.prompt.ConsolePrompt;
import com.install4j.runtime.shaded.jline.utils.StyleResolver;

public interface PrompterConfig {
    String indicator();

    String uncheckedBox();

    String checkedBox();

    String unavailable();

    StyleResolver styleResolver();

    /** Whether Esc on the first prompt ends the prompting with no results, instead of asking again. */
    boolean cancellableFirstPrompt();

    @SuppressWarnings("removal")
    static PrompterConfig defaults() {
        return custom(">", "[ ]", "[x]", "-",
                ConsolePrompt.UiConfig.resolver("cu=36:be=32:bd=37:pr=32:me=1:an=36:se=36:cb=100:fo=2"), false);
    }

    static PrompterConfig custom(String indicator, String uncheckedBox, String checkedBox, String unavailable,
                                 StyleResolver styleResolver, boolean cancellableFirstPrompt) {
        return new Values(indicator, uncheckedBox, checkedBox, unavailable, styleResolver, cancellableFirstPrompt);
    }

    record Values(String indicator, String uncheckedBox, String checkedBox, String unavailable,
                  StyleResolver styleResolver, boolean cancellableFirstPrompt) implements PrompterConfig {
    }
}
