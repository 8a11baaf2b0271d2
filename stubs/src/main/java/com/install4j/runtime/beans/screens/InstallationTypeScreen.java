// Stand-in for the installer runtime's installation type screen (the host): one radio button for each configured
// installation type ("installationTypes": id, name, description, customizable, components). Choosing a type selects
// exactly its installation components; the variable sys.installationTypeId holds the type's id.
package com.install4j.runtime.beans.screens;

import com.install4j.api.context.InstallationComponentSetup;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.json.JSONArray;
import org.json.JSONObject;

public class InstallationTypeScreen extends AbstractScreen {
    private static final String VARIABLE = "sys.installationTypeId";
    private final Map<String, JSONObject> types = new LinkedHashMap<>();
    private final Map<String, JRadioButton> buttons = new LinkedHashMap<>();

    private Map<String, JSONObject> types() {
        if (types.isEmpty()) {
            JSONArray array = getConfig().getArray("installationTypes");
            for (int i = 0; array != null && i < array.length(); i++) {
                types.put(array.getJSONObject(i).getString("id"), array.getJSONObject(i));
            }
        }
        return types;
    }

    @Override
    protected JComponent createComponent() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.anchor = GridBagConstraints.NORTHWEST;
        ButtonGroup group = new ButtonGroup();
        for (String id : types().keySet()) {
            JRadioButton button = new JRadioButton(getInstallationTypeName(id));
            group.add(button);
            buttons.put(id, button);
            panel.add(button, c);
            panel.add(new JLabel(getInstallationTypeDescription(id)), c);
        }
        c.weighty = 1;
        panel.add(new JPanel(), c);
        return panel;
    }

    public List<String> getInstallationTypeIds() {
        return new ArrayList<>(types().keySet());
    }

    /** Null while no type is chosen. */
    public String getSelectedInstallationTypeId() {
        for (Map.Entry<String, JRadioButton> entry : buttons.entrySet()) {
            if (entry.getValue().isSelected()) {
                return entry.getKey();
            }
        }
        return null;
    }

    public String getInstallationTypeName(String id) {
        return getContext().replaceVariables(types().get(id).optString("name", id));
    }

    public String getInstallationTypeDescription(String id) {
        return getContext().replaceVariables(types().get(id).optString("description", ""));
    }

    public boolean isInstallationTypeUserCanCustomize(String id) {
        return types().get(id).optBoolean("customizable", false);
    }

    public void selectInstallationType(String id) {
        buttons.get(id).setSelected(true);
    }

    @Override
    public void willActivate() {
        Object current = getContext().getVariable(VARIABLE);
        String id = current != null && types().containsKey(current.toString()) ? current.toString()
                : types().keySet().stream().findFirst().orElse(null);
        if (id != null) {
            selectInstallationType(id);
        }
    }

    @Override
    public void commit() {
        String id = getSelectedInstallationTypeId();
        if (id != null) {
            select(id);
        }
    }

    @Override
    public void handleUnattended() {
        Object current = getContext().getVariable(VARIABLE);
        String id = current != null ? current.toString() : types().keySet().stream().findFirst().orElse(null);
        if (id != null && types().containsKey(id)) {
            select(id);
        }
    }

    private void select(String id) {
        getContext().setVariable(VARIABLE, id);
        JSONArray components = types().get(id).optJSONArray("components");
        if (components == null) {
            return;
        }
        List<Object> ids = components.toList();
        for (InstallationComponentSetup component : getContext().getInstallationComponents()) {
            if (component.isChangeable()) {
                component.setSelected(ids.contains(component.getId()));
            }
        }
    }
}
