/*
 * Test handle for the screen the wizard is showing: it finds form components on that screen,
 * builds typed handles for them, and presses and inspects the wizard's navigation buttons. Every
 * typed accessor goes through one of two handle methods. One works by id and takes the first
 * component with that id, which must be of the requested type; the other works by type alone and
 * needs exactly one component of that type. Both then build the handle with a factory lambda.
 * Handles that click or type get the frame fixture, which is created lazily and shared by
 * everything built from this screen handle. Navigation presses Next, Back or Cancel by button
 * name; nextScreen and previousScreen then wait on the navigation barrier, while cancel and finish
 * return right after the click.
 */
package com.install4j.runtime.test.ui;

import com.install4j.api.formcomponents.AbstractFormComponent;
import com.install4j.api.screens.Screen;
import com.install4j.api.test.InstallerTestException;
import com.install4j.api.test.exceptions.FormComponentNotFoundException;
import com.install4j.api.test.exceptions.FormComponentNotUniqueException;
import com.install4j.api.test.exceptions.FormComponentTypeMismatchException;
import com.install4j.api.test.formcomponents.ButtonHandle;
import com.install4j.api.test.formcomponents.CheckBoxHandle;
import com.install4j.api.test.formcomponents.ComboBoxHandle;
import com.install4j.api.test.formcomponents.ComponentSelectorHandle;
import com.install4j.api.test.formcomponents.DarkModeSwitcherHandle;
import com.install4j.api.test.formcomponents.DateSpinnerHandle;
import com.install4j.api.test.formcomponents.DateTextFieldHandle;
import com.install4j.api.test.formcomponents.DirectoryChooserHandle;
import com.install4j.api.test.formcomponents.DropdownListHandle;
import com.install4j.api.test.formcomponents.FileAssociationsHandle;
import com.install4j.api.test.formcomponents.FileEditorHandle;
import com.install4j.api.test.formcomponents.FormComponentHandle;
import com.install4j.api.test.formcomponents.FormFileChooserHandle;
import com.install4j.api.test.formcomponents.HtmlDisplayHandle;
import com.install4j.api.test.formcomponents.HyperlinkActionLabelHandle;
import com.install4j.api.test.formcomponents.HyperlinkLabelHandle;
import com.install4j.api.test.formcomponents.InstallationScopeChooserHandle;
import com.install4j.api.test.formcomponents.IntegerTextFieldHandle;
import com.install4j.api.test.formcomponents.KeyValuePairHandle;
import com.install4j.api.test.formcomponents.LabelHandle;
import com.install4j.api.test.formcomponents.LicenseHandle;
import com.install4j.api.test.formcomponents.ListHandle;
import com.install4j.api.test.formcomponents.ListSpinnerHandle;
import com.install4j.api.test.formcomponents.LogFileViewerHandle;
import com.install4j.api.test.formcomponents.MaskTextFieldHandle;
import com.install4j.api.test.formcomponents.MultilineHtmlLabelHandle;
import com.install4j.api.test.formcomponents.MultilineLabelHandle;
import com.install4j.api.test.formcomponents.NumberSpinnerHandle;
import com.install4j.api.test.formcomponents.PasswordFieldHandle;
import com.install4j.api.test.formcomponents.ProgramGroupHandle;
import com.install4j.api.test.formcomponents.ProgressHandle;
import com.install4j.api.test.formcomponents.RadioButtonHandle;
import com.install4j.api.test.formcomponents.RadioButtonsHandle;
import com.install4j.api.test.formcomponents.SimpleLeadingLabelHandle;
import com.install4j.api.test.formcomponents.SliderHandle;
import com.install4j.api.test.formcomponents.StreamlinedInstallationChooserHandle;
import com.install4j.api.test.formcomponents.TextAreaHandle;
import com.install4j.api.test.formcomponents.TextFieldHandle;
import com.install4j.api.test.formcomponents.UpdateScheduleSelectorHandle;
import com.install4j.api.test.formcomponents.UserSelectorHandle;
import com.install4j.api.test.ui.InstallationTypeSelectorHandle;
import com.install4j.api.test.ui.ScreenHandle;
import com.install4j.api.test.ui.StandardProgramGroupHandle;
import com.install4j.runtime.beans.formcomponents.ButtonComponent;
import com.install4j.runtime.beans.formcomponents.CheckboxComponent;
import com.install4j.runtime.beans.formcomponents.ComboboxComponent;
import com.install4j.runtime.beans.formcomponents.ComponentSelectorComponent;
import com.install4j.runtime.beans.formcomponents.DarkModeSwitcherComponent;
import com.install4j.runtime.beans.formcomponents.DateSpinnerComponent;
import com.install4j.runtime.beans.formcomponents.DateTextfieldComponent;
import com.install4j.runtime.beans.formcomponents.DropdownListComponent;
import com.install4j.runtime.beans.formcomponents.FileAssociationsComponent;
import com.install4j.runtime.beans.formcomponents.FileChooserComponent;
import com.install4j.runtime.beans.formcomponents.FileEditorComponent;
import com.install4j.runtime.beans.formcomponents.HtmlDisplayFormComponent;
import com.install4j.runtime.beans.formcomponents.HyperlinkActionLabelComponent;
import com.install4j.runtime.beans.formcomponents.HyperlinkLabelComponent;
import com.install4j.runtime.beans.formcomponents.InstallationDirectoryChooserComponent;
import com.install4j.runtime.beans.formcomponents.InstallationScopeChooserComponent;
import com.install4j.runtime.beans.formcomponents.IntegerTextfieldComponent;
import com.install4j.runtime.beans.formcomponents.KeyValuePairComponent;
import com.install4j.runtime.beans.formcomponents.LabelComponent;
import com.install4j.runtime.beans.formcomponents.LicenseComponent;
import com.install4j.runtime.beans.formcomponents.ListComponent;
import com.install4j.runtime.beans.formcomponents.ListSpinnerComponent;
import com.install4j.runtime.beans.formcomponents.LogFileViewerComponent;
import com.install4j.runtime.beans.formcomponents.MaskTextfieldComponent;
import com.install4j.runtime.beans.formcomponents.MultilineHtmlLabelComponent;
import com.install4j.runtime.beans.formcomponents.MultilineLabelComponent;
import com.install4j.runtime.beans.formcomponents.NumberSpinnerComponent;
import com.install4j.runtime.beans.formcomponents.PasswordComponent;
import com.install4j.runtime.beans.formcomponents.ProgramGroupComponent;
import com.install4j.runtime.beans.formcomponents.ProgressComponent;
import com.install4j.runtime.beans.formcomponents.RadiobuttonsComponent;
import com.install4j.runtime.beans.formcomponents.SimpleLeadingLabelComponent;
import com.install4j.runtime.beans.formcomponents.SingleRadiobuttonComponent;
import com.install4j.runtime.beans.formcomponents.SliderComponent;
import com.install4j.runtime.beans.formcomponents.StreamlinedInstallationChooserComponent;
import com.install4j.runtime.beans.formcomponents.TextAreaComponent;
import com.install4j.runtime.beans.formcomponents.TextfieldComponent;
import com.install4j.runtime.beans.formcomponents.UpdateScheduleSelectorComponent;
import com.install4j.runtime.beans.formcomponents.UserSelectorComponent;
import com.install4j.runtime.beans.screens.AbstractScreen;
import com.install4j.runtime.beans.screens.InstallationTypeScreen;
import com.install4j.runtime.beans.screens.StandardProgramGroupScreen;
import com.install4j.runtime.test.Fixtures;
import com.install4j.runtime.test.TestRobot;
import com.install4j.runtime.test.formcomponents.ButtonHandleImpl;
import com.install4j.runtime.test.formcomponents.CheckBoxHandleImpl;
import com.install4j.runtime.test.formcomponents.ComboBoxHandleImpl;
import com.install4j.runtime.test.formcomponents.ComponentSelectorHandleImpl;
import com.install4j.runtime.test.formcomponents.DarkModeSwitcherHandleImpl;
import com.install4j.runtime.test.formcomponents.DateSpinnerHandleImpl;
import com.install4j.runtime.test.formcomponents.DateTextFieldHandleImpl;
import com.install4j.runtime.test.formcomponents.DirectoryChooserHandleImpl;
import com.install4j.runtime.test.formcomponents.DropdownListHandleImpl;
import com.install4j.runtime.test.formcomponents.FileAssociationsHandleImpl;
import com.install4j.runtime.test.formcomponents.FileEditorHandleImpl;
import com.install4j.runtime.test.formcomponents.FormComponentHandleImpl;
import com.install4j.runtime.test.formcomponents.FormFileChooserHandleImpl;
import com.install4j.runtime.test.formcomponents.HtmlDisplayHandleImpl;
import com.install4j.runtime.test.formcomponents.HyperlinkActionLabelHandleImpl;
import com.install4j.runtime.test.formcomponents.HyperlinkLabelHandleImpl;
import com.install4j.runtime.test.formcomponents.InstallationScopeChooserHandleImpl;
import com.install4j.runtime.test.formcomponents.IntegerTextFieldHandleImpl;
import com.install4j.runtime.test.formcomponents.KeyValuePairHandleImpl;
import com.install4j.runtime.test.formcomponents.LabelHandleImpl;
import com.install4j.runtime.test.formcomponents.LicenseHandleImpl;
import com.install4j.runtime.test.formcomponents.ListHandleImpl;
import com.install4j.runtime.test.formcomponents.ListSpinnerHandleImpl;
import com.install4j.runtime.test.formcomponents.LogFileViewerHandleImpl;
import com.install4j.runtime.test.formcomponents.MaskTextFieldHandleImpl;
import com.install4j.runtime.test.formcomponents.MultilineHtmlLabelHandleImpl;
import com.install4j.runtime.test.formcomponents.MultilineLabelHandleImpl;
import com.install4j.runtime.test.formcomponents.NumberSpinnerHandleImpl;
import com.install4j.runtime.test.formcomponents.PasswordFieldHandleImpl;
import com.install4j.runtime.test.formcomponents.ProgramGroupHandleImpl;
import com.install4j.runtime.test.formcomponents.ProgressHandleImpl;
import com.install4j.runtime.test.formcomponents.RadioButtonHandleImpl;
import com.install4j.runtime.test.formcomponents.RadioButtonsHandleImpl;
import com.install4j.runtime.test.formcomponents.SimpleLeadingLabelHandleImpl;
import com.install4j.runtime.test.formcomponents.SliderHandleImpl;
import com.install4j.runtime.test.formcomponents.StreamlinedInstallationChooserHandleImpl;
import com.install4j.runtime.test.formcomponents.TextAreaHandleImpl;
import com.install4j.runtime.test.formcomponents.TextFieldHandleImpl;
import com.install4j.runtime.test.formcomponents.UpdateScheduleSelectorHandleImpl;
import com.install4j.runtime.test.formcomponents.UserSelectorHandleImpl;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.FrameFixture;

import java.awt.Window;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.BiFunction;

import javax.swing.JButton;

import org.jetbrains.annotations.NotNull;

/**
 * Handle of the screen that the wizard shows. Form components are looked up among the screen's
 * own components, by id or, in the no-argument accessors, as the only one of their kind. The
 * wizard's buttons are found by their Swing names (back, next, cancel); there is no separate
 * Finish button: on the last screen Next finishes.
 */
public final class ScreenHandleImpl extends AbstractUiContainer implements ScreenHandle {

    /**
     * The wizard screen whose title, subtitle and form components are read; only AbstractScreen
     * instances provide them here.
     */
    private final Screen screen;
    /**
     * The window in which the navigation buttons are searched and from which the frame fixture is
     * built.
     */
    private final Window frame;
    private final String id;
    /**
     * After clicking, nextScreen and previousScreen call awaitNavigation on this barrier with
     * defaultTimeout.
     */
    private final NavigationBarrier barrier;
    /**
     * Timeout passed to the barrier by the waiting navigation methods; the variants that take an
     * action do not use it.
     */
    private final Duration defaultTimeout;
    /**
     * Null until containerFixture first runs, and then reused; it is not final because of that
     * lazy creation.
     */
    private FrameFixture frameFixture;

    public ScreenHandleImpl(@NotNull Screen screen, @NotNull Window frame, @NotNull String id,
                            @NotNull NavigationBarrier barrier, @NotNull Duration defaultTimeout) {
        this.screen = screen;
        this.frame = frame;
        this.id = id;
        this.barrier = barrier;
        this.defaultTimeout = defaultTimeout;
    }

    @Override
    protected @NotNull Window targetWindow() {
        return frame;
    }

    @Override
    protected synchronized @NotNull FrameFixture containerFixture() {
        // Synchronized, so two threads asking at once still get a single fixture; a screen handle
        // that never builds a fixture-using handle or presses a button never creates one.
        if (frameFixture == null) {
            frameFixture = Fixtures.frameFixture(frame);
        }
        return frameFixture;
    }

    @Override
    protected String describeContainer() {
        return "screen '" + id + "'";
    }

    @Override
    public @NotNull String getId() {
        return id;
    }

    @Override
    public @NotNull String getTitle() {
        // A screen that is not an AbstractScreen has no title here, and a null title is reported
        // as the empty string.
        return TestRobot.callOnEdt(() -> screen instanceof AbstractScreen
                ? Objects.requireNonNullElse(((AbstractScreen) screen).getTitle(), "") : "");
    }

    @Override
    public @NotNull String getSubtitle() {
        // Same rules as getTitle: the empty string for other screen types or a null subtitle.
        return TestRobot.callOnEdt(() -> screen instanceof AbstractScreen
                ? Objects.requireNonNullElse(((AbstractScreen) screen).getSubtitle(), "") : "");
    }

    private List<AbstractFormComponent> components() {
        // Screens that are not AbstractScreen count as having no form components, so every lookup
        // on them ends in FormComponentNotFoundException and the id list is empty.
        return screen instanceof AbstractScreen ? ((AbstractScreen) screen).getFormComponents() : Collections.emptyList();
    }

    @Override
    public @NotNull List<String> getFormComponentIds() {
        // Ids come in the order the screen lists its components, duplicates included.
        List<String> ids = new ArrayList<>();
        for (AbstractFormComponent component : components()) {
            ids.add(component.getId());
        }
        return ids;
    }

    @Override
    public boolean hasFormComponent(@NotNull String id) {
        // Builds the full id list on each call and then searches it.
        return getFormComponentIds().contains(id);
    }

    @Override
    public @NotNull FormComponentHandle formComponent(@NotNull String id) {
        // The generic handle takes any component type, with no type check; byId still throws if
        // the id is absent.
        return new FormComponentHandleImpl(id, byId(id));
    }

    private AbstractFormComponent byId(String componentId) {
        // The first component with the id wins, so when two components share an id, the later one
        // cannot be reached by id.
        for (AbstractFormComponent component : components()) {
            if (component.getId().equals(componentId)) {
                return component;
            }
        }
        // The message lists every id on the screen to help spot typos, e.g. "No form component
        // with id 'name' on screen 'info'. Ids: [email, phone]".
        throw new FormComponentNotFoundException("No form component with id '" + componentId + "' on "
                + describeContainer() + ". Ids: " + getFormComponentIds());
    }

    /** The component with the id, which must be of the type. */
    private <C, H> H handle(String componentId, Class<C> type, BiFunction<String, C, H> factory) {
        AbstractFormComponent component = byId(componentId);
        // isInstance also accepts subclasses of the requested type.
        if (!type.isInstance(component)) {
            // For example, asking textField("email") when email is a label gives "Form component
            // 'email' on screen 'info' is a LabelComponent, not a TextfieldComponent".
            throw new FormComponentTypeMismatchException("Form component '" + componentId + "' on " + describeContainer()
                    + " is a " + component.getClass().getSimpleName() + ", not a " + type.getSimpleName());
        }
        // The factory receives the requested id and the component already cast, so the handle
        // constructors need no casts of their own.
        return factory.apply(componentId, type.cast(component));
    }

    /** The only component of the type on the screen. */
    private <C, H> H handle(Class<C> type, BiFunction<String, C, H> factory) {
        // Collects every component of the type in screen order, subclasses included, so a subclass
        // instance also counts toward the uniqueness check.
        List<AbstractFormComponent> found = new ArrayList<>();
        for (AbstractFormComponent component : components()) {
            if (type.isInstance(component)) {
                found.add(component);
            }
        }
        // With no match at all, the message names the type instead of listing ids.
        if (found.isEmpty()) {
            throw new FormComponentNotFoundException("No " + type.getSimpleName() + " on " + describeContainer());
        }
        if (found.size() > 1) {
            List<String> ids = new ArrayList<>();
            found.forEach(component -> ids.add(component.getId()));
            // With two matches, ids a and b, the message reads "2 TextfieldComponents on screen
            // '...': [a, b]; pass an id", pointing the caller to the id overload.
            throw new FormComponentNotUniqueException(found.size() + " " + type.getSimpleName() + "s on "
                    + describeContainer() + ": " + ids + "; pass an id");
        }
        // The id given to the factory is the one found on the component, since the caller gave
        // none.
        return factory.apply(found.get(0).getId(), type.cast(found.get(0)));
    }

    @Override
    public @NotNull TextFieldHandle textField(@NotNull String id) {
        // containerFixture() is called inside the lambda, so the fixture is created only after the
        // lookup and the type check have passed.
        return handle(id, TextfieldComponent.class, (i, c) -> new TextFieldHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull TextFieldHandle textField() {
        // Fails when the screen has no text field or more than one; in the second case the id
        // overload picks one.
        return handle(TextfieldComponent.class, (i, c) -> new TextFieldHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull PasswordFieldHandle passwordField(@NotNull String id) {
        // Password fields are PasswordComponent instances.
        return handle(id, PasswordComponent.class, (i, c) -> new PasswordFieldHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull PasswordFieldHandle passwordField() {
        return handle(PasswordComponent.class, (i, c) -> new PasswordFieldHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull TextAreaHandle textArea(@NotNull String id) {
        return handle(id, TextAreaComponent.class, (i, c) -> new TextAreaHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull TextAreaHandle textArea() {
        return handle(TextAreaComponent.class, (i, c) -> new TextAreaHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull IntegerTextFieldHandle integerTextField(@NotNull String id) {
        // Integer text fields have their own component type, so textField does not find them by
        // type unless that type extends TextfieldComponent.
        return handle(id, IntegerTextfieldComponent.class, (i, c) -> new IntegerTextFieldHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull IntegerTextFieldHandle integerTextField() {
        return handle(IntegerTextfieldComponent.class, (i, c) -> new IntegerTextFieldHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull MaskTextFieldHandle maskTextField(@NotNull String id) {
        return handle(id, MaskTextfieldComponent.class, (i, c) -> new MaskTextFieldHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull MaskTextFieldHandle maskTextField() {
        return handle(MaskTextfieldComponent.class, (i, c) -> new MaskTextFieldHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull DateTextFieldHandle dateTextField(@NotNull String id) {
        return handle(id, DateTextfieldComponent.class, (i, c) -> new DateTextFieldHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull DateTextFieldHandle dateTextField() {
        return handle(DateTextfieldComponent.class, (i, c) -> new DateTextFieldHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull RadioButtonHandle radioButton(@NotNull String id) {
        // A single radio button is a SingleRadiobuttonComponent; groups are reached through
        // radioButtons and RadiobuttonsComponent.
        return handle(id, SingleRadiobuttonComponent.class, (i, c) -> new RadioButtonHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull RadioButtonHandle radioButton() {
        return handle(SingleRadiobuttonComponent.class, (i, c) -> new RadioButtonHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull CheckBoxHandle checkBox(@NotNull String id) {
        return handle(id, CheckboxComponent.class, (i, c) -> new CheckBoxHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull CheckBoxHandle checkBox() {
        return handle(CheckboxComponent.class, (i, c) -> new CheckBoxHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull MultilineLabelHandle multilineLabel(@NotNull String id) {
        // Label-like handles get only the id and the component, not the frame fixture, so building
        // them never creates it.
        return handle(id, MultilineLabelComponent.class, (i, c) -> new MultilineLabelHandleImpl(i, c));
    }

    @Override
    public @NotNull MultilineLabelHandle multilineLabel() {
        return handle(MultilineLabelComponent.class, (i, c) -> new MultilineLabelHandleImpl(i, c));
    }

    @Override
    public @NotNull MultilineHtmlLabelHandle multilineHtmlLabel(@NotNull String id) {
        return handle(id, MultilineHtmlLabelComponent.class, (i, c) -> new MultilineHtmlLabelHandleImpl(i, c));
    }

    @Override
    public @NotNull MultilineHtmlLabelHandle multilineHtmlLabel() {
        return handle(MultilineHtmlLabelComponent.class, (i, c) -> new MultilineHtmlLabelHandleImpl(i, c));
    }

    @Override
    public @NotNull HyperlinkLabelHandle hyperlinkLabel(@NotNull String id) {
        return handle(id, HyperlinkLabelComponent.class, (i, c) -> new HyperlinkLabelHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull HyperlinkLabelHandle hyperlinkLabel() {
        return handle(HyperlinkLabelComponent.class, (i, c) -> new HyperlinkLabelHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull HyperlinkActionLabelHandle hyperlinkActionLabel(@NotNull String id) {
        return handle(id, HyperlinkActionLabelComponent.class, (i, c) -> new HyperlinkActionLabelHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull HyperlinkActionLabelHandle hyperlinkActionLabel() {
        return handle(HyperlinkActionLabelComponent.class, (i, c) -> new HyperlinkActionLabelHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull LogFileViewerHandle logFileViewer(@NotNull String id) {
        // The log file viewer handle is also built without the fixture.
        return handle(id, LogFileViewerComponent.class, (i, c) -> new LogFileViewerHandleImpl(i, c));
    }

    @Override
    public @NotNull LogFileViewerHandle logFileViewer() {
        return handle(LogFileViewerComponent.class, (i, c) -> new LogFileViewerHandleImpl(i, c));
    }

    @Override
    public @NotNull LabelHandle label(@NotNull String id) {
        return handle(id, LabelComponent.class, (i, c) -> new LabelHandleImpl(i, c));
    }

    @Override
    public @NotNull LabelHandle label() {
        return handle(LabelComponent.class, (i, c) -> new LabelHandleImpl(i, c));
    }

    @Override
    public @NotNull ButtonHandle button(@NotNull String id) {
        // ButtonComponent is a form component placed on the screen; the wizard's Next, Back and
        // Cancel buttons are pressed through press instead.
        return handle(id, ButtonComponent.class, (i, c) -> new ButtonHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull ButtonHandle button() {
        return handle(ButtonComponent.class, (i, c) -> new ButtonHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull RadioButtonsHandle radioButtons(@NotNull String id) {
        // The whole group is one RadiobuttonsComponent, so the no-argument form fails only when
        // the screen has several groups.
        return handle(id, RadiobuttonsComponent.class, (i, c) -> new RadioButtonsHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull RadioButtonsHandle radioButtons() {
        return handle(RadiobuttonsComponent.class, (i, c) -> new RadioButtonsHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull ComboBoxHandle comboBox(@NotNull String id) {
        // Looked up as ComboboxComponent; dropdown lists have their own accessor, typed on
        // DropdownListComponent.
        return handle(id, ComboboxComponent.class, (i, c) -> new ComboBoxHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull ComboBoxHandle comboBox() {
        return handle(ComboboxComponent.class, (i, c) -> new ComboBoxHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull DropdownListHandle dropdownList(@NotNull String id) {
        return handle(id, DropdownListComponent.class, (i, c) -> new DropdownListHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull DropdownListHandle dropdownList() {
        return handle(DropdownListComponent.class, (i, c) -> new DropdownListHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull ListHandle list(@NotNull String id) {
        return handle(id, ListComponent.class, (i, c) -> new ListHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull ListHandle list() {
        return handle(ListComponent.class, (i, c) -> new ListHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull NumberSpinnerHandle numberSpinner(@NotNull String id) {
        return handle(id, NumberSpinnerComponent.class, (i, c) -> new NumberSpinnerHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull NumberSpinnerHandle numberSpinner() {
        return handle(NumberSpinnerComponent.class, (i, c) -> new NumberSpinnerHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull SliderHandle slider(@NotNull String id) {
        return handle(id, SliderComponent.class, (i, c) -> new SliderHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull SliderHandle slider() {
        return handle(SliderComponent.class, (i, c) -> new SliderHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull ListSpinnerHandle listSpinner(@NotNull String id) {
        return handle(id, ListSpinnerComponent.class, (i, c) -> new ListSpinnerHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull ListSpinnerHandle listSpinner() {
        return handle(ListSpinnerComponent.class, (i, c) -> new ListSpinnerHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull DateSpinnerHandle dateSpinner(@NotNull String id) {
        return handle(id, DateSpinnerComponent.class, (i, c) -> new DateSpinnerHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull DateSpinnerHandle dateSpinner() {
        return handle(DateSpinnerComponent.class, (i, c) -> new DateSpinnerHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull LicenseHandle license(@NotNull String id) {
        return handle(id, LicenseComponent.class, (i, c) -> new LicenseHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull LicenseHandle license() {
        return handle(LicenseComponent.class, (i, c) -> new LicenseHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull DirectoryChooserHandle directoryChooser(@NotNull String id) {
        // The directory chooser handle wraps InstallationDirectoryChooserComponent, whose name
        // differs from the handle's.
        return handle(id, InstallationDirectoryChooserComponent.class, (i, c) -> new DirectoryChooserHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull DirectoryChooserHandle directoryChooser() {
        return handle(InstallationDirectoryChooserComponent.class, (i, c) -> new DirectoryChooserHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull ProgressHandle progress(@NotNull String id) {
        // The progress handle gets no fixture.
        return handle(id, ProgressComponent.class, (i, c) -> new ProgressHandleImpl(i, c));
    }

    @Override
    public @NotNull ProgressHandle progress() {
        return handle(ProgressComponent.class, (i, c) -> new ProgressHandleImpl(i, c));
    }

    @Override
    public @NotNull InstallationScopeChooserHandle installationScopeChooser(@NotNull String id) {
        return handle(id, InstallationScopeChooserComponent.class, (i, c) -> new InstallationScopeChooserHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull InstallationScopeChooserHandle installationScopeChooser() {
        return handle(InstallationScopeChooserComponent.class, (i, c) -> new InstallationScopeChooserHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull ComponentSelectorHandle componentSelector(@NotNull String id) {
        // The component selector handle is built without the fixture.
        return handle(id, ComponentSelectorComponent.class, (i, c) -> new ComponentSelectorHandleImpl(i, c));
    }

    @Override
    public @NotNull ComponentSelectorHandle componentSelector() {
        return handle(ComponentSelectorComponent.class, (i, c) -> new ComponentSelectorHandleImpl(i, c));
    }

    @Override
    public @NotNull HtmlDisplayHandle htmlDisplay(@NotNull String id) {
        // The HTML display handle wraps HtmlDisplayFormComponent and gets no fixture.
        return handle(id, HtmlDisplayFormComponent.class, (i, c) -> new HtmlDisplayHandleImpl(i, c));
    }

    @Override
    public @NotNull HtmlDisplayHandle htmlDisplay() {
        return handle(HtmlDisplayFormComponent.class, (i, c) -> new HtmlDisplayHandleImpl(i, c));
    }

    @Override
    public @NotNull KeyValuePairHandle keyValuePair(@NotNull String id) {
        return handle(id, KeyValuePairComponent.class, (i, c) -> new KeyValuePairHandleImpl(i, c));
    }

    @Override
    public @NotNull KeyValuePairHandle keyValuePair() {
        return handle(KeyValuePairComponent.class, (i, c) -> new KeyValuePairHandleImpl(i, c));
    }

    @Override
    public @NotNull FormFileChooserHandle formFileChooser(@NotNull String id) {
        // The form file chooser handle wraps FileChooserComponent.
        return handle(id, FileChooserComponent.class, (i, c) -> new FormFileChooserHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull FormFileChooserHandle formFileChooser() {
        return handle(FileChooserComponent.class, (i, c) -> new FormFileChooserHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull ProgramGroupHandle programGroup(@NotNull String id) {
        return handle(id, ProgramGroupComponent.class, (i, c) -> new ProgramGroupHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull ProgramGroupHandle programGroup() {
        return handle(ProgramGroupComponent.class, (i, c) -> new ProgramGroupHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull UpdateScheduleSelectorHandle updateScheduleSelector(@NotNull String id) {
        // The UpdateScheduleSelectorHandleImpl constructor casts the component's configuration
        // object to a combo box and looks up its fixture at once.
        return handle(id, UpdateScheduleSelectorComponent.class, (i, c) -> new UpdateScheduleSelectorHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull UpdateScheduleSelectorHandle updateScheduleSelector() {
        return handle(UpdateScheduleSelectorComponent.class, (i, c) -> new UpdateScheduleSelectorHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull StreamlinedInstallationChooserHandle streamlinedInstallationChooser(@NotNull String id) {
        return handle(id, StreamlinedInstallationChooserComponent.class, (i, c) -> new StreamlinedInstallationChooserHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull StreamlinedInstallationChooserHandle streamlinedInstallationChooser() {
        return handle(StreamlinedInstallationChooserComponent.class, (i, c) -> new StreamlinedInstallationChooserHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull DarkModeSwitcherHandle darkModeSwitcher(@NotNull String id) {
        return handle(id, DarkModeSwitcherComponent.class, (i, c) -> new DarkModeSwitcherHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull DarkModeSwitcherHandle darkModeSwitcher() {
        return handle(DarkModeSwitcherComponent.class, (i, c) -> new DarkModeSwitcherHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull FileEditorHandle fileEditor(@NotNull String id) {
        return handle(id, FileEditorComponent.class, (i, c) -> new FileEditorHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull FileEditorHandle fileEditor() {
        return handle(FileEditorComponent.class, (i, c) -> new FileEditorHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull FileAssociationsHandle fileAssociations(@NotNull String id) {
        return handle(id, FileAssociationsComponent.class, (i, c) -> new FileAssociationsHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull FileAssociationsHandle fileAssociations() {
        return handle(FileAssociationsComponent.class, (i, c) -> new FileAssociationsHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull UserSelectorHandle userSelector(@NotNull String id) {
        // The user selector handle keeps the fixture so it can click its browse and create buttons
        // later.
        return handle(id, UserSelectorComponent.class, (i, c) -> new UserSelectorHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull UserSelectorHandle userSelector() {
        return handle(UserSelectorComponent.class, (i, c) -> new UserSelectorHandleImpl(i, c, containerFixture()));
    }

    @Override
    public @NotNull SimpleLeadingLabelHandle simpleLeadingLabel(@NotNull String id) {
        // The simple leading label handle, like the other label handles, is built without the
        // fixture.
        return handle(id, SimpleLeadingLabelComponent.class, (i, c) -> new SimpleLeadingLabelHandleImpl(i, c));
    }

    @Override
    public @NotNull SimpleLeadingLabelHandle simpleLeadingLabel() {
        return handle(SimpleLeadingLabelComponent.class, (i, c) -> new SimpleLeadingLabelHandleImpl(i, c));
    }

    @Override
    public @NotNull InstallationTypeSelectorHandle installationTypeSelector() {
        // The installation type selector belongs to the screen itself, not to a form component, so
        // it needs an InstallationTypeScreen and throws InstallerTestException on any other
        // screen.
        if (!(screen instanceof InstallationTypeScreen)) {
            throw new InstallerTestException(describeContainer() + " is no installation type screen");
        }
        return new InstallationTypeSelectorHandleImpl((InstallationTypeScreen) screen);
    }

    @Override
    public @NotNull StandardProgramGroupHandle standardProgramGroup() {
        // Like installationTypeSelector, this wraps the screen itself and requires a
        // StandardProgramGroupScreen.
        if (!(screen instanceof StandardProgramGroupScreen)) {
            throw new InstallerTestException(describeContainer() + " is no program group screen");
        }
        return new StandardProgramGroupHandleImpl((StandardProgramGroupScreen) screen);
    }

    /** Clicks Next and returns without waiting for the next screen. */
    public void pressNext() {
        // Returns right after the click; nextScreen adds the wait for navigation.
        press("next");
    }

    public void pressPrevious() {
        press("back");
    }

    public void pressCancel() {
        press("cancel");
    }

    /** On the last screen, Next finishes. */
    public void pressFinish() {
        // Clicks the same "next" button as pressNext; nothing here checks that the screen is the
        // last one.
        press("next");
    }

    private void press(String buttonName) {
        // The button is found by its Swing name with the base class's find; "next", "back" and
        // "cancel" are the names this class passes.
        JButton button = find(JButton.class, buttonName);
        // The found button is passed to TestRobot.performClick and also used to build the fixture
        // matcher, so the click is aimed at that same instance.
        TestRobot.performClick(button, () -> containerFixture().button(Fixtures.referenceMatcher(button, JButton.class)).click());
    }

    @Override
    public void nextScreen() {
        // Clicks first, then waits on the barrier with the default timeout.
        pressNext();
        barrier.awaitNavigation(defaultTimeout);
    }

    /** Clicks Next, then runs the action in place of the wait for the next screen. */
    @Override
    public void nextScreen(@NotNull Runnable action) {
        pressNext();
        // The action runs right after the click, in place of the barrier wait; nothing here waits
        // for navigation.
        action.run();
    }

    @Override
    public void previousScreen() {
        pressPrevious();
        // Like nextScreen, with the Back button.
        barrier.awaitNavigation(defaultTimeout);
    }

    @Override
    public void previousScreen(@NotNull Runnable action) {
        pressPrevious();
        // Like nextScreen with an action, with the Back button.
        action.run();
    }

    @Override
    public void cancel() {
        // Cancel does not wait on the barrier; whatever follows the click is left to the caller.
        pressCancel();
    }

    @Override
    public void cancel(@NotNull Runnable action) {
        pressCancel();
        // Runs the action right after the Cancel click.
        action.run();
    }

    @Override
    public void finish() {
        // Finishing clicks Next and does not wait on the barrier.
        pressFinish();
    }

    @Override
    public void finish(@NotNull Runnable action) {
        pressFinish();
        // Runs the action right after the Next click that finishes.
        action.run();
    }

    @Override
    public boolean isNextEnabled() {
        // Reads the enabled state of the button named "next" through TestRobot.callOnEdt.
        return buttonEnabled("next");
    }

    @Override
    public boolean isPreviousEnabled() {
        return buttonEnabled("back");
    }

    @Override
    public boolean isCancelEnabled() {
        return buttonEnabled("cancel");
    }

    @Override
    public @NotNull String getNextButtonText() {
        // A null label on the button is returned as the empty string.
        return buttonText("next");
    }

    @Override
    public @NotNull String getPreviousButtonText() {
        return buttonText("back");
    }

    @Override
    public @NotNull String getCancelButtonText() {
        return buttonText("cancel");
    }

    private boolean buttonEnabled(String buttonName) {
        // The button is looked up again on every query rather than cached.
        JButton button = find(JButton.class, buttonName);
        return TestRobot.callOnEdt(button::isEnabled);
    }

    private String buttonText(String buttonName) {
        JButton button = find(JButton.class, buttonName);
        // The button text is read through TestRobot.callOnEdt, and a null text becomes "".
        return TestRobot.callOnEdt(() -> Objects.requireNonNullElse(button.getText(), ""));
    }

    @Override
    public String toString() {
        // Shows only the screen id, e.g. "ScreenHandleImpl[welcome]".
        return "ScreenHandleImpl[" + id + "]";
    }
}
