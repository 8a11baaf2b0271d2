package com.install4j.runtime.installer.helper.console;

/**
 * Fits a status or detail text into one terminal row. A path keeps its start and its end (the file name) and loses
 * its middle; other text is cut at the end.
 */
public class PathDisplay {
    private static final String ELLIPSIS = "…";

    /** Never null; "" stays "" (no detail row). */
    public static String formatForLineDisplay(String text, int maxCols) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        if (ColumnText.width(text) <= maxCols) {
            return text;
        }
        if ((text.indexOf('/') < 0 && text.indexOf('\\') < 0) || maxCols < 5) {
            return ColumnText.truncateToColumns(text, maxCols);
        }
        // A third of the row for the start, the rest for the end, which names the file.
        int headCols = (maxCols - 1) / 3;
        return ColumnText.head(text, headCols) + ELLIPSIS + ColumnText.tail(text, maxCols - 1 - headCols);
    }
}
