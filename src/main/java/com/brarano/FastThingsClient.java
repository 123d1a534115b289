/*
 * Registers a zoom toggle key bound to key code 67 and, at the end of every client tick, turns
 * queued presses into toggles before easing currentZoomLevel toward 4.0 while zooming or 1.0
 * otherwise. lastZoomLevel keeps the value from before the latest easing step. All state is public
 * and static, so any code can read or change it.
 */
package com.brarano;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

public class FastThingsClient implements ClientModInitializer {

    public static class_304 zoomKey;

    // Zoom state
    public static boolean isZooming = false;
    public static double targetZoomLevel = 4.0; // Default steep zoom
    public static double currentZoomLevel = 1.0;
    public static double lastZoomLevel = 1.0;

    @Override
    public void onInitializeClient() {
        zoomKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.fastthings.zoom",
                class_3675.class_307.field_1668,
                67, // C key
                "category.fastthings"));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Loops so that each press queued during one tick toggles once; an even number of
            // presses leaves the state unchanged.
            while (zoomKey.method_1436()) {
                // Toggle zoom
                isZooming = !isZooming;
                if (isZooming) {
                    targetZoomLevel = 4.0;
                }
            }

            // Smooth zoom: move a fixed fraction towards the target each tick
            lastZoomLevel = currentZoomLevel;
            double target = isZooming ? targetZoomLevel : 1.0;
            // Closes 40% of the remaining gap per tick: going from 1.0 toward 4.0 gives 2.2 and
            // then 2.92, nearing the target without ever reaching it exactly.
            currentZoomLevel += (target - currentZoomLevel) * 0.4;
        });
    }
}
