package com.install4j.runtime.installer.helper.console;

import com.install4j.runtime.shaded.jline.reader.LineReader;
import com.install4j.runtime.shaded.jline.reader.LineReaderBuilder;
import com.install4j.runtime.shaded.jline.terminal.Terminal;
import com.install4j.runtime.shaded.jline.terminal.TerminalBuilder;
import com.install4j.runtime.shaded.jline.utils.InfoCmp;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * The terminal and line reader that the console frontend shares. The system terminal is built without native
 * signal handlers: JLine would otherwise reset SIGINT to the OS default, and Ctrl-C outside a prompt would end the
 * JVM without its shutdown hooks (the cancel of the run). While a prompt reads, JLine reports Ctrl-C as a
 * UserInterruptException.
 */
public class JLineConsoleAccess {
    private final Terminal terminal;
    private final LineReader lineReader;

    public JLineConsoleAccess() throws IOException {
        this(TerminalBuilder.builder().system(true).nativeSignals(false).build());
    }

    public JLineConsoleAccess(Terminal terminal) {
        this.terminal = terminal;
        this.lineReader = createLineReaderBuilder().terminal(terminal).build();
    }

    public Terminal getTerminal() {
        return terminal;
    }

    public LineReader getLineReader() {
        return lineReader;
    }

    /**
     * A builder set up like the shared reader, for a second reader on the same terminal (e.g. with a completer of its
     * own). "!" is no history event here: paths and answers may contain it.
     */
    public static LineReaderBuilder createLineReaderBuilder() {
        return LineReaderBuilder.builder().option(LineReader.Option.DISABLE_EVENT_EXPANSION, true);
    }

    /** Shows the cursor while the call runs (a list prompt or progress block may have hidden it), then resets it. */
    public <T> T withCursorShown(Callable<T> call) throws Exception {
        terminal.puts(InfoCmp.Capability.cursor_visible);
        terminal.flush();
        try {
            return call.call();
        } finally {
            terminal.puts(InfoCmp.Capability.cursor_normal);
            terminal.flush();
        }
    }
}
