/*
 * Test handle for the installer's component selector. The JTree only backs the inherited enabled
 * and visible checks. Reads and changes work on the InstallationComponentSetup objects of the
 * selector's Context, which exists only once the screen has been activated. Lookups by id go
 * through requireComponent, which fails with the list of known ids. Changes to selection are
 * applied on the EDT.
 */
package com.install4j.runtime.test.formcomponents;

import com.install4j.api.context.Context;
import com.install4j.api.context.InstallationComponentSetup;
import com.install4j.api.test.InstallerTestException;
import com.install4j.api.test.exceptions.FormComponentDisabledException;
import com.install4j.api.test.formcomponents.ComponentSelectorHandle;
import com.install4j.runtime.beans.formcomponents.ComponentSelectorComponent;
import com.install4j.runtime.test.TestRobot;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JTree;

import org.jetbrains.annotations.NotNull;

public final class ComponentSelectorHandleImpl extends AbstractHandle<JTree> implements ComponentSelectorHandle {

    private final String id;
    private final ComponentSelectorComponent selectorComponent;

    public ComponentSelectorHandleImpl(@NotNull String id, @NotNull ComponentSelectorComponent selectorComponent) {
        super(selectorComponent.getTree());
        this.id = id;
        this.selectorComponent = selectorComponent;
    }

    @Override
    protected String describe() {
        return "component selector '" + id + "'";
    }

    @NotNull
    @Override
    public String getId() {
        return id;
    }

    @NotNull
    @Override
    public List<String> getSelectedComponentIds() {
        // Ids are collected in the order the Context returns the components. The list is empty
        // when nothing is selected.
        List<String> ids = new ArrayList<>();
        for (InstallationComponentSetup component : context().getInstallationComponents()) {
            if (component.isSelected()) {
                ids.add(component.getId());
            }
        }
        return ids;
    }

    @Override
    public boolean isSelected(@NotNull String componentId) {
        // An unknown id throws InstallerTestException rather than returning false. The same holds
        // for the other per-id queries.
        return requireComponent(componentId).isSelected();
    }

    @Override
    public boolean isComponentVisible(@NotNull String componentId) {
        return !requireComponent(componentId).isHidden();
    }

    @Override
    public boolean isChangeable(@NotNull String componentId) {
        return requireComponent(componentId).isChangeable();
    }

    @NotNull
    @Override
    public ComponentSelectorHandle setSelected(@NotNull String componentId, boolean selected) {
        InstallationComponentSetup component = requireComponent(componentId);
        // A component already in the requested state returns early without checking whether it is
        // changeable, so asking for the current state of a fixed component succeeds.
        if (component.isSelected() == selected) {
            return this;
        }
        // Only a real change to an unchangeable component fails.
        if (!component.isChangeable()) {
            throw new FormComponentDisabledException("Component '" + componentId + "' is not changeable on " + describe());
        }
        // The selection change runs on the EDT, as the other widget state in these handles does.
        TestRobot.callOnEdt(() -> {
            component.setSelected(selected);
            return null;
        });
        return this;
    }

    @NotNull
    @Override
    public ComponentSelectorHandle selectOnly(@NotNull String... componentIds) {
        // The set drops duplicate ids. With no arguments, every changeable component is
        // deselected.
        final Set<String> wanted = new HashSet<>(Arrays.asList(componentIds));

        // fail fast for unknown ids
        for (String wantedId : wanted) {
            // Every id is checked before anything changes, so one unknown id leaves the whole
            // selection untouched.
            requireComponent(wantedId);
        }

        // apply the complete target configuration in a single EDT task
        TestRobot.callOnEdt(() -> {
            for (InstallationComponentSetup component : context().getInstallationComponents()) {
                // Unchangeable components keep their state whether or not they are wanted. For
                // example, with wanted {a}, a changeable and unselected, b changeable and
                // selected, and c unchangeable and selected, the result is a selected, b
                // deselected, and c still selected, with no error.
                if (!component.isChangeable()) {
                    continue;
                }
                boolean shouldBeSelected = wanted.contains(component.getId());
                // setSelected is only called for components whose state differs from the target.
                if (component.isSelected() != shouldBeSelected) {
                    component.setSelected(shouldBeSelected);
                }
            }
            return null;
        });
        return this;
    }

    @NotNull
    @Override
    public ComponentSelectorHandle assertEnabled() {
        checkEnabled();
        return this;
    }

    @NotNull
    @Override
    public ComponentSelectorHandle assertDisabled() {
        checkDisabled();
        return this;
    }

    @NotNull
    @Override
    public ComponentSelectorHandle assertVisible() {
        checkVisible();
        return this;
    }

    @NotNull
    @Override
    public ComponentSelectorHandle assertInvisible() {
        checkInvisible();
        return this;
    }

    private Context context() {
        // The Context is null until the screen has been activated. Every query and change
        // therefore fails with this message before that point.
        Context context = selectorComponent.getContext();
        if (context == null) {
            throw new InstallerTestException(describe() + " has no Context yet, the screen has not been activated");
        }
        return context;
    }

    private InstallationComponentSetup requireComponent(String componentId) {
        // On a miss, the error message lists all known ids to help spot a mistyped id.
        InstallationComponentSetup component = context().getInstallationComponentById(componentId);
        if (component == null) {
            List<String> known = new ArrayList<>();
            for (InstallationComponentSetup c : context().getInstallationComponents()) {
                known.add(c.getId());
            }
            throw new InstallerTestException("No installation component with id '" + componentId + "' on " + describe() + ". Known ids: " + known);
        }
        return component;
    }
}
