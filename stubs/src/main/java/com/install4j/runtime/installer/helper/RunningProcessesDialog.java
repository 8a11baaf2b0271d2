// Stand-in for the installer runtime's running-processes check (the host): before files are installed,
// the processes that run programs of the installation directory are listed, and the user closes or terminates them,
// looks again, or goes on regardless.
package com.install4j.runtime.installer.helper;

import com.install4j.runtime.installer.frontend.DialogUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class RunningProcessesDialog extends JDialog {
    private enum Choice { CLOSE, TERMINATE, RETRY, IGNORE }

    private Choice choice = Choice.IGNORE;

    private RunningProcessesDialog(List<String> processes) {
        super((java.awt.Frame) null, "Running Processes", true);
        JList<String> list = new JList<>(processes.toArray(new String[0]));
        list.setName("processes");
        JPanel center = new JPanel(new BorderLayout(5, 5));
        center.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        center.add(new JLabel("These programs of the installation are running:"), BorderLayout.NORTH);
        center.add(new JScrollPane(list), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(button("closeProcesses", "Close", Choice.CLOSE));
        buttons.add(button("terminateProcesses", "Terminate", Choice.TERMINATE));
        buttons.add(button("retry", "Retry", Choice.RETRY));
        buttons.add(button("ignore", "Ignore", Choice.IGNORE));
        getContentPane().add(center, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(null);
    }

    private JButton button(String name, String text, Choice buttonChoice) {
        JButton button = new JButton(text);
        button.setName(name);
        button.addActionListener(e -> {
            choice = buttonChoice;
            dispose();
        });
        return button;
    }

    /** The other processes whose command line names a file in the directory. */
    static List<ProcessHandle> findProcesses(File dir) {
        String prefix = dir.getAbsolutePath() + File.separator;
        long self = ProcessHandle.current().pid();
        return ProcessHandle.allProcesses()
                .filter(p -> p.pid() != self && p.info().commandLine().map(c -> c.contains(prefix)).orElse(false))
                .collect(Collectors.toList());
    }

    /** Asks the user about the running programs of the directory until none runs or the user goes on. */
    public static void handleRunningProcesses(File dir) throws InterruptedException {
        while (true) {
            List<ProcessHandle> processes = findProcesses(dir);
            if (processes.isEmpty()) {
                return;
            }
            List<String> names = processes.stream()
                    .map(p -> p.pid() + " " + p.info().commandLine().orElse("")).collect(Collectors.toList());
            Choice choice = DialogUtil.ask(answer -> {
                RunningProcessesDialog dialog = new RunningProcessesDialog(names);
                dialog.setVisible(true);
                answer.complete(dialog.choice);
            });
            Logger.getInstance().log("Running processes " + names + ": " + choice);
            if (choice == Choice.IGNORE) {
                return;
            }
            for (ProcessHandle process : processes) {
                if (choice == Choice.CLOSE) {
                    process.destroy();
                } else if (choice == Choice.TERMINATE) {
                    process.destroyForcibly();
                }
            }
            for (ProcessHandle process : choice == Choice.RETRY ? List.<ProcessHandle>of() : processes) {
                try {
                    process.onExit().get(5, TimeUnit.SECONDS);
                } catch (ExecutionException | java.util.concurrent.TimeoutException e) {
                    // Still running: the next round lists it again.
                }
            }
        }
    }
}
