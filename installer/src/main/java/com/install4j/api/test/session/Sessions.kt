package com.install4j.api.test.session

import com.install4j.api.test.ui.AlertHandle
import com.install4j.api.test.ui.CreateUserDialogHandle
import com.install4j.api.test.ui.DialogHandle
import com.install4j.api.test.ui.DialogMatcher
import com.install4j.api.test.ui.FileChooserHandle
import com.install4j.api.test.ui.LanguageSelectionDialogHandle
import com.install4j.api.test.ui.PasswordDialogHandle
import com.install4j.api.test.ui.RunningProcessesDialogHandle
import com.install4j.api.test.ui.ScreenHandle

/**
 * Starts the given [InstallerSession] and ensures that it is closed at the end of the given [block], even if it
 * throws an exception.
 */
inline fun InstallerSessionBuilder.useSession(block: InstallerSession.() -> Unit) {
    // start() runs before use is entered, so if starting throws, there is no session to close. If
    // both the block and close() throw, use rethrows the block's exception and attaches the close
    // failure as suppressed.
    start().use {
        // Because this function is inline, a return inside the block leaves the caller directly,
        // and use still closes the session on that path.
        block(it)
    }
}

/**
 * Starts the given [UninstallerSession] and ensures that it is closed at the end of the given [block], even if it
 * throws an exception.
 */
inline fun UninstallerSessionBuilder.useSession(block: UninstallerSession.() -> Unit) {
    // The closing rules here match the installer variant: the session is closed after the block
    // returns, throws or returns non-locally.
    start().use {
        block(it)
    }
}

/**
 * Starts the given [InstallerApplicationSession] and ensures that it is closed at the end of the given [block], even if it
 * throws an exception.
 */
inline fun InstallerApplicationSessionBuilder.useSession(block: InstallerApplicationSession.() -> Unit) {
    // The same rules apply here.
    start().use {
        block(it)
    }
}

/**
 * Gets the screen with the expected [id] and performs actions on it within the given [block].
 */
inline fun Session.onScreen(id: String, block: ScreenHandle.() -> Unit): ScreenHandle = waitForScreenId(id).also(block)

/**
 * Gets the current screen and performs actions on it within the given [block].
 */
inline fun Session.onCurrentScreen(block: ScreenHandle.() -> Unit): ScreenHandle = currentScreen().also(block)

/**
 * Runs actions on the specified dialog.
 */
inline fun Session.onDialog(matcher: DialogMatcher, block: DialogHandle.() -> Unit): DialogHandle =
    dialog(matcher).also(block)

/**
 * Runs actions on the alert with the given [block].
 */
inline fun Session.onAlert(block: AlertHandle.() -> Unit): AlertHandle = alert().also(block)

/**
 * Runs actions on the file chooser with the given [block].
 */
inline fun Session.onFileChooser(block: FileChooserHandle.() -> Unit): FileChooserHandle = fileChooser().also(block)

/**
 * Runs actions on the language dialog with the given [block].
 */
inline fun Session.onLanguageDialog(block: LanguageSelectionDialogHandle.() -> Unit): LanguageSelectionDialogHandle = languageDialog().also(block)

/**
 * Runs actions on the running processes dialog with the given [block].
 */
inline fun Session.onRunningProcessesDialog(block: RunningProcessesDialogHandle.() -> Unit): RunningProcessesDialogHandle = runningProcessesDialog().also(block)

/**
 * Runs actions on the create user dialog with the given [block].
 */
inline fun Session.onCreateUserDialog(block: CreateUserDialogHandle.() -> Unit): CreateUserDialogHandle = createUserDialog().also(block)

/**
 * Runs actions on the password dialog with the given [block].
 */
inline fun Session.onPasswordDialog(block: PasswordDialogHandle.() -> Unit): PasswordDialogHandle = passwordDialog().also(block)

/**
 * Returns the value of the session variable with the given [name], or null.
 */
operator fun Session.get(name: String): Any? = getVariable(name)
