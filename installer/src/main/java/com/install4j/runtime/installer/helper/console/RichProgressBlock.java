/*
 * Draws a live status block on the terminal: a status row, an optional detail row and an optional
 * progress-bar row, redrawn in place by returning the cursor to the block's top. The public
 * setters change the current values under renderLock, then either redraw or start a daemon spinner
 * thread that advances a frame every 80 ms while no percentage is set. The block* fields record
 * the shape last drawn, so the next redraw knows how many rows to climb and wipe. clear and
 * setIndeterminate(false) erase the block and reset every value.
 */
package com.install4j.runtime.installer.helper.console;

import com.install4j.runtime.shaded.jline.terminal.Terminal;
import com.install4j.runtime.shaded.jline.utils.AttributedStringBuilder;
import com.install4j.runtime.shaded.jline.utils.AttributedStyle;
import com.install4j.runtime.shaded.jline.utils.InfoCmp;

public class RichProgressBlock {
    private static final String[] SPINNER_FRAMES = {"⠋", "⠙", "⠹", "⠸", "⠼", "⠴", "⠦", "⠧", "⠇", "⠏"};
    private static final String LINE_INDENT = "  ";

    private final JLineConsoleAccess jlineAccess;
    /**
     * Guards all state and terminal output shared between callers and the spinner thread.
     */
    private final Object renderLock = new Object();

    /**
     * Non-null while a spinner runs; a spinner thread stops once it no longer equals this field.
     */
    private Thread spinnerThread;
    private int spinnerFrame = 0;

    private String currentStatus = "";
    private String currentDetail = "";
    /**
     * -1 means no percentage and therefore no progress row; the same -1 rule holds for the
     * secondary percent suffix below.
     */
    private int currentPercent = -1;
    private int currentSecondaryPercent = -1;

    /**
     * Describe the block currently on screen, not the pending values.
     */
    private boolean blockVisible = false;
    private boolean blockHasDetailRow = false;
    private boolean blockHasProgressRow = false;

    public RichProgressBlock(JLineConsoleAccess jlineAccess) {
        this.jlineAccess = jlineAccess;
    }

    public void setStatus(String message) {
        String msg = message == null ? "" : message;
        synchronized (renderLock) {
            if (msg.equals(currentStatus)) return;
            currentStatus = msg;
            ensureSpinnerOrRender();
        }
    }

    /**
     * Setting a detail always removes the secondary percent suffix, so a call with unchanged text
     * still redraws when a suffix was showing.
     */
    public void setDetail(String message) {
        String msg = message == null ? "" : message;
        synchronized (renderLock) {
            boolean detailChanged = !msg.equals(currentDetail);
            boolean suffixActive = currentSecondaryPercent >= 0;
            if (!detailChanged && !suffixActive) return;
            currentDetail = msg;
            currentSecondaryPercent = -1;
            ensureSpinnerOrRender();
        }
    }

    /**
     * A percentage switches to determinate display: the spinner stops and the progress row
     * appears.
     */
    public void setPercent(int value) {
        if (value == currentPercent) return;
        synchronized (renderLock) {
            currentPercent = value;
            stopSpinner();
            renderBlock();
        }
    }

    /**
     * Negative values are ignored. The value is shown as a "(n %)" suffix on the detail row until
     * the next setDetail.
     */
    public void setSecondary(int value) {
        if (value < 0) return;
        synchronized (renderLock) {
            if (value == currentSecondaryPercent) return;
            currentSecondaryPercent = value;
            ensureSpinnerOrRender();
        }
    }

    public void setIndeterminate(boolean indeterminate) {
        synchronized (renderLock) {
            if (indeterminate) {
                if (spinnerThread == null) startSpinner();
            } else {
                stopSpinner();
                clearBlock();
                resetState();
            }
        }
    }

    public void clear() {
        synchronized (renderLock) {
            stopSpinner();
            clearBlock();
            resetState();
        }
    }

    private void resetState() {
        currentStatus = "";
        currentDetail = "";
        currentPercent = -1;
        currentSecondaryPercent = -1;
    }

    /**
     * Redraws directly when a percentage or spinner is already active; otherwise startSpinner
     * draws the first frame itself.
     */
    private void ensureSpinnerOrRender() {
        if (currentPercent >= 0 || spinnerThread != null) {
            renderBlock();
        } else {
            startSpinner();
        }
    }

    /**
     * Example: a previous block with status, detail and progress (3 rows) replaced by status only
     * (1 row) moves up 2 rows. It then writes the status without a newline, and
     * wipeExtraRowsBelow(2) clears the two rows beneath and climbs back. The last row never ends
     * with a newline, so the cursor stays on the block's last row, which cursorToTopOfBlock relies
     * on. An IllegalStateException from the terminal skips the frame.
     */
    private void renderBlock() {
        try {
            Terminal terminal = terminal();
            terminal.synchronizedUpdate(() -> {
                int textWidth = Math.max(1, columns() - LINE_INDENT.length());
                String statusText = PathDisplay.formatForLineDisplay(currentStatus, textWidth);
                String detailText = PathDisplay.formatForLineDisplay(detailLineText(), textWidth);
                boolean hasDetailRow = !detailText.isEmpty();
                // The spinner glyph replaces the indent only while the spinner runs and no
                // percentage is set.
                boolean indeterminate = spinnerThread != null && currentPercent < 0;
                boolean hasProgressRow = currentPercent >= 0;

                int newRowCount = 1 + (hasDetailRow ? 1 : 0) + (hasProgressRow ? 1 : 0);
                int previousRowCount = blockVisible ? (1 + (blockHasDetailRow ? 1 : 0) + (blockHasProgressRow ? 1 : 0)) : 0;

                cursorToTopOfBlock(previousRowCount);
                writeStatusRow(statusText, indeterminate, !hasDetailRow && !hasProgressRow);
                if (hasDetailRow) {
                    writeIndentedRow(detailText, !hasProgressRow);
                }
                if (hasProgressRow) {
                    writeProgressRow();
                }
                wipeExtraRowsBelow(previousRowCount - newRowCount);

                blockVisible = true;
                blockHasDetailRow = hasDetailRow;
                blockHasProgressRow = hasProgressRow;
            });
            terminal.flush();
        } catch (IllegalStateException ignored) {
        }
    }

    private void cursorToTopOfBlock(int previousRowCount) {
        cr();
        if (blockVisible && previousRowCount > 1) {
            moveUp(previousRowCount - 1);
        }
    }

    private void writeStatusRow(String text, boolean withSpinner, boolean lastRowInBlock) {
        if (withSpinner) {
            writeSpinnerGlyph();
        } else {
            write(LINE_INDENT);
        }
        write(text);
        clearToEol();
        if (!lastRowInBlock) write("\n");
    }

    private void writeIndentedRow(String text, boolean lastRowInBlock) {
        write(LINE_INDENT);
        write(text);
        clearToEol();
        if (!lastRowInBlock) write("\n");
    }

    private void writeSpinnerGlyph() {
        new AttributedStringBuilder()
                .append(SPINNER_FRAMES[spinnerFrame % SPINNER_FRAMES.length], AttributedStyle.DEFAULT.foreground(AttributedStyle.CYAN))
                .append(" ")
                .print(terminal());
    }

    private void writeProgressRow() {
        // The bar width is columns minus 40, clamped to 10..30. At 80 columns it is 30 cells, and
        // 50% fills 15 of them. At 45 columns it is 10 cells.
        int width = Math.min(30, Math.max(10, columns() - 40));
        int filled = (int) (width * currentPercent / 100.0);
        int empty = width - filled;
        new AttributedStringBuilder()
                .append(LINE_INDENT)
                .append("[")
                .append("█".repeat(filled), AttributedStyle.DEFAULT.foreground(AttributedStyle.GREEN))
                .append("░".repeat(empty), AttributedStyle.DEFAULT.faint())
                .append("] ")
                .append(String.format("%3d%%", currentPercent), AttributedStyle.DEFAULT.bold())
                .print(terminal());
        clearToEol();
    }

    /**
     * Each extra row is reached by a newline and cleared, then the cursor climbs back to the
     * block's new last row.
     */
    private void wipeExtraRowsBelow(int count) {
        if (count <= 0) return;
        for (int i = 0; i < count; i++) {
            write("\n");
            clearToEol();
        }
        moveUp(count);
    }

    /**
     * Starts on the block's last row, clears it, then climbs and clears each row above. This
     * leaves the cursor at the start of the former top row, where later output begins. The shape
     * flags reset even when the terminal threw.
     */
    private void clearBlock() {
        if (!blockVisible) return;
        try {
            Terminal terminal = terminal();
            terminal.synchronizedUpdate(() -> {
                int totalRows = 1 + (blockHasDetailRow ? 1 : 0) + (blockHasProgressRow ? 1 : 0);
                cr();
                clearToEol();
                for (int i = 1; i < totalRows; i++) {
                    moveUp(1);
                    cr();
                    clearToEol();
                }
            });
            terminal.flush();
        } catch (IllegalStateException ignored) {
        }
        blockVisible = false;
        blockHasDetailRow = false;
        blockHasProgressRow = false;
    }

    private void startSpinner() {
        // Clearing the percentage and setting spinnerThread before the first renderBlock makes
        // that frame draw the glyph row.
        currentPercent = -1;
        Thread thread = new Thread(() -> {
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    Thread.sleep(80);
                    synchronized (renderLock) {
                        // Checked under the lock, so a replaced spinner, a new percentage or a
                        // cleared block ends the thread before it draws.
                        if (Thread.currentThread() != spinnerThread || currentPercent >= 0 || !blockVisible) {
                            return;
                        }
                        spinnerFrame++;
                        renderBlock();
                    }
                }
            } catch (InterruptedException ignored) {
            }
        }, "console-spinner");
        // A daemon thread does not keep the JVM running.
        thread.setDaemon(true);
        spinnerThread = thread;
        renderBlock();
        thread.start();
    }

    private void stopSpinner() {
        // Nulling the field first makes the thread exit at its identity check even if it is
        // waiting for the lock when the interrupt arrives.
        Thread thread = spinnerThread;
        if (thread != null) {
            spinnerThread = null;
            thread.interrupt();
        }
    }

    /**
     * Detail "Copying" with secondary 42 gives "Copying (42 %)"; an empty detail gives "(42 %)".
     */
    private String detailLineText() {
        if (currentSecondaryPercent < 0) {
            return currentDetail;
        }
        String suffix = "(" + currentSecondaryPercent + " %)";
        return currentDetail.isEmpty() ? suffix : currentDetail + " " + suffix;
    }

    private Terminal terminal() {
        return jlineAccess.getTerminal();
    }

    private int columns() {
        int cols = terminal().getColumns();
        return cols <= 0 ? 80 : cols;
    }

    private void cr() {
        terminal().puts(InfoCmp.Capability.carriage_return);
    }

    private void clearToEol() {
        terminal().puts(InfoCmp.Capability.clr_eol);
    }

    private void moveUp(int n) {
        terminal().puts(InfoCmp.Capability.parm_up_cursor, n);
    }

    private void write(String s) {
        terminal().writer().print(s);
    }
}
