// Stand-in for Minecraft's HandledScreen, centred in the window.
package net.minecraft;

public abstract class class_465 extends class_437 {
    protected int field_2776;
    protected int field_2800;

    protected class_465(class_2561 title) { super(title); }

    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - 176) / 2;
        field_2800 = (field_22790 - 166) / 2;
    }

    /**
     * All four are empty here; HandledScreen draws slots and handles keys, drags and releases.
     */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {}
    public boolean method_25404(int keyCode, int scanCode, int modifiers) { return false; }
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) { return false; }
    public boolean method_25406(double mouseX, double mouseY, int button) { return false; }
}
