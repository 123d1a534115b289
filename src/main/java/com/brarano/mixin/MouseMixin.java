/*
 * Replaces the x and y passed to class_312's onCursorPos, before its body runs, with values from
 * FpsRenderThings; the test shows these ease toward the real cursor and depend on earlier calls.
 */
package com.brarano.mixin;

import com.brarano.render.FpsRenderThings;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Environment(EnvType.CLIENT)
@Mixin(class_312.class)
public class MouseMixin {

    /**
     * ordinal counts only the double parameters, so 0 is x and 1 is y.
     */
    @ModifyVariable(method = "onCursorPos", at = @At("HEAD"), ordinal = 0, argsOnly = true)
    private double onCursorPosX(double x) {
        return FpsRenderThings.fastThings$calculateSmoothX(x);
    }

    @ModifyVariable(method = "onCursorPos", at = @At("HEAD"), ordinal = 1, argsOnly = true)
    private double onCursorPosY(double y) {
        return FpsRenderThings.fastThings$calculateSmoothY(y);
    }
}
