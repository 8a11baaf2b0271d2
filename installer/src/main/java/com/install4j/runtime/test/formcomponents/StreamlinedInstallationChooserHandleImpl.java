/*
 * Lets installer tests choose between the streamlined and customized options of an installation
 * chooser component and read which one is active. The two radio buttons are fetched from the
 * component once at construction, and a fixture is found for each button from that button
 * instance. The select methods click through TestRobot.performClick with the matching button and
 * fixture. The current choice and the enabled and visible state are read from the component itself
 * on the EDT, not from the buttons. The class does not extend AbstractHandle, so each assert
 * builds its own AssertionError naming the id.
 */
package com.install4j.runtime.test.formcomponents;

import com.install4j.api.test.formcomponents.StreamlinedInstallationChooserHandle;
import com.install4j.runtime.beans.formcomponents.StreamlinedInstallationChooserComponent;
import com.install4j.runtime.test.Fixtures;
import com.install4j.runtime.test.TestRobot;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.FrameFixture;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.JRadioButtonFixture;

import javax.swing.JRadioButton;

import org.jetbrains.annotations.NotNull;

/**
 * Handle backed by the two radio buttons of a {@link StreamlinedInstallationChooserComponent}.
 */
public final class StreamlinedInstallationChooserHandleImpl implements StreamlinedInstallationChooserHandle {

    private final String id;
    private final StreamlinedInstallationChooserComponent streamlinedComponent;

    /**
     * The button references are captured once, and the fixtures below are built from these same
     * instances.
     */
    private final JRadioButton streamlinedRadioButton;
    private final JRadioButton customizedRadioButton;

    private final JRadioButtonFixture streamlinedFixture;
    private final JRadioButtonFixture customizedFixture;

    public StreamlinedInstallationChooserHandleImpl(@NotNull String id,
                                                    @NotNull StreamlinedInstallationChooserComponent streamlinedComponent,
                                                    @NotNull FrameFixture frameFixture) {
        this.id = id;
        this.streamlinedComponent = streamlinedComponent;
        this.streamlinedRadioButton = streamlinedComponent.getStreamlinedRadioButton();
        this.customizedRadioButton = streamlinedComponent.getCustomizedRadioButton();
        this.streamlinedFixture = frameFixture.radioButton(
                Fixtures.referenceMatcher(streamlinedRadioButton, JRadioButton.class));
        this.customizedFixture = frameFixture.radioButton(
                Fixtures.referenceMatcher(customizedRadioButton, JRadioButton.class));
    }

    @Override
    @NotNull
    public String getId() {
        return id;
    }

    @Override
    @NotNull
    public StreamlinedInstallationChooserHandle selectStreamlined() {
        // The button and its fixture are passed as a pair; selectCustomized does the same with the
        // other pair.
        TestRobot.performClick(streamlinedRadioButton, streamlinedFixture::check);
        return this;
    }

    @Override
    @NotNull
    public StreamlinedInstallationChooserHandle selectCustomized() {
        TestRobot.performClick(customizedRadioButton, customizedFixture::check);
        return this;
    }

    @Override
    public boolean isStreamlined() {
        // Reports the component's isUpdate flag, so the result reflects the component's state
        // rather than reading either radio button's selection.
        return TestRobot.callOnEdt(streamlinedComponent::isUpdate);
    }

    @Override
    public boolean isEnabled() {
        // Enabled and visible describe the chooser component as a whole, not either button.
        return TestRobot.callOnEdt(streamlinedComponent::isEnabled);
    }

    @Override
    public boolean isVisible() {
        return TestRobot.callOnEdt(streamlinedComponent::isVisible);
    }

    @Override
    @NotNull
    public StreamlinedInstallationChooserHandle assertEnabled() {
        // Each assert reads its state once, on the EDT, and returns this so calls can be chained.
        if (!isEnabled())
            throw new AssertionError("Expected streamlined installation chooser '" + id + "' to be enabled");
        return this;
    }

    @Override
    @NotNull
    public StreamlinedInstallationChooserHandle assertDisabled() {
        if (isEnabled())
            throw new AssertionError("Expected streamlined installation chooser '" + id + "' to be disabled");
        return this;
    }

    @Override
    @NotNull
    public StreamlinedInstallationChooserHandle assertVisible() {
        if (!isVisible())
            throw new AssertionError("Expected streamlined installation chooser '" + id + "' to be visible");
        return this;
    }

    @Override
    @NotNull
    public StreamlinedInstallationChooserHandle assertInvisible() {
        if (isVisible())
            throw new AssertionError("Expected streamlined installation chooser '" + id + "' to be invisible");
        return this;
    }
}
