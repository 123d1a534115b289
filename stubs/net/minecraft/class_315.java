// Stand-in for Minecraft's GameOptions.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_315 {
    /**
     * This is a list here; Minecraft keeps an array, which Fabric API replaces with a longer one
     * that holds the mods' keys.
     */
    public final List<class_304> field_1839 = new ArrayList<>();
    private final class_7172<Integer> maxFps = new class_7172<>(120);
    private final class_7172<Boolean> enableVsync = new class_7172<>(true);
    private final class_7172<class_5365> graphicsMode = new class_7172<>(class_5365.field_25428);
    private final class_7172<class_4063> cloudRenderMode = new class_7172<>(class_4063.field_18164);
    private final class_7172<class_4066> particles = new class_7172<>(class_4066.field_18197);
    private final class_7172<Integer> fov = new class_7172<>(70);

    public class_7172<Integer> method_42524() { return maxFps; }
    public class_7172<Boolean> method_42433() { return enableVsync; }
    public class_7172<class_5365> method_42534() { return graphicsMode; }
    public class_7172<class_4063> method_42528() { return cloudRenderMode; }
    public class_7172<class_4066> method_42475() { return particles; }
    public class_7172<Integer> method_41808() { return fov; }
}
