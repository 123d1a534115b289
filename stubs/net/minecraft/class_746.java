// Stand-in for Minecraft's ClientPlayerEntity.
package net.minecraft;

public class class_746 {
    public class_1703 field_7512;
    public boolean creative;
    public class_1799 activeItem = class_1799.field_8037;

    public boolean method_7337() { return creative; }
    /**
     * Derived from activeItem here, unlike Minecraft's tracked flag.
     */
    public boolean method_6115() { return !activeItem.method_7960(); }
    public class_1799 method_6030() { return activeItem; }
}
