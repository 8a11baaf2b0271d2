// Stand-in for the installer runtime's look-and-feel support (the host): runs an owner's action after each change
// of the look and feel, for as long as the owner lives.
package com.install4j.runtime.installer.frontend;

import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.util.function.Consumer;

import javax.swing.UIManager;

public class LookAndFeelHelper {
    public static <T> void onLookAndFeelChange(T owner, Consumer<T> action) {
        WeakReference<T> ownerReference = new WeakReference<>(owner);
        PropertyChangeListener listener = new PropertyChangeListener() {
            @Override
            public void propertyChange(java.beans.PropertyChangeEvent event) {
                if (!"lookAndFeel".equals(event.getPropertyName())) {
                    return;
                }
                T current = ownerReference.get();
                if (current == null) {
                    UIManager.removePropertyChangeListener(this);
                } else {
                    action.accept(current);
                }
            }
        };
        UIManager.addPropertyChangeListener(listener);
    }
}
