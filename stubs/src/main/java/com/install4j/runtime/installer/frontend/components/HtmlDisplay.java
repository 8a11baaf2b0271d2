// Stand-in for the installer runtime's HTML display (the host): a scrolled editor pane that notes when the reader
// has reached its end.
package com.install4j.runtime.installer.frontend.components;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BoundedRangeModel;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class HtmlDisplay extends JPanel {
    private final JEditorPane editorPane;
    private final JScrollPane scrollPane;
    private volatile boolean allRead;

    public HtmlDisplay(JEditorPane editorPane) {
        super(new BorderLayout());
        this.editorPane = editorPane;
        editorPane.setEditable(false);
        scrollPane = new JScrollPane(editorPane);
        scrollPane.setPreferredSize(new Dimension(400, 120));
        add(scrollPane, BorderLayout.CENTER);
        BoundedRangeModel model = scrollPane.getVerticalScrollBar().getModel();
        model.addChangeListener(e -> {
            if (editorPane.isShowing() && model.getValue() + model.getExtent() >= model.getMaximum()) {
                allRead = true;
            }
        });
    }

    /** The text as the reader sees it, without markup. */
    public String getActualText() {
        Document document = editorPane.getDocument();
        try {
            return document.getText(0, document.getLength()).trim();
        } catch (BadLocationException e) {
            return "";
        }
    }

    /** Whether the reader has seen the end of the text. */
    public boolean isAllRead() {
        return allRead;
    }

    public JScrollPane getScrollPane() {
        return scrollPane;
    }
}
