// Stand-in for Minecraft's Slot, holding its own stack.
package net.minecraft;

public class class_1735 {
    public final class_1263 field_7871;
    private final int index;
    public final int field_7873;
    public final int field_7872;
    public int field_7874;
    /**
     * The slot holds its stack here; Minecraft's Slot reads it from its inventory.
     */
    public class_1799 stack = class_1799.field_8037;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.field_7871 = inventory;
        this.index = index;
        this.field_7873 = x;
        this.field_7872 = y;
    }

    public class_1799 method_7677() { return stack; }
    public boolean method_7681() { return !stack.method_7960(); }
    public int method_34266() { return index; }
}
