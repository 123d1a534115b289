// Stand-in for Minecraft's Mouse.
package net.minecraft;

public class class_312 {
    public double x;
    public double y;

    /**
     * This only stores the position; Minecraft's Mouse also checks the window and tracks movement.
     */
    public void method_1600(long window, double x, double y) {
        this.x = x;
        this.y = y;
    }
}
