/*
 * Creates three client-side key bindings that share one category and registers them through
 * Fabric's KeyBindingHelper. Each returned instance is kept in a public static field for other
 * code to read.
 */
package com.brarano.registry;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

@Environment(EnvType.CLIENT)
public class ModKeyBindings {
    public static class_304 placeAllKey;
    public static class_304 takeAllKey;
    public static class_304 dropAllKey;

    /**
     * Must run before the fields are read, since all three stay null until then. The bindings
     * differ only in their translation key.
     */
    public static void register() {
        placeAllKey = KeyBindingHelper.registerKeyBinding(new class_304("key.fastthings.place_all", class_3675.class_307.field_1668, -1, "category.fastthings"));
        takeAllKey = KeyBindingHelper.registerKeyBinding(new class_304("key.fastthings.take_all", class_3675.class_307.field_1668, -1, "category.fastthings"));
        dropAllKey = KeyBindingHelper.registerKeyBinding(new class_304("key.fastthings.drop_all", class_3675.class_307.field_1668, -1, "category.fastthings"));
    }
}
