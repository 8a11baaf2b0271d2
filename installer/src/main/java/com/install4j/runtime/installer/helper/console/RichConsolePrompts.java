/*
 * Shows interactive console prompts on the JLine terminal held by a shared JLineConsoleAccess: a
 * single-choice list, a multi-choice checkbox list, and line input with optional file or directory
 * completion. The list and checkbox prompts build a new prompter on each call through
 * createPrompter. They key every item by its array index as a string and parse the chosen ids back
 * to ints. Headers and line prompts start with a green "? " marker followed by bold text, and are
 * wrapped or truncated to the terminal width, with 80 columns assumed when the terminal reports
 * none.
 */
package com.install4j.runtime.installer.helper.console;

import com.install4j.runtime.installer.frontend.Messages;
import com.install4j.runtime.shaded.jline.builtins.Completers;
import com.install4j.runtime.shaded.jline.prompt.CheckboxBuilder;
import com.install4j.runtime.shaded.jline.prompt.CheckboxResult;
import com.install4j.runtime.shaded.jline.prompt.ListBuilder;
import com.install4j.runtime.shaded.jline.prompt.ListResult;
import com.install4j.runtime.shaded.jline.prompt.PromptBuilder;
import com.install4j.runtime.shaded.jline.prompt.PromptResult;
import com.install4j.runtime.shaded.jline.prompt.Prompter;
import com.install4j.runtime.shaded.jline.prompt.PrompterConfig;
import com.install4j.runtime.shaded.jline.prompt.PrompterFactory;
import com.install4j.runtime.shaded.jline.reader.Completer;
import com.install4j.runtime.shaded.jline.reader.LineReader;
import com.install4j.runtime.shaded.jline.terminal.Terminal;
import com.install4j.runtime.shaded.jline.utils.AttributedString;
import com.install4j.runtime.shaded.jline.utils.AttributedStringBuilder;
import com.install4j.runtime.shaded.jline.utils.AttributedStyle;
import com.install4j.runtime.shaded.jline.utils.StyleResolver;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class RichConsolePrompts {
    private final JLineConsoleAccess jlineAccess;

    public RichConsolePrompts(JLineConsoleAccess jlineAccess) {
        this.jlineAccess = jlineAccess;
    }

    /**
     * Returns the index chosen from descriptions. Ids are array indices in string form, so the
     * transformer and the final parse map them back to positions. When no id comes back, the
     * result is -1 if the prompt is cancellable, otherwise defaultIndex.
     */
    public int chooseOption(String message, String[] descriptions, String[] helpTexts, int defaultIndex, boolean cancellable) throws Exception {
        List<AttributedString> header = createListPromptHeader(message, cancellable);
        Prompter prompter = createPrompter(cancellable);
        PromptBuilder builder = prompter.newBuilder();
        ListBuilder listBuilder = builder
                .createListPrompt()
                .name("option")
                .message("")
                .filterable(false)
                .transformer(id -> descriptions[Integer.parseInt(id)]);
        int cols = terminal().getColumns();
        if (cols <= 0) cols = 80;
        // The default item is listed first and the rest keep their relative order; help texts are
        // matched by index, and missing or empty ones add no footer.
        for (int i : displayOrder(descriptions.length, defaultIndex)) {
            String helpText = helpTexts != null && i < helpTexts.length ? helpTexts[i] : null;
            ListBuilder item = listBuilder
                    .newItem(String.valueOf(i))
                    .text(ColumnText.truncateToColumns(descriptions[i], cols - 4));
            if (helpText != null && !helpText.isEmpty()) {
                item.footer(helpText);
            }
            item.add();
        }
        listBuilder.addPrompt();
        Map<String, ? extends PromptResult<?>> result = prompter.prompt(header, builder.build());
        ListResult listResult = (ListResult) result.get("option");
        if (listResult != null && listResult.getSelectedId() != null && !listResult.getSelectedId().isEmpty()) {
            return Integer.parseInt(listResult.getSelectedId());
        }
        return cancellable ? -1 : defaultIndex;
    }

    @NotNull
    private List<AttributedString> createListPromptHeader(String message, boolean cancellable) {
        List<AttributedString> header = buildPromptHeader(message);
        if (cancellable) {
            header.add(buildHintLine(Messages.getString(".ConsoleEscNoSelection")));
        }
        return header;
    }

    /**
     * Moves defaultIndex to the front. For count 4 and defaultIndex 2 the order is [2, 0, 1, 3]. A
     * default outside 0..count-1, such as -1, leaves the identity order, and count 0 yields an
     * empty array.
     */
    private static int[] displayOrder(int count, int defaultIndex) {
        int[] order = new int[count];
        if (defaultIndex < 0 || defaultIndex >= count) {
            for (int i = 0; i < count; i++) order[i] = i;
            return order;
        }
        order[0] = defaultIndex;
        int pos = 1;
        for (int i = 0; i < count; i++) {
            if (i != defaultIndex) order[pos++] = i;
        }
        return order;
    }

    /**
     * Items whose index is in defaultSelection start checked; default values outside the range of
     * descriptions match no item and are ignored. A missing checkbox result returns an empty
     * array.
     */
    public int[] chooseMultiple(String message, String[] descriptions, int[] defaultSelection) throws Exception {
        Set<Integer> defaults = new HashSet<>();
        if (defaultSelection != null) {
            for (int v : defaultSelection) defaults.add(v);
        }
        Prompter prompter = createPrompter(false);
        PromptBuilder builder = prompter.newBuilder();
        CheckboxBuilder checkboxBuilder = builder
                .createCheckboxPrompt()
                .name("selection")
                .message("")
                .filterable(false)
                .transformer(ids -> formatSelectedDescriptions(ids, descriptions));
        for (int i = 0; i < descriptions.length; i++) {
            checkboxBuilder.newItem(String.valueOf(i))
                    .text(descriptions[i])
                    .checked(defaults.contains(i))
                    .add();
        }
        checkboxBuilder.addPrompt();
        Map<String, ? extends PromptResult<?>> result = prompter.prompt(buildPromptHeader(message), builder.build());
        CheckboxResult checkboxResult = (CheckboxResult) result.get("selection");
        if (checkboxResult == null) return new int[0];
        Set<String> selectedIds = checkboxResult.getSelectedIds();
        int[] selected = new int[selectedIds.size()];
        int idx = 0;
        for (String id : selectedIds) {
            selected[idx++] = Integer.parseInt(id);
        }
        return selected;
    }

    public String readLine(String message, String defaultValue) throws Exception {
        return readPrompted(message, defaultValue, null);
    }

    public String readFile(String message, String defaultValue) throws Exception {
        return readPrompted(message, defaultValue, new Completers.FilesCompleter(resolveCompleterBaseDir(defaultValue)));
    }

    public String readDirectory(String message, String defaultValue) throws Exception {
        return readPrompted(message, defaultValue, new Completers.DirectoriesCompleter(resolveCompleterBaseDir(defaultValue)));
    }

    /**
     * Picks the directory that completion starts from. A default that is an existing directory is
     * used as is. For a file path, its parent is used if that parent is an existing directory.
     * Anything else, including a null or empty default, falls back to the user.home directory.
     */
    private static Path resolveCompleterBaseDir(String defaultValue) {
        if (defaultValue != null && !defaultValue.isEmpty()) {
            File f = new File(defaultValue);
            if (f.isDirectory()) return f.toPath();
            File parent = f.getParentFile();
            if (parent != null && parent.isDirectory()) return parent.toPath();
        }
        return Paths.get(System.getProperty("user.home"));
    }

    /**
     * Without a completer the shared line reader is reused; with one, a separate reader is built
     * on the same terminal so the completer stays local to this prompt. A null or whitespace-only
     * answer returns defaultValue when there is one, otherwise "" for null or the blank answer
     * unchanged.
     */
    private String readPrompted(String message, String defaultValue, Completer completer) throws Exception {
        String promptString = buildLinePrompt(message, defaultValue);
        LineReader reader = completer == null
                ? jlineAccess.getLineReader()
                : JLineConsoleAccess.createLineReaderBuilder().terminal(terminal()).completer(completer).build();
        String answer = jlineAccess.withCursorShown(() -> reader.readLine(promptString));
        if (answer == null || answer.trim().isEmpty()) {
            return defaultValue != null ? defaultValue : (answer == null ? "" : answer);
        }
        return answer;
    }

    /**
     * For message "Target" and default "dir" this renders "? Target [dir] " with the bracketed
     * default faint. The trailing space separates the prompt from the input, and toAnsi encodes
     * the styles for this terminal.
     */
    private String buildLinePrompt(String message, String defaultValue) {
        AttributedStringBuilder asb = new AttributedStringBuilder()
                .append("? ", AttributedStyle.DEFAULT.foreground(AttributedStyle.GREEN))
                .append(message != null ? message : "", AttributedStyle.DEFAULT.bold());
        if (defaultValue != null) {
            asb.append(" [", AttributedStyle.DEFAULT.faint())
                    .append(defaultValue, AttributedStyle.DEFAULT.faint())
                    .append("]", AttributedStyle.DEFAULT.faint());
        }
        asb.append(" ");
        return asb.toAnsi(terminal());
    }

    private AttributedString buildHintLine(String text) {
        return new AttributedStringBuilder()
                .append("  ")
                .append(text, AttributedStyle.DEFAULT.faint())
                .toAttributedString();
    }

    /**
     * Returns an empty list for a null or empty message. Text wraps to the width minus the
     * two-column prefix, at least 1, so 80 columns give 78-character lines. The first line gets "?
     * ", and continuation lines get two spaces so the text stays aligned.
     */
    private List<AttributedString> buildPromptHeader(String message) {
        List<AttributedString> header = new ArrayList<>();
        if (message == null || message.isEmpty()) return header;
        final int prefixCols = 2;
        int cols = terminal().getColumns();
        if (cols <= 0) cols = 80;
        List<String> lines = ColumnText.wrapToColumns(message, Math.max(1, cols - prefixCols));
        for (int i = 0; i < lines.size(); i++) {
            AttributedStringBuilder asb = new AttributedStringBuilder();
            if (i == 0) {
                asb.append("? ", AttributedStyle.DEFAULT.foreground(AttributedStyle.GREEN));
            } else {
                asb.append("  ");
            }
            asb.append(lines.get(i), AttributedStyle.DEFAULT.bold());
            header.add(asb.toAttributedString());
        }
        return header;
    }

    /*
     * Maps the bracketed id list passed to the checkbox transformer to the matching descriptions.
     * Renders "[]" when nothing is selected.
     */
    private static String formatSelectedDescriptions(String idsStr, String[] descriptions) {
        // Drops the first and last characters, taken as brackets, then maps each ", "-separated id
        // to its description. For "[0, 2]" with descriptions A, B, C this gives "[A, C]". A part
        // that is not a number or is out of range is copied unchanged through the catch.
        String stripped = idsStr.length() >= 2 ? idsStr.substring(1, idsStr.length() - 1) : idsStr;
        if (stripped.isEmpty()) return "[]";
        StringBuilder sb = new StringBuilder("[");
        String[] parts = stripped.split(", ");
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) sb.append(", ");
            try {
                sb.append(descriptions[Integer.parseInt(parts[i])]);
            } catch (Exception e) {
                sb.append(parts[i]);
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Keeps the default prompter settings but uses "[ ]" and "[x]" as checkbox markers and passes
     * the cancellable flag through. It also wraps the default style resolver so that the ".fo"
     * spec resolves to the plain default style.
     */
    private Prompter createPrompter(boolean cancellable) {
        PrompterConfig base = PrompterConfig.defaults();
        StyleResolver styleResolver = new StyleResolver(key -> null) {
            @Override
            public AttributedStyle resolve(String spec) {
                if (".fo".equals(spec)) return AttributedStyle.DEFAULT;
                return base.styleResolver().resolve(spec);
            }
        };
        PrompterConfig config = PrompterConfig.custom(
                base.indicator(), "[ ]", "[x]",
                base.unavailable(),
                styleResolver,
                cancellable);
        return PrompterFactory.create(terminal(), config);
    }

    private Terminal terminal() {
        return jlineAccess.getTerminal();
    }

}
