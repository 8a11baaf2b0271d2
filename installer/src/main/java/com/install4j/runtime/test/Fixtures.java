package com.install4j.runtime.test;

import com.install4j.runtime.test.internal.shaded.assertj.swing.core.GenericTypeMatcher;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.FrameFixture;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;

import org.jetbrains.annotations.NotNull;

/**
 * Small helpers around AssertJ Swing.
 */
public final class Fixtures {

    private Fixtures() {
    }

    /**
     * @return a {@link FrameFixture} for the given window, requires it to be a {@link Frame}
     */
    @NotNull
    public static FrameFixture frameFixture(@NotNull Window window) {
        // Only Frame windows are accepted, so a wizard shown as a dialog fails here with
        // IllegalStateException.
        if (window instanceof Frame) {
            return new FrameFixture(TestRobot.robot(), (Frame) window);
        } else {
            throw new IllegalStateException("Window " + window + " is not a Frame");
        }
    }

    /**
     * A matcher that matches a single, identity-verified component. This guarantees that a fixture targets
     * the exact component instance, independent of any matching details like names or text.
     */
    @NotNull
    public static <T extends Component> GenericTypeMatcher<T> referenceMatcher(@NotNull T target, @NotNull Class<T> type) {
        // The true argument makes the matcher require the component to be showing, so a hidden
        // target never matches.
        return new GenericTypeMatcher<T>(type, true) {
            @Override
            protected boolean isMatching(T component) {
                // Identity comparison: another component with equal name, text or state never
                // matches.
                return component == target;
            }
        };
    }

    /**
     * Searches the parent of the anchor and then the parent's parent for a component of the given type.
     *
     * @param anchor the component whose neighbourhood is searched
     * @return the first component of the given type or null
     */
    public static <T extends Component> T findSibling(@NotNull Component anchor, @NotNull Class<T> type) {
        Container row = anchor.getParent();
        if (row == null) {
            return null;
        }
        // Only direct children are scanned, not deeper levels. The anchor itself is among them and
        // is returned if it has the requested type.
        for (Component sibling : row.getComponents()) {
            if (type.isInstance(sibling)) {
                return type.cast(sibling);
            }
        }

        // The grandparent's direct children include the parent row itself, which can be the result
        // if it has the requested type.
        Container outer = row.getParent();
        if (outer != null) {
            for (Component c : outer.getComponents()) {
                if (type.isInstance(c)) {
                    return type.cast(c);
                }
            }
        }
        return null;
    }
}
