// Stand-in for the installer runtime's component selector (the host): a tree of the installation components that
// are not hidden; the selection lives in the context's components.
package com.install4j.runtime.beans.formcomponents;

import com.install4j.api.context.InstallationComponentSetup;
import com.install4j.api.formcomponents.AbstractFormComponent;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

public class ComponentSelectorComponent extends AbstractFormComponent {
    private JTree tree;

    @Override
    protected JComponent createComponent() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        for (InstallationComponentSetup component : getContext().getInstallationComponents()) {
            if (!component.isHidden()) {
                root.add(new DefaultMutableTreeNode(component.getName()));
            }
        }
        tree = new JTree(root);
        tree.setRootVisible(false);
        return new JScrollPane(tree);
    }

    /** Null before the component is created. */
    public JTree getTree() {
        return tree;
    }
}
