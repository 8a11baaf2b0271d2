/*
 * Base for test handles that each wrap one Swing widget. Enabled and visible state is read on the
 * EDT through TestRobot, and a mismatch becomes an AssertionError whose message comes from the
 * subclass's describe(). Clicks go through TestRobot.performClick, which on Windows brings the
 * widget's window to the front before the click runs.
 */
package com.install4j.runtime.test.formcomponents;

import com.install4j.runtime.test.TestRobot;

import java.awt.Component;

public abstract class AbstractHandle<W extends Component> {

    /**
     * The wrapped widget, set once. Subclasses build their fixtures with a matcher tied to this
     * exact instance.
     */
    protected final W widget;

    protected AbstractHandle(W widget) {
        this.widget = widget;
    }

    public final boolean isEnabled() {
        // Read on the EDT through callOnEdt, and the returned Boolean is unboxed. The same applies
        // to isVisible below.
        return TestRobot.callOnEdt(widget::isEnabled);
    }

    public final boolean isVisible() {
        return TestRobot.callOnEdt(widget::isVisible);
    }

    protected final void checkEnabled() {
        if (!isEnabled()) {
            throw new AssertionError("Expected " + describe() + " to be enabled");
        }
    }

    protected final void checkDisabled() {
        if (isEnabled()) {
            throw new AssertionError("Expected " + describe() + " to be disabled");
        }
    }

    protected final void checkVisible() {
        if (!isVisible()) {
            throw new AssertionError("Expected " + describe() + " to be visible");
        }
    }

    protected final void checkInvisible() {
        if (isVisible()) {
            throw new AssertionError("Expected " + describe() + " to be invisible");
        }
    }

    /**
     * Passes the wrapped widget so that its window is the one activated before the click.
     */
    protected final void performClick(Runnable clickOperation) {
        performClick(widget, clickOperation);
    }

    protected final void performClick(Component component, Runnable clickOperation) {
        TestRobot.performClick(component, clickOperation);
    }

    /**
     * Short label used in every assertion and exception message, for example "form button 'next'"
     * from ButtonHandleImpl.
     */
    protected abstract String describe();
}
