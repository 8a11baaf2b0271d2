// Stand-in for the product's modules.xml library (com.alroza.ppbe.core.xml.modules): the modules of one file.
package com.alroza.ppbe.core.xml.modules;

import java.util.ArrayList;
import java.util.List;

public class Modules {
    private final List<Module> module = new ArrayList<>();

    /** In document order; never null. */
    public List<Module> getModule() {
        return module;
    }
}
