// Stand-in for JLine's prompt module (not shipped with JLine 4.6.0): creates a prompter on a terminal.
package com.install4j.runtime.shaded.jline.prompt;

import com.install4j.runtime.shaded.jline.terminal.Terminal;

public class PrompterFactory {
    public static Prompter create(Terminal terminal, PrompterConfig config) {
        return new Prompter(terminal, config);
    }
}
