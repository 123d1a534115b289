// Stand-in for Minecraft's Screen.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    public int field_22789;
    public int field_22790;
    private final List<Object> children = new ArrayList<>();

    protected class_437(class_2561 title) {}

    public List<Object> method_25396() { return children; }

    protected <T> T method_37063(T child) {
        children.add(child);
        return child;
    }

    /**
     * The client is not kept here; Minecraft's Screen stores it.
     */
    public void method_25423(class_310 client, int width, int height) {
        field_22789 = width;
        field_22790 = height;
        method_41843();
    }

    protected void method_41843() {
        children.clear();
        method_25426();
    }

    protected void method_25426() {}
}
