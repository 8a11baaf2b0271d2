// Stand-in for the installer runtime's slider form component (the host): sets an Integer variable within
// minValue..maxValue.
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.formcomponents.AbstractFormComponent;

import javax.swing.JComponent;
import javax.swing.JSlider;

public class SliderComponent extends AbstractFormComponent {
    @Override
    protected JComponent createComponent() {
        JSlider slider = new JSlider(getFormComponentConfig().getInt("minValue", 0),
                getFormComponentConfig().getInt("maxValue", 100));
        slider.setPaintLabels(true);
        slider.setMajorTickSpacing(Math.max(1, (slider.getMaximum() - slider.getMinimum()) / 4));
        return slider;
    }

    @Override
    public boolean hasLeadingLabel() {
        return true;
    }

    @Override
    protected Object getInitialValue() {
        return getFormComponentConfig().getInt("initialValue", getFormComponentConfig().getInt("minValue", 0));
    }

    @Override
    public void initialize() {
        Object value = getCurrentValue();
        ((JSlider) getConfigurationObject()).setValue(value instanceof Number ? ((Number) value).intValue()
                : Integer.parseInt(value.toString().trim()));
    }

    @Override
    public void commit() {
        setValue(((JSlider) getConfigurationObject()).getValue());
    }
}
