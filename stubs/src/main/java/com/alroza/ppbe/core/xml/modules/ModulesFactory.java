// Stand-in for the product's modules.xml library (com.alroza.ppbe.core.xml.modules): a DOM reader of the
// <install>/etc/modules.xml that GenerateModulesXml writes.
package com.alroza.ppbe.core.xml.modules;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ModulesFactory {
    private static final ModulesFactory INSTANCE = new ModulesFactory();

    public static ModulesFactory getInstance() {
        return INSTANCE;
    }

    /** The modules the file lists, in document order; null if the file is missing, unreadable or invalid. */
    public Modules factory(File xml) {
        if (!xml.isFile()) {
            return null;
        }
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml).getDocumentElement();
            if (!root.getTagName().equals("modules")) {
                return null;
            }
            Modules modules = new Modules();
            NodeList children = root.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                Node child = children.item(i);
                if (child instanceof Element && ((Element) child).getTagName().equals("module")) {
                    Element module = (Element) child;
                    modules.getModule().add(new Module(text(module, "name"), text(module, "powerDevice")));
                }
            }
            return modules;
        } catch (Exception e) {
            return null;
        }
    }

    /** The trimmed text of the first child element of that name, or null. */
    private static String text(Element parent, String name) {
        NodeList children = parent.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child instanceof Element && ((Element) child).getTagName().equals(name)) {
                return child.getTextContent().trim();
            }
        }
        return null;
    }
}
