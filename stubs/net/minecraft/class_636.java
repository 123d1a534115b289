// Stand-in for Minecraft's ClientPlayerInteractionManager: keeps each click.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_636 {
    public record Click(int syncId, int slotId, int button, class_1713 action) {}

    public final List<Click> clicks = new ArrayList<>();

    /**
     * This only records the click; the game also applies it and sends it.
     */
    public void method_2906(int syncId, int slotId, int button, class_1713 action, class_746 player) {
        clicks.add(new Click(syncId, slotId, button, action));
    }
}
