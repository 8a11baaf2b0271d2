/*
 * Drives an installer screen from a test session: most ScreenHandle calls are forwarded to a
 * ScreenHandleImpl that is reached through HandleProxy with the session and handle id given at
 * creation. Queries go through invoke, which returns the impl's result, and button presses go
 * through pushAction. nextScreen() and previousScreen() then block on the session until it reports
 * navigation or its default timeout ends; their handler variants run the caller's Runnable in
 * place of that wait. Form component lookups run against the impl, register the component with
 * HandleRegistry inside the same invoke, and wrap what register returns in a matching proxy that
 * shares this session. Apart from what HandleProxy keeps, the only state held here is the screen
 * id.
 */
package com.install4j.runtime.test.proxy.ui;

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
import com.install4j.runtime.test.proxy.HandleProxy;
import com.install4j.runtime.test.proxy.backend.HandleRegistry;
import com.install4j.runtime.test.proxy.formcomponents.ButtonHandleProxy;
import com.install4j.runtime.test.proxy.formcomponents.CheckBoxHandleProxy;
import com.install4j.runtime.test.proxy.formcomponents.ComboBoxHandleProxy;
import com.install4j.runtime.test.proxy.formcomponents.ComponentSelectorHandleProxy;
import com.install4j.runtime.test.proxy.formcomponents.DarkModeSwitcherHandleProxy;
import com.install4j.runtime.test.proxy.formcomponents.DateSpinnerHandleProxy;
import com.install4j.runtime.test.proxy.formcomponents.DateTextFieldHandleProxy;
import com.install4j.runtime.test.proxy.formcomponents.DirectoryChooserHandleProxy;
import com.install4j.runtime.test.proxy.formcomponents.DropdownListHandleProxy;
import com.install4j.runtime.test.proxy.formcomponents.FileAssociationsHandleProxy;
import com.install4j.runtime.test.proxy.formcomponents.FileEditorHandleProxy;
import com.install4j.runtime.test.proxy.formcomponents.FormComponentHandleProxy;
import com.install4j.runtime.test.proxy.formcomponents.FormFileChooserHandleProxy;
import com.install4j.runtime.test.proxy.formcomponents.HtmlDisplayHandleProxy;
import com.install4j.runtime.test.proxy.formcomponents.HyperlinkActionLabelHandleProxy;
import com.install4j.runtime.test.proxy.formcomponents.HyperlinkLabelHandleProxy;
import com.install4j.runtime.test.proxy.formcomponents.InstallationScopeChooserHandleProxy;
import com.install4j.runtime.test.proxy.formcomponents.IntegerTextFieldHandleProxy;
import com.install4j.runtime.test.proxy.formcomponents.KeyValuePairHandleProxy;
import com.install4j.runtime.test.proxy.formcomponents.LabelHandleProxy;
import com.install4j.runtime.test.proxy.formcomponents.LicenseHandleProxy;
import com.install4j.runtime.test.proxy.formcomponents.ListHandleProxy;
import com.install4j.runtime.test.proxy.formcomponents.ListSpinnerHandleProxy;
import com.install4j.runtime.test.proxy.formcomponents.LogFileViewerHandleProxy;
import com.install4j.runtime.test.proxy.formcomponents.MaskTextFieldHandleProxy;
import com.install4j.runtime.test.proxy.formcomponents.MultilineHtmlLabelHandleProxy;
import com.install4j.runtime.test.proxy.formcomponents.MultilineLabelHandleProxy;
import com.install4j.runtime.test.proxy.formcomponents.NumberSpinnerHandleProxy;
import com.install4j.runtime.test.proxy.formcomponents.PasswordFieldHandleProxy;
import com.install4j.runtime.test.proxy.formcomponents.ProgramGroupHandleProxy;
import com.install4j.runtime.test.proxy.formcomponents.ProgressHandleProxy;
import com.install4j.runtime.test.proxy.formcomponents.RadioButtonHandleProxy;
import com.install4j.runtime.test.proxy.formcomponents.RadioButtonsHandleProxy;
import com.install4j.runtime.test.proxy.formcomponents.SimpleLeadingLabelHandleProxy;
import com.install4j.runtime.test.proxy.formcomponents.SliderHandleProxy;
import com.install4j.runtime.test.proxy.formcomponents.StreamlinedInstallationChooserHandleProxy;
import com.install4j.runtime.test.proxy.formcomponents.TextAreaHandleProxy;
import com.install4j.runtime.test.proxy.formcomponents.TextFieldHandleProxy;
import com.install4j.runtime.test.proxy.formcomponents.UpdateScheduleSelectorHandleProxy;
import com.install4j.runtime.test.proxy.formcomponents.UserSelectorHandleProxy;
import com.install4j.runtime.test.proxy.session.AbstractSessionProxy;
import com.install4j.runtime.test.ui.AbstractUiContainer;
import com.install4j.runtime.test.ui.ScreenHandleImpl;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The class is final and its constructor is private, so create() is the only way to get an
 * instance, and callers receive it typed only as ScreenHandle.
 */
public final class ScreenHandleProxy extends HandleProxy<ScreenHandleImpl> implements ScreenHandle {
  /**
   * Screen id fixed at creation; getId() and toString() read only this field, so neither needs a
   * call into the session.
   */
  private final String id;

  /**
   * The session and handleId are handed to HandleProxy unchanged, and nothing in this class reads
   * handleId again; only the screen id is stored here.
   */
  private ScreenHandleProxy(@NotNull AbstractSessionProxy session, @NotNull String id, long handleId) {
    super(session, handleId);
    this.id = id;
  }

  /**
   * Does no lookup or validation of its own: it only pairs the given screen id with the given
   * handleId, so the caller must pass values that belong to the same screen.
   */
  @NotNull
  public static ScreenHandle create(@NotNull AbstractSessionProxy session, @NotNull String id, long handleId) {
    return new ScreenHandleProxy(session, id, handleId);
  }

  @Override
  public @NotNull String getId() {
    // Answered from the field, with no round trip through invoke.
    return id;
  }

  @Override
  public @NotNull String getTitle() {
    // Read from the impl on every call; this proxy caches neither the title nor the subtitle, so
    // each call reflects the screen at that moment.
    return invoke(ScreenHandleImpl::getTitle);
  }

  @Override
  public @NotNull String getSubtitle() {
    return invoke(ScreenHandleImpl::getSubtitle);
  }

  @Override
  public @NotNull List<String> getFormComponentIds() {
    // Fetched through invoke on each call; this proxy keeps no list of its own between calls.
    return invoke(ScreenHandleImpl::getFormComponentIds);
  }

  @Override
  public boolean hasFormComponent(@NotNull String id) {
    // The lambda captures the parameter id, which shadows the screen's own id field, so the check
    // is for the form component id passed in, not for this screen's id.
    return invoke(impl -> impl.hasFormComponent(id));
  }

  @Override
  public void nextScreen() {
    // Order matters here: the Next press is pushed first and only then does the session wait,
    // using its default timeout, for navigation; waiting before the push would block with no press
    // pending.
    pushAction(ScreenHandleImpl::pressNext);
    session.awaitNavigation(session.defaultTimeout());
  }

  @Override
  public void nextScreen(@NotNull Runnable handler) {
    // Same press as nextScreen(), but the caller's handler runs in place of the session's
    // navigation wait, so the handler decides what to wait for; if it returns without waiting,
    // this method returns right after the push.
    pushAction(ScreenHandleImpl::pressNext);
    handler.run();
  }

  @Override
  public void previousScreen() {
    // Mirrors nextScreen() for the Previous button: push the press, then wait on the session with
    // its default timeout.
    pushAction(ScreenHandleImpl::pressPrevious);
    session.awaitNavigation(session.defaultTimeout());
  }

  @Override
  public void previousScreen(@NotNull Runnable handler) {
    // The handler takes the place of the navigation wait, exactly as in nextScreen(Runnable).
    pushAction(ScreenHandleImpl::pressPrevious);
    handler.run();
  }

  @Override
  public void cancel() {
    // Unlike nextScreen() and previousScreen(), no navigation wait follows the press; this returns
    // as soon as pushAction returns, so any effect of cancelling has to be observed by the caller.
    pushAction(ScreenHandleImpl::pressCancel);
  }

  @Override
  public void cancel(@NotNull Runnable handler) {
    // The handler runs on the calling thread right after the push and before this method returns.
    pushAction(ScreenHandleImpl::pressCancel);
    handler.run();
  }

  @Override
  public void finish() {
    // Like cancel(), only pushes the Finish press and returns without waiting for navigation.
    pushAction(ScreenHandleImpl::pressFinish);
  }

  @Override
  public void finish(@NotNull Runnable handler) {
    // handler.run() is the only step after the press, so an exception thrown by the handler
    // propagates out of finish after the Finish press has already been pushed.
    pushAction(ScreenHandleImpl::pressFinish);
    handler.run();
  }

  @Override
  public boolean isNextEnabled() {
    // The three enabled-state queries and the three button-text getters each make their own invoke
    // call, so reading several of them in a row does not give one snapshot of the screen.
    return invoke(ScreenHandleImpl::isNextEnabled);
  }

  @Override
  public boolean isPreviousEnabled() {
    return invoke(ScreenHandleImpl::isPreviousEnabled);
  }

  @Override
  public boolean isCancelEnabled() {
    return invoke(ScreenHandleImpl::isCancelEnabled);
  }

  @Override
  public @NotNull String getNextButtonText() {
    // Button text is read from the impl at call time, like the enabled states above.
    return invoke(ScreenHandleImpl::getNextButtonText);
  }

  @Override
  public @NotNull String getPreviousButtonText() {
    return invoke(ScreenHandleImpl::getPreviousButtonText);
  }

  @Override
  public @NotNull String getCancelButtonText() {
    return invoke(ScreenHandleImpl::getCancelButtonText);
  }

  @Override
  public String toString() {
    // Built from the screen id alone, so printing or logging a proxy never calls into the session.
    return "ScreenHandleProxy[" + id + "]";
  }

  @Override
  public @NotNull FormComponentHandle formComponent(@NotNull String id) {
    // Generic lookup: the impl finds the component by id, the result is registered with
    // HandleRegistry inside the same invoke call, and the value register returns goes, with this
    // proxy's session, into a FormComponentHandleProxy whose type argument the diamond infers.
    return new FormComponentHandleProxy<>(session, invoke(impl -> HandleRegistry.register(impl.formComponent(id))));
  }

  @Override
  public @NotNull TextFieldHandle textField(@NotNull String id) {
    // Typed lookup by form component id; like every id-taking accessor below, the parameter
    // shadows the screen id field, and each call builds a new proxy object, so two calls with the
    // same id yield two distinct proxy instances.
    return new TextFieldHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.textField(id))));
  }

  @Override
  public @NotNull TextFieldHandle textField() {
    // No-argument form: which text field is chosen is left entirely to impl.textField(); this
    // proxy passes no id, index or other hint.
    return new TextFieldHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.textField() )));
  }

  @Override
  public @NotNull PasswordFieldHandle passwordField(@NotNull String id) {
    // Password fields follow the same register-and-wrap path, and the returned proxy shares this
    // screen proxy's session.
    return new PasswordFieldHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.passwordField(id))));
  }

  @Override
  public @NotNull PasswordFieldHandle passwordField() {
    return new PasswordFieldHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.passwordField()) ));
  }

  @Override
  public @NotNull TextAreaHandle textArea(@NotNull String id) {
    return new TextAreaHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.textArea(id))));
  }

  @Override
  public @NotNull TextAreaHandle textArea() {
    return new TextAreaHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.textArea()) ));
  }

  @Override
  public @NotNull IntegerTextFieldHandle integerTextField(@NotNull String id) {
    return new IntegerTextFieldHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.integerTextField(id))));
  }

  @Override
  public @NotNull IntegerTextFieldHandle integerTextField() {
    // Built the same way as the text field proxies; only the impl lookup and the wrapping proxy
    // class differ.
    return new IntegerTextFieldHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.integerTextField()) ));
  }

  @Override
  public @NotNull MaskTextFieldHandle maskTextField(@NotNull String id) {
    return new MaskTextFieldHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.maskTextField(id))));
  }

  @Override
  public @NotNull MaskTextFieldHandle maskTextField() {
    return new MaskTextFieldHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.maskTextField()) ));
  }

  @Override
  public @NotNull DateTextFieldHandle dateTextField(@NotNull String id) {
    // Because invoke is evaluated as a constructor argument, a failure inside it, whether from the
    // impl lookup or from register, means no proxy object is created and nothing is returned.
    return new DateTextFieldHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.dateTextField(id))));
  }

  @Override
  public @NotNull DateTextFieldHandle dateTextField() {
    return new DateTextFieldHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.dateTextField()) ));
  }

  @Override
  public @NotNull RadioButtonHandle radioButton(@NotNull String id) {
    return new RadioButtonHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.radioButton(id))));
  }

  @Override
  public @NotNull RadioButtonHandle radioButton() {
    return new RadioButtonHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.radioButton()) ));
  }

  @Override
  public @NotNull CheckBoxHandle checkBox(@NotNull String id) {
    return new CheckBoxHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.checkBox(id))));
  }

  @Override
  public @NotNull CheckBoxHandle checkBox() {
    return new CheckBoxHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.checkBox()) ));
  }

  @Override
  public @NotNull MultilineLabelHandle multilineLabel(@NotNull String id) {
    return new MultilineLabelHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.multilineLabel(id))));
  }

  @Override
  public @NotNull MultilineLabelHandle multilineLabel() {
    return new MultilineLabelHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.multilineLabel()) ));
  }

  @Override
  public @NotNull MultilineHtmlLabelHandle multilineHtmlLabel(@NotNull String id) {
    return new MultilineHtmlLabelHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.multilineHtmlLabel(id))));
  }

  @Override
  public @NotNull MultilineHtmlLabelHandle multilineHtmlLabel() {
    return new MultilineHtmlLabelHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.multilineHtmlLabel()) ));
  }

  @Override
  public @NotNull HyperlinkLabelHandle hyperlinkLabel(@NotNull String id) {
    return new HyperlinkLabelHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.hyperlinkLabel(id))));
  }

  @Override
  public @NotNull HyperlinkLabelHandle hyperlinkLabel() {
    return new HyperlinkLabelHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.hyperlinkLabel()) ));
  }

  @Override
  public @NotNull HyperlinkActionLabelHandle hyperlinkActionLabel(@NotNull String id) {
    return new HyperlinkActionLabelHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.hyperlinkActionLabel(id))));
  }

  @Override
  public @NotNull HyperlinkActionLabelHandle hyperlinkActionLabel() {
    return new HyperlinkActionLabelHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.hyperlinkActionLabel()) ));
  }

  @Override
  public @NotNull LogFileViewerHandle logFileViewer(@NotNull String id) {
    return new LogFileViewerHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.logFileViewer(id))));
  }

  @Override
  public @NotNull LogFileViewerHandle logFileViewer() {
    return new LogFileViewerHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.logFileViewer()) ));
  }

  @Override
  public @NotNull LabelHandle label(@NotNull String id) {
    return new LabelHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.label(id))));
  }

  @Override
  public @NotNull LabelHandle label() {
    return new LabelHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.label()) ));
  }

  @Override
  public @NotNull ButtonHandle button(@NotNull String id) {
    return new ButtonHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.button(id))));
  }

  @Override
  public @NotNull ButtonHandle button() {
    return new ButtonHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.button()) ));
  }

  @Override
  public @NotNull RadioButtonsHandle radioButtons(@NotNull String id) {
    // radioButtons (plural) is a separate impl lookup from radioButton above and is wrapped in
    // RadioButtonsHandleProxy; the two handle types are not interchangeable.
    return new RadioButtonsHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.radioButtons(id))));
  }

  @Override
  public @NotNull RadioButtonsHandle radioButtons() {
    return new RadioButtonsHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.radioButtons()) ));
  }

  @Override
  public @NotNull ComboBoxHandle comboBox(@NotNull String id) {
    return new ComboBoxHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.comboBox(id))));
  }

  @Override
  public @NotNull ComboBoxHandle comboBox() {
    return new ComboBoxHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.comboBox()) ));
  }

  @Override
  public @NotNull DropdownListHandle dropdownList(@NotNull String id) {
    return new DropdownListHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.dropdownList(id))));
  }

  @Override
  public @NotNull DropdownListHandle dropdownList() {
    return new DropdownListHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.dropdownList()) ));
  }

  @Override
  public @NotNull ListHandle list(@NotNull String id) {
    // Inside this class an unqualified list(...) call resolves to this method, while
    // java.util.List is the imported type used by getFormComponentIds.
    return new ListHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.list(id))));
  }

  @Override
  public @NotNull ListHandle list() {
    return new ListHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.list()) ));
  }

  @Override
  public @NotNull NumberSpinnerHandle numberSpinner(@NotNull String id) {
    return new NumberSpinnerHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.numberSpinner(id))));
  }

  @Override
  public @NotNull NumberSpinnerHandle numberSpinner() {
    return new NumberSpinnerHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.numberSpinner()) ));
  }

  @Override
  public @NotNull SliderHandle slider(@NotNull String id) {
    return new SliderHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.slider(id))));
  }

  @Override
  public @NotNull SliderHandle slider() {
    return new SliderHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.slider()) ));
  }

  @Override
  public @NotNull ListSpinnerHandle listSpinner(@NotNull String id) {
    return new ListSpinnerHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.listSpinner(id))));
  }

  @Override
  public @NotNull ListSpinnerHandle listSpinner() {
    return new ListSpinnerHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.listSpinner()) ));
  }

  @Override
  public @NotNull DateSpinnerHandle dateSpinner(@NotNull String id) {
    return new DateSpinnerHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.dateSpinner(id))));
  }

  @Override
  public @NotNull DateSpinnerHandle dateSpinner() {
    return new DateSpinnerHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.dateSpinner()) ));
  }

  @Override
  public @NotNull LicenseHandle license(@NotNull String id) {
    return new LicenseHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.license(id))));
  }

  @Override
  public @NotNull LicenseHandle license() {
    return new LicenseHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.license()) ));
  }

  @Override
  public @NotNull DirectoryChooserHandle directoryChooser(@NotNull String id) {
    return new DirectoryChooserHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.directoryChooser(id))));
  }

  @Override
  public @NotNull DirectoryChooserHandle directoryChooser() {
    return new DirectoryChooserHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.directoryChooser()) ));
  }

  @Override
  public @NotNull ProgressHandle progress(@NotNull String id) {
    return new ProgressHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.progress(id))));
  }

  @Override
  public @NotNull ProgressHandle progress() {
    return new ProgressHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.progress()) ));
  }

  @Override
  public @NotNull InstallationScopeChooserHandle installationScopeChooser(@NotNull String id) {
    return new InstallationScopeChooserHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.installationScopeChooser(id))));
  }

  @Override
  public @NotNull InstallationScopeChooserHandle installationScopeChooser() {
    return new InstallationScopeChooserHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.installationScopeChooser()) ));
  }

  @Override
  public @NotNull ComponentSelectorHandle componentSelector(@NotNull String id) {
    return new ComponentSelectorHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.componentSelector(id))));
  }

  @Override
  public @NotNull ComponentSelectorHandle componentSelector() {
    return new ComponentSelectorHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.componentSelector()) ));
  }

  @Override
  public @NotNull HtmlDisplayHandle htmlDisplay(@NotNull String id) {
    return new HtmlDisplayHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.htmlDisplay(id))));
  }

  @Override
  public @NotNull HtmlDisplayHandle htmlDisplay() {
    return new HtmlDisplayHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.htmlDisplay()) ));
  }

  @Override
  public @NotNull KeyValuePairHandle keyValuePair(@NotNull String id) {
    return new KeyValuePairHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.keyValuePair(id))));
  }

  @Override
  public @NotNull KeyValuePairHandle keyValuePair() {
    return new KeyValuePairHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.keyValuePair()) ));
  }

  @Override
  public @NotNull FormFileChooserHandle formFileChooser(@NotNull String id) {
    return new FormFileChooserHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.formFileChooser(id))));
  }

  @Override
  public @NotNull FormFileChooserHandle formFileChooser() {
    return new FormFileChooserHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.formFileChooser()) ));
  }

  @Override
  public @NotNull ProgramGroupHandle programGroup(@NotNull String id) {
    return new ProgramGroupHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.programGroup(id))));
  }

  @Override
  public @NotNull ProgramGroupHandle programGroup() {
    // programGroup() and standardProgramGroup() further down are separate impl lookups wrapped in
    // different proxy classes and returning different handle types.
    return new ProgramGroupHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.programGroup()) ));
  }

  @Override
  public @NotNull UpdateScheduleSelectorHandle updateScheduleSelector(@NotNull String id) {
    return new UpdateScheduleSelectorHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.updateScheduleSelector(id))));
  }

  @Override
  public @NotNull UpdateScheduleSelectorHandle updateScheduleSelector() {
    return new UpdateScheduleSelectorHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.updateScheduleSelector()) ));
  }

  @Override
  public @NotNull StreamlinedInstallationChooserHandle streamlinedInstallationChooser(@NotNull String id) {
    return new StreamlinedInstallationChooserHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.streamlinedInstallationChooser(id))));
  }

  @Override
  public @NotNull StreamlinedInstallationChooserHandle streamlinedInstallationChooser() {
    return new StreamlinedInstallationChooserHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.streamlinedInstallationChooser()) ));
  }

  @Override
  public @NotNull DarkModeSwitcherHandle darkModeSwitcher(@NotNull String id) {
    return new DarkModeSwitcherHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.darkModeSwitcher(id))));
  }

  @Override
  public @NotNull DarkModeSwitcherHandle darkModeSwitcher() {
    return new DarkModeSwitcherHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.darkModeSwitcher()) ));
  }

  @Override
  public @NotNull FileEditorHandle fileEditor(@NotNull String id) {
    return new FileEditorHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.fileEditor(id))));
  }

  @Override
  public @NotNull FileEditorHandle fileEditor() {
    return new FileEditorHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.fileEditor()) ));
  }

  @Override
  public @NotNull FileAssociationsHandle fileAssociations(@NotNull String id) {
    return new FileAssociationsHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.fileAssociations(id))));
  }

  @Override
  public @NotNull FileAssociationsHandle fileAssociations() {
    return new FileAssociationsHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.fileAssociations()) ));
  }

  @Override
  public @NotNull UserSelectorHandle userSelector(@NotNull String id) {
    return new UserSelectorHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.userSelector(id))));
  }

  @Override
  public @NotNull UserSelectorHandle userSelector() {
    return new UserSelectorHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.userSelector()) ));
  }

  @Override
  public @NotNull SimpleLeadingLabelHandle simpleLeadingLabel(@NotNull String id) {
    return new SimpleLeadingLabelHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.simpleLeadingLabel(id))));
  }

  @Override
  public @NotNull SimpleLeadingLabelHandle simpleLeadingLabel() {
    return new SimpleLeadingLabelHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.simpleLeadingLabel()) ));
  }

  @Override
  public @NotNull InstallationTypeSelectorHandle installationTypeSelector() {
    // Only a no-argument form exists for this lookup and for standardProgramGroup(); the impl
    // decides which component is returned.
    return new InstallationTypeSelectorHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.installationTypeSelector())));
  }

  @Override
  public @NotNull StandardProgramGroupHandle standardProgramGroup() {
    return new StandardProgramGroupHandleProxy(session, invoke(impl -> HandleRegistry.register(impl.standardProgramGroup())));
  }

  @Override
  public @NotNull String dumpAsString() {
    // The method reference names AbstractUiContainer, where dumpAsString is declared, and is
    // applied to this screen's ScreenHandleImpl; the whole dump is produced by the impl and
    // returned as one string.
    return invoke(AbstractUiContainer::dumpAsString);
  }

  @Override
  public void saveScreenshot(@NotNull File file) {
    // invokeVoid is used because saveScreenshot returns nothing; the file captured by the lambda
    // is passed to the impl as given.
    invokeVoid(impl -> impl.saveScreenshot(file));
  }
}
