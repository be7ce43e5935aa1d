// Stand-in for Blaze3D's RenderSystem; nothing is drawn.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;
import net.minecraft.class_5944;

/**
 * Each call does nothing here, unlike Blaze3D, which changes GL state.
 */
public class RenderSystem {
    public static void disableDepthTest() { }
    public static void enableDepthTest() { }
    public static void setShader(Supplier<class_5944> shader) { }
    public static void setShaderTexture(int unit, int texture) { }
}
