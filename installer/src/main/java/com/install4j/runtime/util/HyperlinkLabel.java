/*
 * Shows text as a blue, underlined link with a hand cursor, and runs the stored action on each
 * mouse click while the label is enabled.
 */
package com.install4j.runtime.util;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.TextAttribute;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JLabel;

/**
 * A label that looks like a hyperlink: a click with the mouse runs its action.
 */
public class HyperlinkLabel extends JLabel {
    private final Action action;

    public HyperlinkLabel(String text, Action action) {
        super(text);
        this.action = action;
        setForeground(Color.BLUE);
        // Adds underlining to the current font, keeping its family and size.
        setFont(getFont().deriveFont(Map.of(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON)));
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (isEnabled()) {
                    // The event's command string is the label's text at click time, so a later
                    // setText changes it.
                    action.actionPerformed(new ActionEvent(HyperlinkLabel.this, ActionEvent.ACTION_PERFORMED, getText()));
                }
            }
        });
    }

    public Action getAction() {
        return action;
    }
}
