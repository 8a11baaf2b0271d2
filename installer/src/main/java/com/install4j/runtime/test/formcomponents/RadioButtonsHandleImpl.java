/*
 * Drives a group of form radio buttons whose options are the members of a ButtonGroup taken from
 * the component. The button list is rebuilt from the group on every call, in enumeration order, so
 * indexes and labels follow the group's current contents. Reads wrap the scan in
 * TestRobot.callOnEdt. selectLabel turns a label into an index and hands off to selectIndex, which
 * checks the index and the button type, then clicks a fixture found from that exact button. The
 * first JRadioButton in the group becomes AbstractHandle's widget for the inherited enabled and
 * visible checks.
 */
package com.install4j.runtime.test.formcomponents;

import com.install4j.api.test.InstallerTestException;
import com.install4j.api.test.formcomponents.RadioButtonsHandle;
import com.install4j.runtime.beans.formcomponents.RadiobuttonsComponent;
import com.install4j.runtime.test.Fixtures;
import com.install4j.runtime.test.TestRobot;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.FrameFixture;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.JRadioButtonFixture;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

import org.jetbrains.annotations.NotNull;

/**
 * Handle over a {@link RadiobuttonsComponent}, whose options are held in a {@link ButtonGroup}.
 *
 * <p>Every {@code getXxx()} reads the buttons on the EDT via {@link TestRobot#callOnEdt}; every
 * {@code selectXxx()} clicks the matching button via a {@link JRadioButtonFixture}.
 */
public final class RadioButtonsHandleImpl extends AbstractHandle<JRadioButton> implements RadioButtonsHandle {

    private final String id;
    private final RadiobuttonsComponent radiobuttonsComponent;
    /**
     * Kept so that a fixture can be looked up for each click, because the target button changes
     * with each selection.
     */
    private final FrameFixture frameFixture;

    public RadioButtonsHandleImpl(@NotNull String id,
                                  @NotNull RadiobuttonsComponent radiobuttonsComponent,
                                  @NotNull FrameFixture frameFixture) {
        // This runs before the fields are assigned, so the helper is static and takes the
        // component as an argument. Construction fails if the group holds no JRadioButton.
        super(firstRadioButton(radiobuttonsComponent));
        this.id = id;
        this.radiobuttonsComponent = radiobuttonsComponent;
        this.frameFixture = frameFixture;
    }

    @Override
    protected String describe() {
        return "form radio buttons '" + id + "'";
    }

    @Override
    @NotNull
    public String getId() {
        return id;
    }

    @Override
    @NotNull
    public List<String> getLabels() {
        return TestRobot.callOnEdt(() -> {
            List<AbstractButton> buttons = radioButtons();
            List<String> out = new ArrayList<>(buttons.size());
            // List positions match the indexes used by selectIndex and getSelectedIndex.
            for (AbstractButton b : buttons) out.add(b.getText());
            return out;
        });
    }

    @Override
    @NotNull
    public String getSelectedLabel() {
        return TestRobot.callOnEdt(() -> {
            for (AbstractButton b : radioButtons()) {
                if (b.isSelected()) return b.getText();
            }
            // When no button is selected, the result is an empty string rather than null.
            return "";
        });
    }

    @Override
    public int getSelectedIndex() {
        return TestRobot.callOnEdt(() -> {
            int i = 0;
            for (AbstractButton b : radioButtons()) {
                // The index counts every group member, not only JRadioButtons, so it lines up with
                // selectIndex. For example, three buttons with the second selected returns 1, and
                // none selected returns -1.
                if (b.isSelected()) return i;
                i++;
            }
            return -1;
        });
    }

    @Override
    @NotNull
    public RadioButtonsHandle selectLabel(@NotNull String label) {
        List<AbstractButton> buttons = radioButtons();
        for (int i = 0; i < buttons.size(); i++) {
            // The first button whose text equals the label wins, so a duplicated label resolves to
            // its lowest index. A button with null text never matches, because label is non-null.
            if (Objects.equals(label, buttons.get(i).getText())) {
                selectIndex(i);
                return this;
            }
        }
        // The error lists the available labels, which are read again on the EDT.
        throw new InstallerTestException(
                "No radio button with label \"" + label + "\" on " + describe() + ". Labels: " + getLabels());
    }

    @Override
    @NotNull
    public RadioButtonsHandle selectIndex(int index) {
        List<AbstractButton> buttons = radioButtons();
        // The range is half-open. For three buttons, indexes 0 to 2 are accepted, and 3 or -1
        // throw.
        if (index < 0 || index >= buttons.size()) {
            throw new InstallerTestException(
                    "Radio button index " + index + " out of range [0," + buttons.size() + ") on " + describe());
        }
        AbstractButton b = buttons.get(index);
        // Group members can be any AbstractButton, but only a JRadioButton can be driven through a
        // radio-button fixture.
        if (!(b instanceof JRadioButton)) {
            throw new InstallerTestException(
                    "Button at index " + index + " on " + describe() + " is "
                            + b.getClass().getSimpleName() + ", not a JRadioButton");
        }
        JRadioButtonFixture fixture = frameFixture.radioButton(
                Fixtures.referenceMatcher((JRadioButton) b, JRadioButton.class));
        // The button is passed along with the fixture's check action. The fixture was looked up
        // from this same button instance.
        performClick(b, fixture::check);
        return this;
    }

    @Override
    @NotNull
    public RadioButtonsHandle assertSelectedLabel(@NotNull String expected) {
        String actual = getSelectedLabel();
        // When nothing is selected, getSelectedLabel gives an empty string, so expecting "" passes
        // in that case.
        if (!Objects.equals(expected, actual))
            throw new AssertionError("Expected " + describe() + " selection to be \"" + expected
                    + "\" but was \"" + actual + "\"");
        return this;
    }

    @Override
    @NotNull
    public RadioButtonsHandle assertEnabled() {
        checkEnabled();
        return this;
    }

    @Override
    @NotNull
    public RadioButtonsHandle assertDisabled() {
        checkDisabled();
        return this;
    }

    @Override
    @NotNull
    public RadioButtonsHandle assertVisible() {
        checkVisible();
        return this;
    }

    @Override
    @NotNull
    public RadioButtonsHandle assertInvisible() {
        checkInvisible();
        return this;
    }

    private List<AbstractButton> radioButtons() {
        // Copies the group's members into a fresh list so callers can index into it and read its
        // size.
        ButtonGroup group = radiobuttonsComponent.getConfigurationObject();
        List<AbstractButton> out = new ArrayList<>(group.getButtonCount());
        Enumeration<AbstractButton> en = group.getElements();
        while (en.hasMoreElements()) out.add(en.nextElement());
        return out;
    }

    private static JRadioButton firstRadioButton(RadiobuttonsComponent radiobuttonsComponent) {
        ButtonGroup group = radiobuttonsComponent.getConfigurationObject();
        Enumeration<AbstractButton> en = group.getElements();
        while (en.hasMoreElements()) {
            AbstractButton b = en.nextElement();
            // Members that are not JRadioButtons are skipped, and only the first radio button
            // found is returned.
            if (b instanceof JRadioButton) return (JRadioButton) b;
        }
        throw new InstallerTestException(
                "RadiobuttonsComponent has no JRadioButton children");
    }
}
