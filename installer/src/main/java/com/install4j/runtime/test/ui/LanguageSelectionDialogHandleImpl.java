/*
 * Handles the language selection dialog, which is shown as a JFrame and holds a combo box with the
 * Swing name "language". Reading and selecting languages look the combo up again on every call and
 * work with the ids of its LanguageConfig items. selectLanguage first resolves an id to a position
 * and then has a combo fixture pick that position. Confirm and cancel press the buttons named "ok"
 * and "cancel".
 */
package com.install4j.runtime.test.ui;

import com.install4j.api.test.InstallerTestException;
import com.install4j.api.test.ui.LanguageSelectionDialogHandle;
import com.install4j.runtime.installer.config.LanguageConfig;
import com.install4j.runtime.test.Fixtures;
import com.install4j.runtime.test.TestRobot;
import com.install4j.runtime.test.internal.shaded.assertj.swing.fixture.JComboBoxFixture;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;

import org.jetbrains.annotations.NotNull;

public final class LanguageSelectionDialogHandleImpl extends DialogHandleImpl implements LanguageSelectionDialogHandle {

    public LanguageSelectionDialogHandleImpl(JFrame frame) {
        super(frame);
    }

    @Override
    @NotNull
    public List<String> availableLanguages() {
        JComboBox<?> combo = find(JComboBox.class, "language");
        return TestRobot.callOnEdt(() -> {
            List<String> codes = new ArrayList<>(combo.getItemCount());
            for (int i = 0; i < combo.getItemCount(); i++) {
                Object item = combo.getItemAt(i);
                // Items of any other type are left out of the list.
                if (item instanceof LanguageConfig) {
                    codes.add(((LanguageConfig) item).getId());
                }
            }
            return codes;
        });
    }

    @Override
    @NotNull
    public String selectedLanguage() {
        JComboBox<?> combo = find(JComboBox.class, "language");
        return TestRobot.callOnEdt(() -> {
            Object selected = combo.getSelectedItem();
            // No selection, or a selected item that is not a LanguageConfig, reads as "".
            return selected instanceof LanguageConfig ? ((LanguageConfig) selected).getId() : "";
        });
    }

    @Override
    @NotNull
    public LanguageSelectionDialogHandle selectLanguage(@NotNull String isoCode) {
        List<String> codes = availableLanguages();
        // The lookup is an exact, case-sensitive match on the id: with ids [en, de], "de" gives
        // index 1, and that index is passed to the combo fixture as the item index.
        int index = codes.indexOf(isoCode);
        if (index < 0) {
            throw new InstallerTestException(
                    "No language with ISO code '" + isoCode + "' in language selection dialog. Available: " + codes);
        }
        JComboBox<?> combo = find(JComboBox.class, "language");
        JComboBoxFixture comboFixture = containerFixture()
                .comboBox(Fixtures.referenceMatcher(combo, JComboBox.class));
        // The selection goes through performClick with the combo as its target, in the same way as
        // the button clicks in the parent class.
        TestRobot.performClick(combo, () -> comboFixture.selectItem(index));
        return this;
    }

    @Override
    public void confirm() {
        clickButton("ok");
    }

    @Override
    public void cancel() {
        clickButton("cancel");
    }
}
