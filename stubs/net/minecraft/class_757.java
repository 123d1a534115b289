// Stand-in for Minecraft's GameRenderer.
package net.minecraft;

public class class_757 {
    /**
     * Ignores camera and tickDelta.
     */
    public double method_3196(class_4184 camera, float tickDelta, boolean changingFov) { return class_310.method_1551().field_1690.method_41808().method_41753(); }
}
