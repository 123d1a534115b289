/*
 * Adds batch and drag helpers to class_465 screens on the client. Init adds buttons: one drop
 * toggle on the player inventory screen, or three buttons on any other screen. Those buttons, like
 * the container hotkeys, fill a queue of handler slot ids. The head of render then sends one click
 * from that queue per pass, leaving one idle pass between clicks. The tail of render shades slots
 * that match the stack in use when it is class_1802.field_8255, and mouse drags click each newly
 * entered slot once until release resets the tracking.
 */
package com.brarano.mixin;

import com.brarano.registry.ModKeyBindings;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_490;
import net.minecraft.class_7919;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Extends class_437 so inherited members such as method_37063 and method_41843 can be called on
 * this.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_465.class)
public abstract class InventoryScreenMixin extends class_437 {

    /**
     * Shadowed screen origin; slot-relative coordinates are added to it for buttons, hit tests and
     * highlights.
     */
    @Shadow protected int field_2776;
    @Shadow protected int field_2800;

    /**
     * Handler slot ids (field_7874) still to click, taken from the front one per clicking pass;
     * clearing it ends a batch.
     */
    private final List<Integer> fastThings$slotsToProcess = new ArrayList<>();
    /**
     * Render passes to skip before the next click; it is set to 1 after each click, so clicks go
     * out on every second pass.
     */
    private int fastThings$frameDelay = 0;
    /**
     * Batch mode, read in render to choose the click type: 0 place all, 1 take all, 2 drop all.
     */
    private int fastThings$containerAction = 0;

    /**
     * Origin captured at init; render compares the current origin against it.
     */
    private int fastThings$lastScreenX = 0;
    private int fastThings$lastScreenY = 0;

    // Drag and drop tracking
    private class_1735 fastThings$lastDraggedSlot = null;
    /**
     * Slot ids already handled in the current drag, so passing back over a slot never clicks it
     * twice; cleared on init and mouse release.
     */
    private final Set<Integer> fastThings$processedDragSlots = new HashSet<>();

    protected InventoryScreenMixin(class_2561 title) {
        super(title);
    }

    @Inject(method = "init", at = @At("RETURN"))
    private void onInit(CallbackInfo ci) {
        // Init drops any pending batch and stores the current origin, so the origin check in
        // render passes until the origin changes again.
        this.fastThings$slotsToProcess.clear();
        this.fastThings$frameDelay = 0;
        this.fastThings$lastScreenX = this.field_2776;
        this.fastThings$lastScreenY = this.field_2800;
        this.fastThings$processedDragSlots.clear();

        class_310 client = class_310.method_1551();
        // Buttons are added only when a player exists and method_7337 is false for it.
        if (client.field_1724 != null && !client.field_1724.method_7337()) {
            // The player inventory screen gets a single 11x11 drop toggle; other screens get three
            // 12x12 buttons at x offsets 130, 144 and 158, 5 pixels below the top.
            if ((Object) this instanceof class_490) {
                // Player inventory screen
                int buttonX = this.field_2776 + 130;
                int buttonY = this.field_2800 + 61;

                this.method_37063(class_4185.method_46430(class_2561.method_43470("X").method_27692(class_124.field_1061), button -> {
                    // A second press while a batch is queued cancels that batch instead of
                    // starting a new one.
                    this.fastThings$toggleDropping();
                })
                .method_46434(buttonX, buttonY, 11, 11)
                .method_46436(class_7919.method_47407(class_2561.method_43470("Press one time for dropping items. Press one time to stop it.")))
                .method_46431());

            } else {
                // Container screens
                int tickX = this.field_2776 + 130;
                int tickY = this.field_2800 + 5;

                this.method_37063(class_4185.method_46430(class_2561.method_43470("✓").method_27692(class_124.field_1060), button -> {
                    // Each container button rebuilds the queue, replacing any batch that is still
                    // running.
                    this.fastThings$startContainerAction(0);
                })
                .method_46434(tickX, tickY, 12, 12)
                .method_46436(class_7919.method_47407(class_2561.method_43470("Press one time to place all.")))
                .method_46431());

                int crossX = this.field_2776 + 144;
                int crossY = this.field_2800 + 5;

                this.method_37063(class_4185.method_46430(class_2561.method_43470("X").method_27692(class_124.field_1061), button -> {
                    this.fastThings$startContainerAction(1);
                })
                .method_46434(crossX, crossY, 12, 12)
                .method_46436(class_7919.method_47407(class_2561.method_43470("Press one time to take all.")))
                .method_46431());

                int dropX = this.field_2776 + 158;
                int dropY = this.field_2800 + 5;

                this.method_37063(class_4185.method_46430(class_2561.method_43470("⬇").method_27692(class_124.field_1065), button -> {
                    this.fastThings$startContainerAction(2);
                })
                .method_46434(dropX, dropY, 12, 12)
                .method_46436(class_7919.method_47407(class_2561.method_43470("Press one time to drop all.")))
                .method_46431());
            }
        }
    }

    @Inject(method = "render", at = @At("HEAD"))
    private void onRender(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // While the origin differs from the one stored at init, no clicks are sent; this pass
        // calls method_41843 and ends.
        if (this.field_2776 != this.fastThings$lastScreenX || this.field_2800 != this.fastThings$lastScreenY) {
            this.method_41843();
            return;
        }

        // Throttle: 27 queued slots are clicked on passes 1, 3, 5 and so on up to 53.
        if (this.fastThings$frameDelay > 0) {
            this.fastThings$frameDelay--;
            return;
        }

        if (!this.fastThings$slotsToProcess.isEmpty()) {
            // The id is removed before it is checked, so a stale entry is dropped yet still costs
            // a delayed pass.
            int slotId = this.fastThings$slotsToProcess.remove(0);

            class_310 client = class_310.method_1551();
            if (client.field_1724 != null && client.field_1761 != null) {
                class_1703 handler = client.field_1724.field_7512;
                // Ids outside the current handler's slot range are skipped.
                if (slotId >= 0 && slotId < handler.field_7761.size()) {
                    class_1799 stack = handler.field_7761.get(slotId).method_7677();
                    // Slots that are empty by the time their turn comes are skipped.
                    if (!stack.method_7960()) {
                        if ((Object) this instanceof class_490) {
                            // On the player inventory screen the queue comes only from the drop
                            // toggle, so every click here is field_7795 with button 1.
                            client.field_1761.method_2906(handler.field_7763, slotId, 1, class_1713.field_7795, client.field_1724);
                        } else {
                            // Mode 2 sends field_7795 with button 1; modes 0 and 1 both send the
                            // field_7794 quick move with button 0, differing only in which slots
                            // were queued.
                            class_1713 actionType = this.fastThings$containerAction == 2 ? class_1713.field_7795 : class_1713.field_7794;
                            int clickData = this.fastThings$containerAction == 2 ? 1 : 0;
                            client.field_1761.method_2906(handler.field_7763, slotId, clickData, actionType, client.field_1724);
                        }
                    }
                }
            }
            // The delay is set even when the click was skipped, so skipped entries still use up a
            // pass.
            this.fastThings$frameDelay = 1;
        }
    }

    @Inject(method = "render", at = @At("TAIL"))
    private void onRenderTail(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        // Runs after the screen has drawn, so the shading sits on top of the slots; it applies
        // only while method_6115 holds and the stack in use is class_1802.field_8255.
        if (client.field_1724 != null && client.field_1724.method_6115() && client.field_1724.method_6030().method_31574(class_1802.field_8255)) {
            // Highlight slots holding the same stack as the item in use
            class_1703 handler = client.field_1724.field_7512;
            for (class_1735 slot : handler.field_7761) {
                // A slot qualifies only if its stack is the same item and method_7973 holds
                // between it and the stack in use.
                if (slot.method_7677().method_31574(class_1802.field_8255) && class_1799.method_7973(slot.method_7677(), client.field_1724.method_6030())) {
                    // Fills the slot's 16x16 square, shifted by the screen origin, with a
                    // translucent colour.
                    context.method_25294(this.field_2776 + slot.field_7873, this.field_2800 + slot.field_7872, this.field_2776 + slot.field_7873 + 16, this.field_2800 + slot.field_7872 + 16, 0x60FFB300);
                }
            }
        }
    }

    @Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true)
    private void onKeyPressed(int keyCode, int scanCode, int modifiers, CallbackInfoReturnable<Boolean> cir) {
        class_310 client = class_310.method_1551();
        // Hotkeys apply only on non-class_490 screens with a player present and method_7337 false;
        // the drop toggle has no key here.
        if (client.field_1724 != null && !client.field_1724.method_7337() && !((Object) this instanceof class_490)) {
            // Only the first matching binding acts; setting a return value cancels the screen's
            // own key handling for that key.
            if (ModKeyBindings.placeAllKey.method_1417(keyCode, scanCode)) {
                this.fastThings$startContainerAction(0); // 0 = PUT_ALL (Place Stack by Stack)
                cir.setReturnValue(true);
            } else if (ModKeyBindings.takeAllKey.method_1417(keyCode, scanCode)) {
                this.fastThings$startContainerAction(1); // 1 = TAKE_ALL
                cir.setReturnValue(true);
            } else if (ModKeyBindings.dropAllKey.method_1417(keyCode, scanCode)) {
                this.fastThings$startContainerAction(2); // 2 = DROP_ALL
                cir.setReturnValue(true);
            }
        }
    }

    @Inject(method = "mouseDragged", at = @At("HEAD"), cancellable = true)
    private void onMouseDragged(double mouseX, double mouseY, int button, double deltaX, double deltaY, CallbackInfoReturnable<Boolean> cir) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 != null && client.field_1761 != null) {
            class_1735 slot = this.fastThings$getSlotAt(mouseX, mouseY);
            
            // A slot fires at most once per drag: lastDraggedSlot blocks repeats while the cursor
            // stays on it, and processedDragSlots blocks repeats on re-entry.
            if (slot != null && slot != this.fastThings$lastDraggedSlot && !this.fastThings$processedDragSlots.contains(slot.field_7874)) {
                this.fastThings$lastDraggedSlot = slot;
                // A slot is recorded even when neither branch below clicks it, so it cannot act
                // later in the same drag.
                this.fastThings$processedDragSlots.add(slot.field_7874);

                // LMB with empty cursor: Quick Move each slot dragged over
                if (button == 0 && client.field_1724.field_7512.method_34255().method_7960() && slot.method_7681()) {
                    // A left drag with an empty cursor quick-moves each entered slot for which
                    // method_7681 holds.
                    client.field_1761.method_2906(client.field_1724.field_7512.field_7763, slot.field_7874, 0, class_1713.field_7794, client.field_1724);
                    // Returning true cancels the screen's own drag handling for this event only;
                    // events that take neither branch fall through to it.
                    cir.setReturnValue(true);
                }
                // RMB with a carried stack: place one item into each slot dragged over
                else if (button == 1 && !client.field_1724.field_7512.method_34255().method_7960()) {
                    // A right drag with a carried stack sends field_7790 with button 1 to each
                    // newly entered slot.
                    client.field_1761.method_2906(client.field_1724.field_7512.field_7763, slot.field_7874, 1, class_1713.field_7790, client.field_1724);
                    cir.setReturnValue(true);
                }
            }
        }
    }

    @Inject(method = "mouseReleased", at = @At("HEAD"))
    private void onMouseReleased(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        // Release ends the drag; clearing both fields lets the same slots act again in the next
        // drag.
        this.fastThings$lastDraggedSlot = null;
        this.fastThings$processedDragSlots.clear();
    }

    /**
     * Hit test in screen-local coordinates, with each 16x16 slot widened by one pixel on every
     * side: a slot at x=8 matches local x from 7 to 24. Returns the first match in handler order,
     * or null.
     */
    private class_1735 fastThings$getSlotAt(double mouseX, double mouseY) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return null;
        
        class_1703 handler = client.field_1724.field_7512;
        int localX = (int)mouseX - this.field_2776;
        int localY = (int)mouseY - this.field_2800;

        for (class_1735 slot : handler.field_7761) {
            if (localX >= slot.field_7873 - 1 && localX < slot.field_7873 + 16 + 1 && localY >= slot.field_7872 - 1 && localY < slot.field_7872 + 16 + 1) {
                return slot;
            }
        }
        return null;
    }

    private void fastThings$toggleDropping() {
        // A non-empty queue means a drop is running, so this press stops it instead of queueing
        // more.
        if (!this.fastThings$slotsToProcess.isEmpty()) {
            this.fastThings$slotsToProcess.clear();
            return;
        }

        // Start dropping matching items
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;

        class_1703 handler = client.field_1724.field_7512;
        // If an item is held on the cursor, only drop stacks of that item; otherwise drop the whole main inventory

        class_1799 cursorStack = handler.method_34255();
        // Filtering compares method_7909 results with ==, so any stack of the cursor's item
        // qualifies whatever its count.
        boolean filter = !cursorStack.method_7960();

        for (class_1735 slot : handler.field_7761) {
             if (slot.field_7871 instanceof class_1661) {
                 int index = slot.method_34266();
                 // Only class_1661 indices 9 to 35 are queued, so indices below 9 or above 35 are
                 // never dropped.
                 if (index >= 9 && index <= 35) {
                     class_1799 stack = slot.method_7677();
                     if (!stack.method_7960()) {
                         if (!filter || stack.method_7909() == cursorStack.method_7909()) {
                             // Queues the handler slot id rather than the inventory index, because
                             // clicks address handler slots.
                             this.fastThings$slotsToProcess.add(slot.field_7874);
                         }
                     }
                 }
             }
        }
    }
    
    /**
     * A new action replaces both the queue and the mode, even in the middle of a batch.
     */
    private void fastThings$startContainerAction(int containerAction) {
        this.fastThings$slotsToProcess.clear();
        this.fastThings$containerAction = containerAction;
        
        class_310 client = class_310.method_1551();
        // Without a player the queue stays empty, so render has nothing to send.
        if (client.field_1724 == null) return;
        
        class_1703 handler = client.field_1724.field_7512;

        // The queue follows the handler's slot order, so clicks go out in that order.
        for (class_1735 slot : handler.field_7761) {
             if (containerAction == 0) { // PUT_ALL (Place Stack) - Player to Container
                 if (slot.field_7871 instanceof class_1661) {
                     int index = slot.method_34266();
                     if (index >= 9 && index <= 35) { // Main inventory
                         if (!slot.method_7677().method_7960()) {
                             this.fastThings$slotsToProcess.add(slot.field_7874);
                         }
                     }
                 }
             } else { // TAKE_ALL / DROP_ALL - Container slots
                 // Modes 1 and 2 pick the same slots, every non-class_1661 slot holding a stack,
                 // and differ only in the click type chosen in render.
                 if (!(slot.field_7871 instanceof class_1661)) {
                     if (!slot.method_7677().method_7960()) {
                         this.fastThings$slotsToProcess.add(slot.field_7874);
                     }
                 }
             }
        }
    }
}
