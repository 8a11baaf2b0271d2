/*
 * Lays cards out so each fills the container minus its insets and the horizontal and vertical gaps
 * on every side. It also tracks each Swing card, so a look-and-feel change can refresh their UI
 * trees together. Cards join and leave the tracked list through the add and remove hooks.
 */
package com.install4j.runtime.util;

import com.install4j.runtime.installer.frontend.LookAndFeelHelper;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * A {@link java.awt.CardLayout} class that also takes hgap and vgap
 * into account when assigning bounds to components.
 */
public class CustomCardLayout extends CardLayout {
    /**
     * Only JComponent cards are held here; other components are laid out but never refreshed.
     */
    private List<JComponent> components = new ArrayList<JComponent>();

    public CustomCardLayout() {
        LookAndFeelHelper.onLookAndFeelChange(this, CustomCardLayout::updateComponentUIs);
    }

    private void updateComponentUIs() {
        for (JComponent component : components) {
            SwingUtilities.updateComponentTreeUI(component);
        }
    }

    @Override
    public void addLayoutComponent(Component comp, Object constraints) {
        super.addLayoutComponent(comp, constraints);
        if (comp instanceof JComponent)
            components.add((JComponent) comp);
    }

    @Override
    public void removeLayoutComponent(Component comp) {
        super.removeLayoutComponent(comp);
        if (comp instanceof JComponent)
            components.remove(comp);
    }

    @Override
    public void layoutContainer(Container container) {
        synchronized (container.getTreeLock()) {
            int horGap = getHgap();
            int verGap = getVgap();
            Insets insets = container.getInsets();
            int count = container.getComponentCount();
            for (int i = 0; i < count; i++) {
                Component currentComponent = container.getComponent(i);
                // For a 400 by 300 container with insets of 10, hgap 5 and vgap 4, each card gets
                // x 15, y 14, width 370 and height 272.
                currentComponent.setBounds(insets.left + horGap, insets.top + verGap,
                        container.getWidth() - horGap * 2 - insets.left - insets.right,
                        container.getHeight() - verGap * 2 - insets.top - insets.bottom);
            }
            // Runs after the explicit bounds so CardLayout still does its own layout pass.
            super.layoutContainer(container);
        }
    }
}
