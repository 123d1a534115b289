package com.brarano;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

// The mod's jobs in the stand-in game; its client is created once, and that calls the mod's entrypoints.
class FastThingsTest {
    static final class_310 CLIENT = new class_310();
    static final class_1792 STONE = new class_1792();
    static final class_1713 QUICK_MOVE = class_1713.field_7794;
    static final class_1713 THROW = class_1713.field_7795;
    final class_1703 handler = new class_1703(7);
    final class_746 player = new class_746();

    @Test
    void startRegistersTheModsKeys() {
        List<String> keys = CLIENT.field_1690.field_1839.stream().map(key -> key.id).toList();
        assertEquals(List.of("key.fastthings.zoom", "key.fastthings.place_all", "key.fastthings.take_all", "key.fastthings.drop_all"), keys);
        assertEquals(67, FastThingsClient.zoomKey.boundKey);
    }

    // Each screen opens at x 112, y 67 in a 400x300 window.
    static class Chest extends class_465 {
        Chest() { super(class_2561.method_43470("Chest")); }
    }

    // Slot ids: the chest's 0-26 if asked, then the player's main inventory (index 9-35) and hotbar (index 0-8).
    <T extends class_465> T open(T screen, boolean chest) {
        class_1263 chestInventory = new class_1263() {};
        for (int i = 0; i < 27 && chest; i++) handler.method_7621(new class_1735(chestInventory, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
        class_1661 inventory = new class_1661();
        for (int i = 9; i < 45; i++) handler.method_7621(new class_1735(inventory, i % 36, 8 + i % 9 * 18, 30 + i / 9 * 18));
        player.field_7512 = handler;
        CLIENT.field_1724 = player;
        CLIENT.field_1761 = new class_636();
        screen.method_25423(CLIENT, 400, 300);
        return screen;
    }

    void put(class_1792 item, int... slotIds) {
        for (int id : slotIds) handler.field_7761.get(id).stack = new class_1799(item, 1);
    }

    static List<String> buttons(class_465 screen) {
        return screen.method_25396().stream().map(class_4185.class::cast).map(b -> b.message.string() + " " + b.x + "," + b.y + " " + b.tooltip.text().string()).toList();
    }

    static void press(class_465 screen, int button) { ((class_4185) screen.method_25396().get(button)).method_25306(); }

    // Renders frames and gives the number of clicks sent after each one.
    static List<Integer> render(class_465 screen, int frames) {
        List<Integer> counts = new ArrayList<>();
        for (int i = 0; i < frames; i++) {
            screen.method_25394(new class_332(), 0, 0, 0);
            counts.add(CLIENT.field_1761.clicks.size());
        }
        return counts;
    }

    static void assertClicks(int button, class_1713 action, int... slotIds) {
        assertEquals(IntStream.of(slotIds).mapToObj(id -> new class_636.Click(7, id, button, action)).toList(), CLIENT.field_1761.clicks);
        CLIENT.field_1761.clicks.clear();
    }

    @Test
    void containerButtonsPlaceTakeAndDropAllOneClickEveryOtherFrameButNotInCreative() {
        Chest chest = open(new Chest(), true);
        put(STONE, 0, 5, 27, 30);
        put(STONE, 54);
        assertEquals(List.of("✓ 242,72 Press one time to place all.", "X 256,72 Press one time to take all.", "⬇ 270,72 Press one time to drop all."), buttons(chest));
        press(chest, 1);
        assertEquals(List.of(1, 1, 2, 2, 2), render(chest, 5));
        assertClicks(0, QUICK_MOVE, 0, 5);
        press(chest, 0);
        render(chest, 5);
        assertClicks(0, QUICK_MOVE, 27, 30);
        press(chest, 2);
        render(chest, 5);
        assertClicks(1, THROW, 0, 5);
        player.creative = true;
        assertEquals(List.of(), open(new class_490(), false).method_25396());
        assertEquals(List.of(), open(chest, true).method_25396());
    }
}
