/*
 * Divides the field of view returned by class_757's getFov by the mod's zoom level, which it
 * blends between FastThingsClient's last and current levels by the partial-tick fraction; a level
 * of 1 leaves the value unchanged.
 */
package com.brarano.mixin;

import com.brarano.FastThingsClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4184;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public class GameRendererMixin {

    @Inject(method = "getFov", at = @At("RETURN"), cancellable = true)
    private void onGetFov(class_4184 camera, float tickDelta, boolean changingFov, CallbackInfoReturnable<Double> cir) {
        // Example: last 2.92, current 3.352 and tickDelta 0.5 give 3.136, so a view of 70 becomes
        // about 22.3.
        double zoomLevel = FastThingsClient.lastZoomLevel + (FastThingsClient.currentZoomLevel - FastThingsClient.lastZoomLevel) * tickDelta;
        cir.setReturnValue(cir.getReturnValue() / zoomLevel);
    }
}
