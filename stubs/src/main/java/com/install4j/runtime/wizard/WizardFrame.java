// Stand-in for the installer runtime's wizard window (the host): title and subtitle on top, the screens in a card
// layout, and the Back, Next and Cancel buttons.
package com.install4j.runtime.wizard;

import com.install4j.runtime.beans.screens.AbstractScreen;
import com.install4j.runtime.util.CustomCardLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class WizardFrame extends JFrame {
    private final JLabel titleLabel = new JLabel();
    private final JLabel subtitleLabel = new JLabel();
    private final CustomCardLayout cardLayout = new CustomCardLayout();
    private final JPanel cards = new JPanel(cardLayout);
    private final JButton previousButton = new JButton("< Back");
    private final JButton nextButton = new JButton("Next >");
    private final JButton cancelButton = new JButton("Cancel");
    private final Map<AbstractScreen, String> cardNames = new IdentityHashMap<>();

    public WizardFrame(String title) {
        super(title);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        titleLabel.setName("title");
        titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
        subtitleLabel.setName("subtitle");
        previousButton.setName("back");
        nextButton.setName("next");
        cancelButton.setName("cancel");

        JPanel header = new JPanel();
        header.setLayout(new BoxLayout(header, BoxLayout.Y_AXIS));
        header.setBorder(BorderFactory.createEmptyBorder(8, 10, 8, 10));
        header.add(titleLabel);
        header.add(subtitleLabel);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(previousButton);
        buttons.add(nextButton);
        buttons.add(cancelButton);

        getContentPane().add(header, BorderLayout.NORTH);
        getContentPane().add(cards, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(new Dimension(600, 450));
        setLocationRelativeTo(null);
    }

    /** Shows the screen's component as the current card. */
    public void showScreen(AbstractScreen screen) {
        String name = cardNames.get(screen);
        if (name == null) {
            name = "screen" + cardNames.size();
            cardNames.put(screen, name);
            cards.add(screen.getComponent(), name);
        }
        titleLabel.setText(screen.getTitle());
        subtitleLabel.setText(screen.getSubtitle());
        cardLayout.show(cards, name);
        cards.revalidate();
        cards.repaint();
    }

    public JButton getPreviousButton() {
        return previousButton;
    }

    public JButton getNextButton() {
        return nextButton;
    }

    public JButton getCancelButton() {
        return cancelButton;
    }
}
