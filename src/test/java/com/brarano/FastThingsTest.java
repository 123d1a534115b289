/*
 * Each test presses keys and ticks the client, moves the cursor, marks a shield or opens a screen,
 * then checks the options, view, clicks or fills that result. open lays out slots with fixed ids
 * and installs a new class_636, and press, render and assertClicks act on that object's click list
 * and read it back. Key bindings and zoom levels are static and shared across tests, while handler
 * and player are new for each test method.
 */
package com.brarano;

import static org.junit.jupiter.api.Assertions.*;

import com.brarano.registry.ModKeyBindings;
import com.brarano.render.ShieldTracker;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.IntStream;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

// The mod's jobs in the stand-in game; its client is created once, and that calls the mod's entrypoints.
class FastThingsTest {
    static final class_310 CLIENT = new class_310();
    static final class_1792 STONE = new class_1792();
    static final class_1792 DIRT = new class_1792();
    static final class_1713 QUICK_MOVE = class_1713.field_7794;
    static final class_1713 THROW = class_1713.field_7795;
    final class_1703 handler = new class_1703(7);
    final class_746 player = new class_746();

    @Test
    void startRegistersTheModsKeysAndSetsFastVideoOptions() {
        List<String> keys = CLIENT.field_1690.field_1839.stream().map(key -> key.id).toList();
        assertEquals(List.of("key.fastthings.zoom", "key.fastthings.place_all", "key.fastthings.take_all", "key.fastthings.drop_all"), keys);
        assertEquals(67, FastThingsClient.zoomKey.boundKey);
        class_315 options = CLIENT.field_1690;
        List<class_7172<?>> values = List.of(options.method_42524(), options.method_42433(), options.method_42534(), options.method_42528(), options.method_42475());
        // Each expected value differs from class_315's initial one (120, true, field_25428,
        // field_18164, field_18197), so the mod set all five.
        assertEquals(List.of(260, false, class_5365.field_25427, class_4063.field_18162, class_4066.field_18199), values.stream().map(class_7172::method_41753).toList());
    }

    @Test
    void pressingCZoomsTheViewAndPressingItAgainZoomsBack() {
        class_757 renderer = new class_757();
        CLIENT.pressKey(67);
        for (int tick = 0; tick < 3; tick++) CLIENT.method_1574();
        // the zoom level goes 1, 2.2, 2.92, 3.352
        assertEquals(70 / 2.92, renderer.method_3196(null, 0, true), 1e-9);
        assertEquals(70 / 3.352, renderer.method_3196(null, 1, true), 1e-9);
        CLIENT.pressKey(67);
        for (int tick = 0; tick < 40; tick++) CLIENT.method_1574();
        // Forty ticks after the second press the result is within 1e-6 of 70, so the level is back
        // near 1.
        assertEquals(70, renderer.method_3196(null, 1, true), 1e-6);
    }

    @Test
    void cursorMovesEaseTowardsTheTargetAndSnapWhenClose() {
        class_312 mouse = new class_312();
        mouse.method_1600(0, 100, 200);
        // Each call covers 42% of the remaining gap: 0.42 × 100 = 42, 0.42 × 200 = 84, then 42 +
        // 0.42 × 58 = 66.36.
        assertEquals(42, mouse.x, 1e-9);
        assertEquals(84, mouse.y, 1e-9);
        mouse.method_1600(0, 100, 200);
        assertEquals(66.36, mouse.x, 1e-9);
        for (int move = 0; move < 30; move++) mouse.method_1600(0, 100, 200);
        // This compares exactly: easing alone would still fall short of 100, so it checks the
        // snap.
        assertEquals(100, mouse.x);
    }

    @Test
    void onlyAMarkedPlayersShieldIsDisabled() {
        UUID marked = UUID.randomUUID();
        ShieldTracker.setShieldDisabled(marked);
        assertTrue(ShieldTracker.isShieldDisabled(marked));
        assertFalse(ShieldTracker.isShieldDisabled(UUID.randomUUID()));
    }

    // Each screen opens at x 112, y 67 in a 400x300 window.
    static class Chest extends class_465 {
        Chest() { super(class_2561.method_43470("Chest")); }
        void moveBy(int dx) { field_2776 += dx; }
    }

    // Slot ids: the chest's 0-26 if asked, then the player's main inventory (index 9-35) and hotbar (index 0-8).
    <T extends class_465> T open(T screen, boolean chest) {
        class_1263 chestInventory = new class_1263() {};
        // Slot 0 sits at (8, 18) inside the screen and so at (120, 85) in the window, the corner
        // of the first highlight fill.
        for (int i = 0; i < 27 && chest; i++) handler.method_7621(new class_1735(chestInventory, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
        class_1661 inventory = new class_1661();
        // i % 36 maps 9-35 to main indices and 36-44 to hotbar 0-8; hotbar 0 (slot 54 with a
        // chest) lands at window (120, 169).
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
        // The whole list must match in order; clearing it lets the next check see only later
        // clicks.
        assertEquals(IntStream.of(slotIds).mapToObj(id -> new class_636.Click(7, id, button, action)).toList(), CLIENT.field_1761.clicks);
        CLIENT.field_1761.clicks.clear();
    }

    @Test
    void containerButtonsPlaceTakeAndDropAllOneClickEveryOtherFrameButNotInCreative() {
        Chest chest = open(new Chest(), true);
        put(STONE, 0, 5, 27, 30);
        put(DIRT, 54);
        assertEquals(List.of("✓ 242,72 Press one time to place all.", "X 256,72 Press one time to take all.", "⬇ 270,72 Press one time to drop all."), buttons(chest));
        press(chest, 1);
        // There is one click on the first frame and one two frames later, then nothing, because
        // only chest slots 0 and 5 hold items.
        assertEquals(List.of(1, 1, 2, 2, 2), render(chest, 5));
        assertClicks(0, QUICK_MOVE, 0, 5);
        press(chest, 0);
        render(chest, 5);
        // Only the player's STONE in 27 and 30 moves; the DIRT in hotbar slot 54 gets no click.
        assertClicks(0, QUICK_MOVE, 27, 30);
        press(chest, 2);
        render(chest, 5);
        assertClicks(1, THROW, 0, 5);
        player.creative = true;
        assertEquals(List.of(), open(new class_490(), false).method_25396());
        // Reopening re-runs init, which clears the old buttons, and the mod adds none in creative.
        assertEquals(List.of(), open(chest, true).method_25396());
    }

    @Test
    void inventoryDropThrowsMainInventoryStacksOfTheCursorsItemAndStopsWhenPressedAgain() {
        class_490 inventory = open(new class_490(), false);
        put(STONE, 0, 2, 27);
        put(DIRT, 1);
        assertEquals(List.of("X 242,128 Press one time for dropping items. Press one time to stop it."), buttons(inventory));
        press(inventory, 0);
        assertEquals(List.of(1, 1, 2, 2, 3, 3), render(inventory, 6));
        assertClicks(1, THROW, 0, 1, 2);
        handler.method_34254(new class_1799(STONE, 1));
        press(inventory, 0);
        render(inventory, 2);
        press(inventory, 0);
        render(inventory, 4);
        press(inventory, 0);
        render(inventory, 4);
        // Slot 0 keeps its STONE because clicks are only recorded, so both the stopped run and the
        // restart begin there; with STONE on the cursor, slot 1's DIRT is skipped.
        assertClicks(1, THROW, 0, 0, 2);
    }

    @Test
    void containerKeysActOnceBoundButNotInTheInventory() {
        Chest chest = open(new Chest(), true);
        put(STONE, 0, 27);
        assertFalse(chest.method_25404(-1, 0, 0));
        // These bindings are static, so later tests keep the new codes.
        ModKeyBindings.placeAllKey.boundKey = 80;
        ModKeyBindings.takeAllKey.boundKey = 84;
        ModKeyBindings.dropAllKey.boundKey = 68;
        assertTrue(chest.method_25404(80, 0, 0));
        render(chest, 2);
        assertClicks(0, QUICK_MOVE, 27);
        assertTrue(chest.method_25404(84, 0, 0));
        render(chest, 2);
        assertClicks(0, QUICK_MOVE, 0);
        assertTrue(chest.method_25404(68, 0, 0));
        render(chest, 2);
        assertClicks(1, THROW, 0);
        assertFalse(open(new class_490(), false).method_25404(84, 0, 0));
    }

    @Test
    void movedScreenIsReinitialisedAndItsQueueCleared() {
        Chest chest = open(new Chest(), true);
        put(STONE, 0, 1, 2);
        press(chest, 1);
        render(chest, 1);
        chest.moveBy(20);
        // Moving reinitialises the screen and drops the queued clicks, so the count stays at 1.
        assertEquals(List.of(1, 1, 1), render(chest, 3));
        press(chest, 1);
        assertEquals(List.of(2), render(chest, 1));
    }

    @Test
    void draggingHandlesEachSlotOncePerDrag() {
        Chest chest = open(new Chest(), true);
        put(STONE, 0, 1);
        // At y 86, x 121 and 125 fall on chest slot 0 (window x 120), 139 on slot 1 and 157 on
        // empty slot 2; the return to 121 adds nothing.
        for (int x : new int[] {121, 125, 139, 157, 121}) chest.method_25403(x, 86, 0, 0, 0);
        chest.method_25406(0, 0, 0);
        assertTrue(chest.method_25403(121, 86, 0, 0, 0));
        assertClicks(0, QUICK_MOVE, 0, 1, 0);
        chest.method_25406(0, 0, 0);
        handler.method_34254(new class_1799(STONE, 5));
        for (int x : new int[] {157, 175, 157, 121}) chest.method_25403(x, 86, 1, 0, 0);
        // With STONE on the cursor, a right-button drag sends PICKUP once each to slots 2, 3 and
        // 0.
        assertClicks(1, class_1713.field_7790, 2, 3, 0);
    }

    @Test
    void slotsHoldingTheShieldInUseAreHighlighted() {
        Chest chest = open(new Chest(), true);
        put(class_1802.field_8255, 0, 54);
        put(STONE, 1);
        class_332 context = new class_332();
        chest.method_25394(context, 0, 0, 0);
        player.activeItem = new class_1799(class_1802.field_8255, 1);
        chest.method_25394(context, 0, 0, 0);
        // The first render adds nothing because no item is in use; then slots 0 and 54 get a
        // 16-pixel fill, and slot 1's STONE gets none.
        assertEquals(List.of(List.of(120, 85, 136, 101, 0x60FFB300), List.of(120, 169, 136, 185, 0x60FFB300)), context.fills);
    }
}
