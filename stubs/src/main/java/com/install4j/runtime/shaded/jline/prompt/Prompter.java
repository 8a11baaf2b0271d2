// Stand-in for JLine's prompt module (not shipped with JLine 4.6.0): asks the recorded prompts on the terminal
// through jline-console-ui's ConsolePrompt, with the configured marks and styles, echoing each answer as the prompt's
// transformer renders it.
package com.install4j.runtime.shaded.jline.prompt;

import com.install4j.runtime.shaded.jline.consoleui.elements.PromptableElementIF;
import com.install4j.runtime.shaded.jline.consoleui.prompt.ConsolePrompt;
import com.install4j.runtime.shaded.jline.consoleui.prompt.PromptResultItemIF;
import com.install4j.runtime.shaded.jline.consoleui.prompt.builder.CheckboxPromptBuilder;
import com.install4j.runtime.shaded.jline.consoleui.prompt.builder.ListPromptBuilder;
import com.install4j.runtime.shaded.jline.reader.UserInterruptException;
import com.install4j.runtime.shaded.jline.terminal.Terminal;
import com.install4j.runtime.shaded.jline.utils.AttributedString;
import com.install4j.runtime.shaded.jline.utils.AttributedStyle;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("removal")
public class Prompter {
    private final Terminal terminal;
    private final PrompterConfig config;

    Prompter(Terminal terminal, PrompterConfig config) {
        this.terminal = terminal;
        this.config = config;
    }

    public PromptBuilder newBuilder() {
        return new PromptBuilder();
    }

    /** @return the results by prompt name; empty when Esc left a cancellable first prompt */
    public Map<String, ? extends PromptResult<? extends Prompt>> prompt(List<AttributedString> header,
            List<? extends Prompt> prompts) throws IOException, UserInterruptException {
        // console-ui writes the check box marks right before the text, so they get their separating space here.
        ConsolePrompt.UiConfig ui = new ConsolePrompt.UiConfig(config.indicator(), config.uncheckedBox() + " ",
                config.checkedBox() + " ", config.unavailable() + " ") {
            @Override
            public AttributedStyle style(String key) {
                return config.styleResolver().resolve(key);
            }
        };
        ui.setCancellableFirstPrompt(config.cancellableFirstPrompt());

        Map<String, Prompt> byName = new HashMap<>();
        com.install4j.runtime.shaded.jline.consoleui.prompt.builder.PromptBuilder elements =
                new com.install4j.runtime.shaded.jline.consoleui.prompt.builder.PromptBuilder();
        for (Prompt prompt : prompts) {
            byName.put(prompt.name, prompt);
            if (prompt.checkbox) {
                CheckboxPromptBuilder builder = elements.createCheckboxPrompt()
                        .name(prompt.name)
                        .message(prompt.message);
                for (Prompt.Item item : prompt.items) {
                    builder.newItem(item.id).text(item.text).checked(item.checked).add();
                }
                builder.addPrompt();
            } else {
                ListPromptBuilder builder = elements.createListPrompt().name(prompt.name).message(prompt.message);
                for (Prompt.Item item : prompt.items) {
                    String text = item.footer == null ? item.text : item.text + "  (" + item.footer + ")";
                    builder.newItem(item.id).text(text).add();
                }
                builder.addPrompt();
            }
        }

        ConsolePrompt consolePrompt = new ConsolePrompt(terminal, ui) {
            @Override
            protected PromptResultItemIF promptElement(List<AttributedString> header, PromptableElementIF element,
                                                       PromptResultItemIF old) {
                PromptResultItemIF result = super.promptElement(header, element, old);
                Prompt prompt = byName.get(element.getName());
                if (result == null || prompt.transformer == null) {
                    return result;
                }
                return new Transformed(result, prompt.transformer.apply(result.getDisplayResult()));
            }
        };
        Map<String, PromptResult<Prompt>> results = new LinkedHashMap<>();
        consolePrompt.prompt(header, elements.build()).forEach((name, result) -> {
            if (result instanceof Transformed) {
                result = ((Transformed) result).result;
            }
            if (result instanceof com.install4j.runtime.shaded.jline.consoleui.prompt.ListResult) {
                com.install4j.runtime.shaded.jline.consoleui.prompt.ListResult list =
                        (com.install4j.runtime.shaded.jline.consoleui.prompt.ListResult) result;
                results.put(name, new ListResult(list.getSelectedId()));
            } else if (result instanceof com.install4j.runtime.shaded.jline.consoleui.prompt.CheckboxResult) {
                com.install4j.runtime.shaded.jline.consoleui.prompt.CheckboxResult checkbox =
                        (com.install4j.runtime.shaded.jline.consoleui.prompt.CheckboxResult) result;
                results.put(name, new CheckboxResult(checkbox.getSelectedIds()));
            }
        });
        return results;
    }

    /** A console-ui result whose echoed text is the transformed one. */
    private static class Transformed implements PromptResultItemIF {
        private final PromptResultItemIF result;
        private final String displayResult;

        Transformed(PromptResultItemIF result, String displayResult) {
            this.result = result;
            this.displayResult = displayResult;
        }

        @Override
        public String getResult() {
            return result.getResult();
        }

        @Override
        public String getDisplayResult() {
            return displayResult;
        }
    }
}
