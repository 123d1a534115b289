// Stand-in for Minecraft's KeyBinding.
package net.minecraft;

public class class_304 {
    public final String id;
    public int boundKey;
    private int timesPressed;

    public class_304(String id, class_3675.class_307 type, int code, String category) {
        this.id = id;
        this.boundKey = code;
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    /**
     * scanCode is ignored here; Minecraft's KeyBinding uses it for unknown key codes.
     */
    public boolean method_1417(int keyCode, int scanCode) { return keyCode != -1 && keyCode == boundKey; }

    void press(int keyCode) { if (method_1417(keyCode, 0)) timesPressed++; }
}
