// Stand-in for the installer runtime's log (the host): lines go to the file that install4j.log names, or to a
// file in the temporary directory.
package com.install4j.runtime.installer.helper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.LocalTime;

public class Logger {
    private static final Logger INSTANCE = new Logger();

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        write(message);
    }

    public void log(Throwable t) {
        StringWriter trace = new StringWriter();
        t.printStackTrace(new PrintWriter(trace));
        write(trace.toString());
    }

    public void error(Object source, String message) {
        write("[ERROR] " + (source != null ? source + ": " : "") + message);
    }

    public File getLogFile() {
        String name = System.getProperty("install4j.log");
        return name != null ? new File(name) : new File(System.getProperty("java.io.tmpdir"), "i4j_log.log");
    }

    private synchronized void write(String line) {
        try (FileWriter writer = new FileWriter(getLogFile(), true)) {
            writer.write(LocalTime.now() + " " + line + System.lineSeparator());
        } catch (IOException e) {
            System.err.println(line);
        }
    }
}
