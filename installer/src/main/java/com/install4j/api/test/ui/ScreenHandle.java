package com.install4j.api.test.ui;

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

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Represents interaction with a screen. Interact with form components using the following generic methods:
 *
 * <ul>
 *     <li>{@link #getFormComponentIds()}</li>
 *     <li>{@link #hasFormComponent(String)}</li>
 *     <li>{@link #formComponent(String)}</li>
 * </ul>
 *
 * For special types of form components there are corresponding methods, e.g. {@link #textField(String)}.
 */
public interface ScreenHandle extends UiContainer {

    // form components access

    /**
     * Return the id of the screen.
     *
     * @return id of the screen
     */
    @NotNull String getId();

    /**
     * Returns the screen title.
     *
     * @return the screen title
     */
    @NotNull String getTitle();

    /**
     * Returns the screen subtitle.
     *
     * @return the screen subtitle
     */
    @NotNull String getSubtitle();

    /**
     * Return the list of form component ids on the screen.
     * @return A list of form component ids.
     */
    @NotNull List<String> getFormComponentIds();

    /**
     * Returns true if a form component with the given id is present on the screen.
     * @param id form component id
     * @return true if yes, false otherwise
     */
    boolean hasFormComponent(@NotNull String id);

    /**
     * Get a handle for the form component with the given id.
     *
     * @param id form component id
     * @return a handle for the form component
     */
    @NotNull FormComponentHandle formComponent(@NotNull String id);

    /**
     * Get a text field handle for the form component with the given id.
     *
     * @param id form component id
     * @return a text field handle
     */
    @NotNull TextFieldHandle textField(@NotNull String id);

    /**
     * Get a text field handle for the text field form component on the screen.
     *
     * @return a text field handle
     */
    @NotNull TextFieldHandle textField();

    /**
     * Get a password field handle for the form component with the given id.
     *
     * @param id form component id
     * @return a password field handle
     */
    @NotNull PasswordFieldHandle passwordField(@NotNull String id);

    /**
     * Get a password field handle for the password field form component on the screen.
     *
     * @return a password field handle
     */
    @NotNull PasswordFieldHandle passwordField();

    /**
     * Get a text area handle for the form component with the given id.
     *
     * @param id form component id
     * @return a text area handle
     */
    @NotNull TextAreaHandle textArea(@NotNull String id);

    /**
     * Get a text area handle for the text area form component on the screen.
     *
     * @return a text area handle
     */
    @NotNull TextAreaHandle textArea();

    /**
     * Get an integer text field handle for the form component with the given id.
     *
     * @param id form component id
     * @return an integer text field handle
     */
    @NotNull IntegerTextFieldHandle integerTextField(@NotNull String id);

    /**
     * Get an integer text field handle for the integer text field form component on the screen.
     *
     * @return an integer text field handle
     */
    @NotNull IntegerTextFieldHandle integerTextField();

    /**
     * Get a mask text field handle for the form component with the given id.
     *
     * @param id form component id
     * @return a mask text field handle
     */
    @NotNull MaskTextFieldHandle maskTextField(@NotNull String id);

    /**
     * Get a mask text field handle for the mask text field form component on the screen.
     *
     * @return a mask text field handle
     */
    @NotNull MaskTextFieldHandle maskTextField();

    /**
     * Get a date text field handle for the form component with the given id.
     *
     * @param id form component id
     * @return a date text field handle
     */
    @NotNull DateTextFieldHandle dateTextField(@NotNull String id);

    /**
     * Get a date text field handle for the date text field form component on the screen.
     *
     * @return a date text field handle
     */
    @NotNull DateTextFieldHandle dateTextField();

    /**
     * Get a radio button handle for the form component with the given id.
     *
     * @param id form component id
     * @return a radio button handle
     */
    @NotNull RadioButtonHandle radioButton(@NotNull String id);

    /**
     * Get a radio button handle for the radio button form component on the screen.
     *
     * @return a radio button handle
     */
    @NotNull RadioButtonHandle radioButton();

    /**
     * Get a check box handle for the form component with the given id.
     *
     * @param id form component id
     * @return a check box handle
     */
    @NotNull CheckBoxHandle checkBox(@NotNull String id);

    /**
     * Get a check box handle for the check box form component on the screen.
     *
     * @return a check box handle
     */
    @NotNull CheckBoxHandle checkBox();

    /**
     * Get a multiline label handle for the form component with the given id.
     *
     * @param id form component id
     * @return a multiline label handle
     */
    @NotNull MultilineLabelHandle multilineLabel(@NotNull String id);

    /**
     * Get a multiline label handle for the multiline label form component on the screen.
     *
     * @return a multiline label handle
     */
    @NotNull MultilineLabelHandle multilineLabel();

    /**
     * Get a multiline html label handle for the form component with the given id.
     *
     * @param id form component id
     * @return a multiline html label handle
     */
    @NotNull MultilineHtmlLabelHandle multilineHtmlLabel(@NotNull String id);

    /**
     * Get a multiline html label handle for the multiline html label form component on the screen.
     *
     * @return a multiline html label handle
     */
    @NotNull MultilineHtmlLabelHandle multilineHtmlLabel();

    /**
     * Get a hyperlink label handle for the form component with the given id.
     *
     * @param id form component id
     * @return a hyperlink label handle
     */
    @NotNull HyperlinkLabelHandle hyperlinkLabel(@NotNull String id);

    /**
     * Get a hyperlink label handle for the hyperlink label form component on the screen.
     *
     * @return a hyperlink label handle
     */
    @NotNull HyperlinkLabelHandle hyperlinkLabel();

    /**
     * Get a hyperlink action label handle for the form component with the given id.
     *
     * @param id form component id
     * @return a hyperlink action label handle
     */
    @NotNull HyperlinkActionLabelHandle hyperlinkActionLabel(@NotNull String id);

    /**
     * Get a hyperlink action label handle for the hyperlink action label form component on the screen.
     *
     * @return a hyperlink action label handle
     */
    @NotNull HyperlinkActionLabelHandle hyperlinkActionLabel();

    /**
     * Get a log file viewer handle for the form component with the given id.
     *
     * @param id form component id
     * @return a log file viewer handle
     */
    @NotNull LogFileViewerHandle logFileViewer(@NotNull String id);

    /**
     * Get a log file viewer handle for the log file viewer form component on the screen.
     *
     * @return a log file viewer handle
     */
    @NotNull LogFileViewerHandle logFileViewer();

    /**
     * Get a label handle for the form component with the given id.
     *
     * @param id form component id
     * @return a label handle
     */
    @NotNull LabelHandle label(@NotNull String id);

    /**
     * Get a label handle for the label form component on the screen.
     *
     * @return a label handle
     */
    @NotNull LabelHandle label();

    /**
     * Get a button handle for the form component with the given id.
     *
     * @param id form component id
     * @return a button handle
     */
    @NotNull ButtonHandle button(@NotNull String id);

    /**
     * Get a button handle for the button form component on the screen.
     *
     * @return a button handle
     */
    @NotNull ButtonHandle button();

    /**
     * Get a radio buttons handle for the form component with the given id.
     *
     * @param id form component id
     * @return a radio buttons handle
     */
    @NotNull RadioButtonsHandle radioButtons(@NotNull String id);

    /**
     * Get a radio buttons handle for the radio buttons form component on the screen.
     *
     * @return a radio buttons handle
     */
    @NotNull RadioButtonsHandle radioButtons();

    /**
     * Get a combo box handle for the form component with the given id.
     *
     * @param id form component id
     * @return a combo box handle
     */
    @NotNull ComboBoxHandle comboBox(@NotNull String id);

    /**
     * Get a combo box handle for the combo box form component on the screen.
     *
     * @return a combo box handle
     */
    @NotNull ComboBoxHandle comboBox();

    /**
     * Get a dropdown list handle for the form component with the given id.
     *
     * @param id form component id
     * @return a dropdown list handle
     */
    @NotNull DropdownListHandle dropdownList(@NotNull String id);

    /**
     * Get a dropdown list handle for the dropdown list form component on the screen.
     *
     * @return a dropdown list handle
     */
    @NotNull DropdownListHandle dropdownList();

    /**
     * Get a list handle for the form component with the given id.
     *
     * @param id form component id
     * @return a list handle
     */
    @NotNull ListHandle list(@NotNull String id);

    /**
     * Get a list handle for the list form component on the screen.
     *
     * @return a list handle
     */
    @NotNull ListHandle list();

    /**
     * Get a number spinner handle for the form component with the given id.
     *
     * @param id form component id
     * @return a number spinner handle
     */
    @NotNull NumberSpinnerHandle numberSpinner(@NotNull String id);

    /**
     * Get a number spinner handle for the number spinner form component on the screen.
     *
     * @return a number spinner handle
     */
    @NotNull NumberSpinnerHandle numberSpinner();

    /**
     * Get a slider handle for the form component with the given id.
     *
     * @param id form component id
     * @return a slider handle
     */
    @NotNull SliderHandle slider(@NotNull String id);

    /**
     * Get a slider handle for the slider form component on the screen.
     *
     * @return a slider handle
     */
    @NotNull SliderHandle slider();

    /**
     * Get a list spinner handle for the form component with the given id.
     *
     * @param id form component id
     * @return a list spinner handle
     */
    @NotNull ListSpinnerHandle listSpinner(@NotNull String id);

    /**
     * Get a list spinner handle for the list spinner form component on the screen.
     *
     * @return a list spinner handle
     */
    @NotNull ListSpinnerHandle listSpinner();

    /**
     * Get a date spinner handle for the form component with the given id.
     *
     * @param id form component id
     * @return a date spinner handle
     */
    @NotNull DateSpinnerHandle dateSpinner(@NotNull String id);

    /**
     * Get a date spinner handle for the date spinner form component on the screen.
     *
     * @return a date spinner handle
     */
    @NotNull DateSpinnerHandle dateSpinner();

    /**
     * Get a license handle for the form component with the given id.
     *
     * @param id form component id
     * @return a license handle
     */
    @NotNull LicenseHandle license(@NotNull String id);

    /**
     * Get a license handle for the license form component on the screen.
     *
     * @return a license handle
     */
    @NotNull LicenseHandle license();

    /**
     * Get a directory chooser handle for the form component with the given id.
     *
     * @param id form component id
     * @return a directory chooser handle
     */
    @NotNull DirectoryChooserHandle directoryChooser(@NotNull String id);

    /**
     * Get a directory chooser handle for the directory chooser form component on the screen.
     *
     * @return a directory chooser handle
     */
    @NotNull DirectoryChooserHandle directoryChooser();

    /**
     * Get a progress handle for the form component with the given id.
     *
     * @param id form component id
     * @return a progress handle
     */
    @NotNull ProgressHandle progress(@NotNull String id);

    /**
     * Get a progress handle for the progress form component on the screen.
     *
     * @return a progress handle
     */
    @NotNull ProgressHandle progress();

    /**
     * Get an installation scope chooser handle for the form component with the given id.
     *
     * @param id form component id
     * @return an installation scope chooser handle
     */
    @NotNull InstallationScopeChooserHandle installationScopeChooser(@NotNull String id);

    /**
     * Get an installation scope chooser handle for the installation scope chooser form component on the screen.
     *
     * @return an installation scope chooser handle
     */
    @NotNull InstallationScopeChooserHandle installationScopeChooser();

    /**
     * Get a component selector handle for the form component with the given id.
     *
     * @param id form component id
     * @return a component selector handle
     */
    @NotNull ComponentSelectorHandle componentSelector(@NotNull String id);

    /**
     * Get a component selector handle for the component selector form component on the screen.
     *
     * @return a component selector handle
     */
    @NotNull ComponentSelectorHandle componentSelector();

    /**
     * Get a html display handle for the form component with the given id.
     *
     * @param id form component id
     * @return a html display handle
     */
    @NotNull HtmlDisplayHandle htmlDisplay(@NotNull String id);

    /**
     * Get a html display handle for the html display form component on the screen.
     *
     * @return a html display handle
     */
    @NotNull HtmlDisplayHandle htmlDisplay();

    /**
     * Get a key value pair handle for the form component with the given id.
     *
     * @param id form component id
     * @return a key value pair handle
     */
    @NotNull KeyValuePairHandle keyValuePair(@NotNull String id);

    /**
     * Get a key value pair handle for the key value pair form component on the screen.
     *
     * @return a key value pair handle
     */
    @NotNull KeyValuePairHandle keyValuePair();

    /**
     * Get a form file chooser handle for the form component with the given id.
     *
     * @param id form component id
     * @return a form file chooser handle
     */
    @NotNull FormFileChooserHandle formFileChooser(@NotNull String id);

    /**
     * Get a form file chooser handle for the file chooser form component on the screen.
     *
     * @return a form file chooser handle
     */
    @NotNull FormFileChooserHandle formFileChooser();

    /**
     * Get a program group handle for the form component with the given id.
     *
     * @param id form component id
     * @return a program group handle
     */
    @NotNull ProgramGroupHandle programGroup(@NotNull String id);

    /**
     * Get a program group handle for the program group form component on the screen.
     *
     * @return a program group handle
     */
    @NotNull ProgramGroupHandle programGroup();

    /**
     * Get an update schedule selector handle for the form component with the given id.
     *
     * @param id form component id
     * @return an update schedule selector handle
     */
    @NotNull UpdateScheduleSelectorHandle updateScheduleSelector(@NotNull String id);

    /**
     * Get an update schedule selector handle for the update schedule selector form component on the screen.
     *
     * @return an update schedule selector handle
     */
    @NotNull UpdateScheduleSelectorHandle updateScheduleSelector();

    /**
     * Get a StreamlinedInstallationChooserHandle for the form component with the given id.
     *
     * @param id form component id
     * @return a StreamlinedInstallationChooserHandle
     */
    @NotNull StreamlinedInstallationChooserHandle streamlinedInstallationChooser(@NotNull String id);

    /**
     * Get a StreamlinedInstallationChooserHandle for the streamlined installation chooser form component on the screen.
     *
     * @return a StreamlinedInstallationChooserHandle
     */
    @NotNull StreamlinedInstallationChooserHandle streamlinedInstallationChooser();

    /**
     * Get a DarkModeSwitcherHandle for the form component with the given id.
     *
     * @param id form component id
     * @return a DarkModeSwitcherHandle
     */
    @NotNull DarkModeSwitcherHandle darkModeSwitcher(@NotNull String id);

    /**
     * Get a DarkModeSwitcherHandle for the dark mode switcher form component on the screen.
     *
     * @return a DarkModeSwitcherHandle
     */
    @NotNull DarkModeSwitcherHandle darkModeSwitcher();

    /**
     * Get a FileEditorHandle for the form component with the given id.
     *
     * @param id form component id
     * @return a FileEditorHandle
     */
    @NotNull FileEditorHandle fileEditor(@NotNull String id);

    /**
     * Get a FileEditorHandle for the file editor form component on the screen.
     *
     * @return a FileEditorHandle
     */
    @NotNull FileEditorHandle fileEditor();

    /**
     * Get a FileAssociationsHandle for the form component with the given id.
     *
     * @param id form component id
     * @return a FileAssociationsHandle
     */
    @NotNull FileAssociationsHandle fileAssociations(@NotNull String id);

    /**
     * Get a FileAssociationsHandle for the file associations form component on the screen.
     *
     * @return a FileAssociationsHandle
     */
    @NotNull FileAssociationsHandle fileAssociations();

    /**
     * Get a UserSelectorHandle for the form component with the given id.
     *
     * @param id form component id
     * @return a UserSelectorHandle
     */
    @NotNull UserSelectorHandle userSelector(@NotNull String id);

    /**
     * Get a UserSelectorHandle for the user selector form component on the screen.
     *
     * @return a UserSelectorHandle
     */
    @NotNull UserSelectorHandle userSelector();

    /**
     * Get a SimpleLeadingLabelHandle for the form component with the given id.
     *
     * @param id form component id
     * @return a SimpleLeadingLabelHandle
     */
    @NotNull SimpleLeadingLabelHandle simpleLeadingLabel(@NotNull String id);

    /**
     * Get a SimpleLeadingLabelHandle for the simple leading label form component on the screen.
     *
     * @return a SimpleLeadingLabelHandle
     */
    @NotNull SimpleLeadingLabelHandle simpleLeadingLabel();

    /**
     * Get a handle for the installation type selector on this screen.
     *
     * <p>Used via {@code screen.installationTypeSelector().assertSelectedType("expert")}.</p>
     *
     * @return an installation type selector handle
     */
    @NotNull InstallationTypeSelectorHandle installationTypeSelector();

    /**
     * Handle for the standard program-group section of this screen.
     *
     * <p>Used via {@code screen.standardProgramGroup().setProgramGroupEnabled(false)} or
     * {@code screen.standardProgramGroup().assertProgramGroupName("My App")}.</p>
     *
     * @return a standard program group handle
     */
    @NotNull StandardProgramGroupHandle standardProgramGroup();

    /**
     * Click the "Next" button.
     */
    void nextScreen();

    /**
     * Move to the next screen, using the given action in place of the default click.
     *
     * @param action the action to run
     */
    void nextScreen(@NotNull Runnable action);

    /**
     * Click the "Previous" button.
     */
    void previousScreen();

    /**
     * Move to the previous screen, using the given action in place of the default click.
     *
     * @param action the action to run
     */
    void previousScreen(@NotNull Runnable action);

    /**
     * Click the "Cancel" button.
     */
    void cancel();

    /**
     * Cancel the screen, using the given action in place of the default click.
     *
     * @param action the action to run
     */
    void cancel(@NotNull Runnable action);

    /**
     * Finish the screen.
     */
    void finish();

    /**
     * Finish the screen, using the given action in place of the default click.
     *
     * @param action the action to run
     */
    void finish(@NotNull Runnable action);

    /**
     * Whether the next button is enabled.
     *
     * @return true, if the next button is enabled
     */
    boolean isNextEnabled();

    /**
     * Whether the previous button is enabled.
     *
     * @return true, if the previous button is enabled
     */
    boolean isPreviousEnabled();

    /**
     * Whether the cancel button is enabled.
     *
     * @return true, if the cancel button is enabled
     */
    boolean isCancelEnabled();

    /**
     * The text of the next button.
     *
     * @return the text of the next button
     */
    @NotNull String getNextButtonText();

    /**
     * The text of the previous button.
     *
     * @return the text of the previous button
     */
    @NotNull String getPreviousButtonText();

    /**
     * The text of the cancel button.
     *
     * @return the text of the cancel button
     */
    @NotNull String getCancelButtonText();
}
