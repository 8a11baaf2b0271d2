/*
 * Drives the console prompts through a JLine terminal that is not the system one. A background
 * thread feeds it typed keys, and everything it draws goes into a byte buffer. Each question runs
 * through answer, which clears the buffer, builds a fresh terminal over keyboard and the buffer,
 * asks, and closes the terminal, so screen holds only the output of the latest question. The tests
 * then check the returned value and, for the list, the order in which the rows were drawn.
 */
package com.install4j.runtime.installer.helper.console;

import com.install4j.runtime.shaded.jline.terminal.Terminal;
import com.install4j.runtime.shaded.jline.terminal.TerminalBuilder;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The prompts on a terminal fed by a keyboard ("e" is down in a list, space toggles a check box). */
class RichConsolePromptsTest {
    private static final String[] DEVICES = {"UPS", "PDU", "ATS"};

    /**
     * Shared by every call to answer and reset at the start of each, so checks on it see one
     * question only.
     */
    private final ByteArrayOutputStream screen = new ByteArrayOutputStream();

    /**
     * Lets each test pass the prompt call as a lambda that may throw whatever the prompt throws.
     */
    private interface Question<T> {
        T ask(RichConsolePrompts prompts) throws Exception;
    }

    private <T> T answer(Question<T> question, String... keys) throws Exception {
        screen.reset();
        // system(false) keeps the real console out, and the fixed xterm type with UTF-8 makes key
        // decoding and output the same on every machine.
        try (Terminal terminal = TerminalBuilder.builder().system(false).type("xterm").encoding(StandardCharsets.UTF_8)
                .streams(keyboard(keys), screen).build()) {
            return question.ask(new RichConsolePrompts(new JLineConsoleAccess(terminal)));
        }
    }

    /** Types the groups of keys 1.5 s apart (a lone Esc is told by its timeout), then stays open and idle. */
    private static InputStream keyboard(String... groups) {
        BlockingQueue<Integer> typed = new LinkedBlockingQueue<>();
        Thread typist = new Thread(() -> {
            try {
                for (int i = 0; i < groups.length; i++) {
                    // The first group goes out at once and each later one after 1.5 s. That gap
                    // lets a group holding only Esc be read as a lone Esc by its timeout, not as
                    // the start of a key sequence.
                    Thread.sleep(i == 0 ? 0 : 1500);
                    groups[i].chars().forEach(typed::add);
                }
            } catch (InterruptedException ignored) {
            }
        });
        // Daemon, so a typist still sleeping between groups cannot keep the JVM from exiting.
        typist.setDaemon(true);
        typist.start();
        return new InputStream() {
            @Override
            public int read() throws InterruptedIOException {
                try {
                    // take blocks once the queue is empty, so the stream never signals end of
                    // input and a prompt wanting more keys just waits.
                    return typed.take();
                } catch (InterruptedException e) {
                    throw new InterruptedIOException();
                }
            }

            @Override
            public int read(byte[] b, int off, int len) throws InterruptedIOException {
                int n = 0;
                // Blocks for the first key only, then drains keys already queued with poll without
                // waiting, up to len. For "e \r" typed at once, all three bytes come back from one
                // read.
                for (Integer key = read(); key != null && n < len; key = typed.poll()) {
                    b[off + n++] = (byte) (int) key;
                }
                return n;
            }
        };
    }

    @Test
    void listShowsTheDefaultFirstAndAnswersWithTheOriginalIndex() throws Exception {
        // Default index 2 puts ATS on top, and Enter takes it, answering with its index in DEVICES
        // rather than its row.
        assertEquals(2, (int) answer(p -> p.chooseOption("Device?", DEVICES, null, 2, false), "\r"));
        String shown = screen.toString(StandardCharsets.UTF_8);
        assertTrue(shown.indexOf("ATS") < shown.indexOf("UPS") && shown.indexOf("UPS") < shown.indexOf("PDU"), shown);
        // The second row shown is UPS.
        assertEquals(0, (int) answer(p -> p.chooseOption("Device?", DEVICES, null, 2, false), "e\r"));
        // UPS, checked by default, stays checked; down then space checks PDU, so indices 0 and 1
        // come back.
        assertArrayEquals(new int[] {0, 1}, answer(p -> p.chooseMultiple("Modules?", DEVICES, new int[] {0}), "e \r"));
    }

    @Test
    void escGivesMinusOneOnlyWhenCancellable() throws Exception {
        // Esc on a cancellable prompt answers -1 at once; the next call types Enter as a second
        // group 1.5 s after Esc, so Esc is seen on its own first.
        assertEquals(-1, (int) answer(p -> p.chooseOption("Continue?", DEVICES, null, 1, true), "\033"));
        // Not cancellable: Esc asks again, and Enter takes the default shown first.
        assertEquals(1, (int) answer(p -> p.chooseOption("Continue?", DEVICES, null, 1, false), "\033", "\r"));
    }

    @Test
    void blankAnswerGivesTheDefault() throws Exception {
        // Two spaces and Enter count as a blank answer and give the default.
        assertEquals("/opt/ppbe", answer(p -> p.readDirectory("Directory:", "/opt/ppbe"), "  \r"));
        assertEquals("/srv/x", answer(p -> p.readDirectory("Directory:", "/opt/ppbe"), "/srv/x\r"));
    }
}
