// Stand-in for Minecraft's DrawContext: keeps each fill.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<List<Integer>> fills = new ArrayList<>();

    public void method_25294(int x1, int y1, int x2, int y2, int color) { fills.add(List.of(x1, y1, x2, y2, color)); }
}
