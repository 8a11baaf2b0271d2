package com.install4j.api.test.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.Serializable;
import java.util.regex.Pattern;

import javax.swing.JDialog;
import javax.swing.JFrame;

import org.jetbrains.annotations.NotNull;

/**
 * Describes which dialogs qualify as "matches". All criteria specified are
 * {@code AND}'ed together. Constructed immutably; combined via the
 * {@code and*} fluent helpers.
 */
public final class DialogMatcher implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String className;
    private final String title;
    /**
     * Kept as source text rather than a compiled Pattern, so matches compiles it again on every
     * call.
     */
    private final String titleRegex;
    private final String componentName;

    private DialogMatcher(String className, String title, String titleRegex, String componentName) {
        this.className = className;
        this.title = title;
        this.titleRegex = titleRegex;
        this.componentName = componentName;
    }

    /**
     * Match any dialog.
     *
     * @return a matcher with no criteria
     */
    @NotNull
    public static DialogMatcher any() {
        // With every criterion null, each check in matches is skipped and every window matches.
        return new DialogMatcher(null, null, null, null);
    }

    /**
     * Match dialogs whose runtime class equals the fully-qualified class name given.
     *
     * @param fqClassName fully-qualified class name
     * @return a matcher
     */
    @NotNull
    public static DialogMatcher byClassName(@NotNull String fqClassName) {
        return new DialogMatcher(fqClassName, null, null, null);
    }

    /**
     * Match dialogs whose runtime class is exactly {@code dialogClass}. Equivalent
     * to {@link #byClassName(String)} with {@code dialogClass.getName()}.
     *
     * @param dialogClass the class to match
     * @return a matcher
     */
    @NotNull
    public static DialogMatcher dialogClass(@NotNull Class<?> dialogClass) {
        return byClassName(dialogClass.getName());
    }

    /**
     * Match dialogs whose title equals {@code exactTitle}.
     *
     * @param exactTitle exact title
     * @return a matcher
     */
    @NotNull
    public static DialogMatcher byTitle(@NotNull String exactTitle) {
        return new DialogMatcher(null, exactTitle, null, null);
    }

    /**
     * Match dialogs whose whole title matches {@code regex}.
     *
     * @param regex the regular expression
     * @return a matcher
     * @throws java.util.regex.PatternSyntaxException when the regex is invalid
     */
    @NotNull
    public static DialogMatcher byTitleRegex(@NotNull String regex) {
        // The compiled Pattern is discarded; only the exception matters, so a bad regex fails here
        // instead of inside matches.
        Pattern.compile(regex); // validate eagerly
        return new DialogMatcher(null, null, regex, null);
    }

    /**
     * Set the class-name criterion, replacing any previous one.
     *
     * @param fqClassName fully-qualified class name
     * @return a new matcher with this criterion
     */
    @NotNull
    public DialogMatcher andClassName(@NotNull String fqClassName) {
        // Each and helper replaces only its own criterion, so andTitle followed by andTitleRegex
        // requires both to hold.
        return new DialogMatcher(fqClassName, title, titleRegex, componentName);
    }

    /**
     * Combine with an exact-title criterion.
     *
     * @param exactTitle exact title
     * @return a new matcher with this criterion
     */
    @NotNull
    public DialogMatcher andTitle(@NotNull String exactTitle) {
        return new DialogMatcher(className, exactTitle, titleRegex, componentName);
    }

    /**
     * Combine with a title-regex criterion.
     *
     * @param regex the regular expression
     * @return a new matcher with this criterion
     */
    @NotNull
    public DialogMatcher andTitleRegex(@NotNull String regex) {
        Pattern.compile(regex); // validate eagerly
        return new DialogMatcher(className, title, regex, componentName);
    }

    /**
     * Combine with a "contains a component with this name" criterion. Walks the
     * dialog's component tree comparing {@link java.awt.Component#getName()}.
     *
     * @param swingName the AWT component name to look for inside the dialog
     * @return a new matcher with this criterion
     */
    @NotNull
    public DialogMatcher andContainingComponentNamed(@NotNull String swingName) {
        return new DialogMatcher(className, title, titleRegex, swingName);
    }

    public boolean matches(@NotNull Window window) {
        // The comparison is on the exact runtime class name, so subclasses of the named class do
        // not match.
        if (className != null && !window.getClass().getName().equals(className)) return false;
        if (title != null && !title.equals(titleOf(window))) return false;
        if (titleRegex != null) {
            String t = titleOf(window);
            // The regex must match the whole title: "Setup.*" matches "Setup Wizard", but "Wizard"
            // does not.
            if (t == null || !Pattern.compile(titleRegex).matcher(t).matches()) return false;
        }
        // This walks the whole component tree on every call, so the cost grows with the dialog's
        // size.
        if (componentName != null && findComponentNamed(window, componentName) == null) return false;
        return true;
    }

    private static String titleOf(Window window) {
        // Only JDialog and JFrame titles are read. Any other Window yields null, which fails every
        // title or regex criterion.
        if (window instanceof JDialog) return ((JDialog) window).getTitle();
        if (window instanceof JFrame) return ((JFrame) window).getTitle();
        return null;
    }

    private static Component findComponentNamed(Container root, String name) {
        // The search is depth-first in child order and returns the first hit. Components without a
        // name never match.
        for (Component c : root.getComponents()) {
            if (name.equals(c.getName())) return c;
            if (c instanceof Container) {
                Component nested = findComponentNamed((Container) c, name);
                if (nested != null) return nested;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("DialogMatcher{");
        if (className != null) sb.append("class=").append(className).append(", ");
        if (title != null) sb.append("title='").append(title).append("', ");
        if (titleRegex != null) sb.append("titleRegex=/").append(titleRegex).append("/, ");
        if (componentName != null) sb.append("hasComponentNamed='").append(componentName).append("', ");
        // drop the trailing ", " separator
        if (sb.charAt(sb.length() - 1) == ' ') sb.setLength(sb.length() - 2);
        return sb.append("}").toString();
    }
}
