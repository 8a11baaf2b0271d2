/*
 * Base for test handles onto a Swing window. Subclasses supply the window, an assertj-swing
 * fixture and a description, and this class finds components by type and Swing name, renders a
 * text dump of the component tree and saves PNG screenshots. Reads of the component tree run on
 * the event dispatch thread through TestRobot.callOnEdt, and the description appears in error
 * messages and as the dump's header.
 */
package com.install4j.runtime.test.ui;

import com.install4j.api.test.InstallerTestException;
import com.install4j.api.test.exceptions.ComponentNotFoundException;
import com.install4j.api.test.ui.UiContainer;
import com.install4j.runtime.test.TestRobot;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.AbstractContainerFixture;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractUiContainer implements UiContainer {

    protected abstract @NotNull Window targetWindow();

    protected abstract @NotNull AbstractContainerFixture<?, ?, ?> containerFixture();

    /**
     * Returns the first match in depth-first order, so when several components share a name, the
     * later ones are ignored.
     */
    protected final @NotNull <T extends Component> T find(@NotNull Class<T> type, @NotNull String name) {
        return TestRobot.callOnEdt(() -> {
            List<T> matches = new ArrayList<>(1);
            collect(targetWindow(), type, name, matches);
            if (matches.isEmpty()) {
                throw new ComponentNotFoundException("No " + type.getSimpleName()
                        + " with name '" + name + "' found in " + describeContainer());
            }
            return matches.get(0);
        });
    }

    /**
     * Matches every component of the type, because a null name skips the name test. The returned
     * list is read-only and may be empty.
     */
    protected final @NotNull <T extends Component> List<T> findAll(@NotNull Class<T> type) {
        return TestRobot.callOnEdt(() -> {
            List<T> result = new ArrayList<>();
            collect(targetWindow(), type, null, result);
            return Collections.unmodifiableList(result);
        });
    }

    /**
     * Pre-order walk: the root is tested before its children, and for a Window the windows it owns
     * are searched after its own child components.
     */
    private <T extends Component> void collect(Component root, Class<T> type, String name, List<T> out) {
        if (type.isInstance(root) && (name == null || name.equals(root.getName()))) {
            out.add(type.cast(root));
        }
        if (root instanceof Container) {
            for (Component child : ((Container) root).getComponents()) {
                collect(child, type, name, out);
            }
            if (root instanceof Window) {
                for (Window owned : ((Window) root).getOwnedWindows()) {
                    collect(owned, type, name, out);
                }
            }
        }
    }

    @Override
    public @NotNull String dumpAsString() {
        return TestRobot.callOnEdt(() -> {
            StringBuilder sb = new StringBuilder();
            sb.append("# ").append(describeContainer()).append('\n');
            // Unlike the search, the dump follows only child components and not owned windows.
            dumpComponent(targetWindow(), 0, sb);
            return sb.toString();
        });
    }

    @Override
    public void saveScreenshot(@NotNull File file) {
        BufferedImage image = TestRobot.callOnEdt(() -> {
            Window window = targetWindow();
            // Sizes are clamped to at least 1 because BufferedImage rejects a zero width or
            // height, for example for a window that has not been laid out yet.
            int width = Math.max(1, window.getWidth());
            int height = Math.max(1, window.getHeight());
            BufferedImage buffer = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = buffer.createGraphics();
            try {
                // Painting happens on the EDT, while encoding and file writing happen afterwards
                // on the calling thread.
                window.printAll(g);
            } finally {
                g.dispose();
            }
            return buffer;
        });
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                Files.createDirectories(parent.toPath());
            }
            // ImageIO.write returns false instead of throwing when no writer exists for the
            // format, so that case is turned into an exception as well.
            if (!ImageIO.write(image, "png", file)) {
                throw new InstallerTestException("No PNG ImageIO writer available, could not save screenshot of "
                        + describeContainer() + " to " + file);
            }
        } catch (IOException e) {
            throw new InstallerTestException("Could not save screenshot of "
                    + describeContainer() + " to " + file, e);
        }
    }

    private void dumpComponent(Component c, int indent, StringBuilder sb) {
        for (int i = 0; i < indent; i++) sb.append("  ");
        sb.append(c.getClass().getSimpleName());
        if (c.getName() != null) {
            sb.append(" [swing-name=\"").append(c.getName()).append("\"]");
        }
        // Only the size is shown, not the position.
        sb.append(" bounds=").append(c.getBounds().width).append("x").append(c.getBounds().height);
        if (!c.isVisible()) {
            sb.append(" [hidden]");
        }
        if (!c.isEnabled()) {
            sb.append(" [disabled]");
        }
        appendKeyState(c, sb);
        sb.append('\n');

        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                dumpComponent(child, indent + 1, sb);
            }
        }
    }

    private static void appendKeyState(Component c, StringBuilder sb) {
        // Text components skip empty text while labels print it, and button labels are printed in
        // full without abbreviation.
        if (c instanceof JTextComponent) {
            String text = ((JTextComponent) c).getText();
            if (text != null && !text.isEmpty()) {
                sb.append(" text=\"").append(abbreviate(text)).append("\"");
            }
        } else if (c instanceof AbstractButton) {
            AbstractButton b = (AbstractButton) c;
            if (b.getText() != null) {
                sb.append(" label=\"").append(b.getText()).append("\"");
            }
            if (b.isSelected()) {
                sb.append(" selected");
            }
        } else if (c instanceof JLabel) {
            String text = ((JLabel) c).getText();
            if (text != null) {
                sb.append(" text=\"").append(abbreviate(text)).append("\"");
            }
        } else if (c instanceof JComboBox) {
            sb.append(" items=").append(((JComboBox<?>) c).getItemCount());
        } else if (c instanceof JList) {
            sb.append(" items=").append(((JList<?>) c).getModel().getSize());
        } else if (c instanceof JTree) {
            sb.append(" rows=").append(((JTree) c).getRowCount());
        }
    }

    /**
     * Keeps at most 60 characters: a 100-character text becomes its first 57 characters plus
     * '...', exactly 60.
     */
    private static String abbreviate(String s) {
        if (s.length() <= 60) {
            return s;
        }
        return s.substring(0, 57) + "...";
    }

    protected abstract String describeContainer();
}
