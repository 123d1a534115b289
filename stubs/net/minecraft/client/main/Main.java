// Stand-in for Minecraft's client main class.
package net.minecraft.client.main;

import net.minecraft.class_304;
import net.minecraft.class_310;

public class Main {
    /**
     * Ignores args and only prints key bindings.
     */
    public static void main(String[] args) {
        for (class_304 key : new class_310().field_1690.field_1839) {
            System.out.println("[Minecraft] Key " + key.id + ": " + (key.boundKey == -1 ? "unbound" : String.valueOf((char) key.boundKey)));
        }
    }
}
