package com.install4j.runtime.installer.helper.console;

import com.install4j.runtime.shaded.jline.utils.WCWidth;

import java.util.ArrayList;
import java.util.List;

/**
 * Truncation and word wrap by terminal columns: a wide character (e.g. CJK) takes two columns, a combining one none.
 */
public class ColumnText {
    private static final String ELLIPSIS = "…";

    /** The text cut to cols columns, ending in "…" where it was cut; "" for cols of 0 or less. */
    public static String truncateToColumns(String text, int cols) {
        if (cols <= 0 || text == null) {
            return "";
        }
        if (width(text) <= cols) {
            return text;
        }
        return head(text, cols - 1) + ELLIPSIS;
    }

    /**
     * The text in lines of at most cols columns, broken between words; a line break in the text starts a new line and
     * a word longer than a line is split. Non-empty text gives at least one line.
     */
    public static List<String> wrapToColumns(String text, int cols) {
        List<String> lines = new ArrayList<>();
        if (text == null || text.isEmpty()) {
            return lines;
        }
        int max = Math.max(1, cols);
        for (String paragraph : text.split("\r?\n", -1)) {
            StringBuilder line = new StringBuilder();
            int lineWidth = 0;
            for (String word : paragraph.split(" +")) {
                if (word.isEmpty()) {
                    continue;
                }
                int wordWidth = width(word);
                if (lineWidth > 0 && lineWidth + 1 + wordWidth <= max) {
                    line.append(' ').append(word);
                    lineWidth += 1 + wordWidth;
                    continue;
                }
                if (lineWidth > 0) {
                    lines.add(line.toString());
                    line.setLength(0);
                }
                while (wordWidth > max) {
                    String part = head(word, max);
                    if (part.isEmpty()) {
                        // One character wider than the whole line still takes a line of its own.
                        part = word.substring(0, Character.charCount(word.codePointAt(0)));
                    }
                    lines.add(part);
                    word = word.substring(part.length());
                    wordWidth = width(word);
                }
                line.append(word);
                lineWidth = wordWidth;
            }
            lines.add(line.toString());
        }
        return lines;
    }

    /** The columns the text takes on a terminal. */
    static int width(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            width += Math.max(0, WCWidth.wcwidth(cp));
            i += Character.charCount(cp);
        }
        return width;
    }

    /** The longest start of the text that fits in cols columns. */
    static String head(String text, int cols) {
        int width = 0;
        int end = 0;
        while (end < text.length()) {
            int cp = text.codePointAt(end);
            int w = Math.max(0, WCWidth.wcwidth(cp));
            if (width + w > cols) {
                break;
            }
            width += w;
            end += Character.charCount(cp);
        }
        return text.substring(0, end);
    }

    /** The longest end of the text that fits in cols columns. */
    static String tail(String text, int cols) {
        int width = 0;
        int start = text.length();
        while (start > 0) {
            int cp = text.codePointBefore(start);
            int w = Math.max(0, WCWidth.wcwidth(cp));
            if (width + w > cols) {
                break;
            }
            width += w;
            start -= Character.charCount(cp);
        }
        return text.substring(start);
    }
}
