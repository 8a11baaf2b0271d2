// Stand-in for the product's modules.xml library (com.alroza.ppbe.core.xml.modules): one <module> element.
package com.alroza.ppbe.core.xml.modules;

public class Module {
    private final String name;
    private final String powerDevice;

    Module(String name, String powerDevice) {
        this.name = name;
        this.powerDevice = powerDevice;
    }

    public String getName() {
        return name;
    }

    /** Null when the module has no power device. */
    public String getPowerDevice() {
        return powerDevice;
    }
}
