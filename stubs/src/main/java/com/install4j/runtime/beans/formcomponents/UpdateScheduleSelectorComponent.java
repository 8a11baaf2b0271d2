// Stand-in for the installer runtime's update schedule selector (the host): how often the installed application
// looks for updates; the variable holds the id of the schedule.
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.formcomponents.AbstractFormComponent;

import javax.swing.JComboBox;
import javax.swing.JComponent;

public class UpdateScheduleSelectorComponent extends AbstractFormComponent {
    /** A schedule: its id and the label the user sees. */
    public static final class Schedule {
        private final String id;
        private final String label;

        Schedule(String id, String label) {
            this.id = id;
            this.label = label;
        }

        public String getId() {
            return id;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    @Override
    protected JComponent createComponent() {
        return new JComboBox<>(new Schedule[] {new Schedule("never", "Never"), new Schedule("startup", "On every start"),
                new Schedule("daily", "Daily"), new Schedule("weekly", "Weekly"), new Schedule("monthly", "Monthly")});
    }

    @Override
    public boolean hasLeadingLabel() {
        return true;
    }

    @Override
    protected Object getInitialValue() {
        return text("initialValue");
    }

    @Override
    public void initialize() {
        JComboBox<?> comboBox = (JComboBox<?>) getConfigurationObject();
        for (int i = 0; i < comboBox.getItemCount(); i++) {
            if (((Schedule) comboBox.getItemAt(i)).getId().equals(getCurrentValue())) {
                comboBox.setSelectedIndex(i);
            }
        }
    }

    @Override
    public void commit() {
        setValue(((Schedule) ((JComboBox<?>) getConfigurationObject()).getSelectedItem()).getId());
    }
}
