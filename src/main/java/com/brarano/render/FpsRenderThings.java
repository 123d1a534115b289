/*
 * Client entry point: on initialization it registers the key bindings, overwrites several video
 * options once the client has started, and checks heap usage at the end of every client tick. A
 * static block sets two JVM system properties as soon as the class loads. Two independent helpers
 * smooth mouse coordinates, and each keeps its own running position in a static field.
 */
package com.brarano.render;

import com.brarano.registry.ModKeyBindings;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_310;
import net.minecraft.class_4063;
import net.minecraft.class_4066;
import net.minecraft.class_5365;

public class FpsRenderThings implements ClientModInitializer {

    static {
        // Runs when the class loads, before onInitializeClient, and any exception from setting the
        // properties is swallowed so loading continues.
        try {
            System.setProperty("org.lwjgl.util.NoChecks", "true");
            System.setProperty("sun.java2d.opengl", "true");
        } catch (Exception ignored) {}
    }

    private static double fastThings$currentMouseX = 0.0;
    private static double fastThings$currentMouseY = 0.0;
    private static final double fastThings$SMOOTH_WEIGHT = 0.42;
    /**
     * Starts at 0, so the first tick passes the one-minute check at once.
     */
    private static long fastThings$lastGcTime = 0;

    @Override
    public void onInitializeClient() {
        ModKeyBindings.register();
        ClientLifecycleEvents.CLIENT_STARTED.register(client -> fastThings$optimizeEngine());
        ClientTickEvents.END_CLIENT_TICK.register(client -> fastThings$runGarbageCleaner());
    }

    // Overwrites several video options with performance-oriented values
    public static void fastThings$optimizeEngine() {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1690 == null) return;

        try {
            // One try block covers all five writes, so a failure in one skips the remaining writes
            // after the stack trace is printed.
            client.field_1690.method_42524().method_41748(260);
            client.field_1690.method_42433().method_41748(false);
            client.field_1690.method_42534().method_41748(class_5365.field_25427);
            client.field_1690.method_42528().method_41748(class_4063.field_18162);
            client.field_1690.method_42475().method_41748(class_4066.field_18199);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static double fastThings$calculateSmoothX(double targetX) {
        // Each call moves 42% of the remaining gap: starting at 0 with a target of 10 gives 4.2,
        // then 6.636. Within 0.001 only the returned value snaps to the target, while the stored
        // one does not.
        fastThings$currentMouseX += (targetX - fastThings$currentMouseX) * fastThings$SMOOTH_WEIGHT;
        return Math.abs(fastThings$currentMouseX - targetX) < 0.001 ? targetX : fastThings$currentMouseX;
    }

    public static double fastThings$calculateSmoothY(double targetY) {
        fastThings$currentMouseY += (targetY - fastThings$currentMouseY) * fastThings$SMOOTH_WEIGHT;
        return Math.abs(fastThings$currentMouseY - targetY) < 0.001 ? targetY : fastThings$currentMouseY;
    }

    // Requests a GC at most once a minute, and only when heap usage exceeds 80% of the maximum
    public static void fastThings$runGarbageCleaner() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - fastThings$lastGcTime > 60000) {
            Runtime runtime = Runtime.getRuntime();
            if (runtime.totalMemory() - runtime.freeMemory() > runtime.maxMemory() * 0.80) {
                System.gc();
                // The timestamp updates only when a collection is requested, so while usage stays
                // at or below 80% the check repeats every tick.
                fastThings$lastGcTime = currentTime;
            }
        }
    }
}
