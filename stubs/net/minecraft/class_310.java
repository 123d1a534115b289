// Stand-in for Minecraft's MinecraftClient; its constructor calls the mods' entrypoints.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.impl.launch.knot.KnotClassLoader;

public class class_310 {
    private static class_310 instance;
    public class_746 field_1724;
    public class_636 field_1761;
    public final class_315 field_1690 = new class_315();

    public class_310() {
        instance = this;
        KnotClassLoader.startClient();
        ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(this);
    }

    public static class_310 method_1551() { return instance; }

    /**
     * This fires only END_CLIENT_TICK; Minecraft's tick also runs the game and Fabric's start-tick
     * event.
     */
    public void method_1574() { ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this); }

    public void pressKey(int keyCode) { field_1690.field_1839.forEach(keyBinding -> keyBinding.press(keyCode)); }
}
