// Stand-in for Minecraft's BufferBuilder; nothing is drawn.
package net.minecraft;

/**
 * Vertices are dropped here, unlike Minecraft's builder, which stores each one for drawing.
 */
public class class_287 {
    public void method_1328(class_293.class_5596 mode, class_293 format) { }
    public class_287 method_22912(double x, double y, double z) { return this; }
    public class_287 method_22913(float u, float v) { return this; }
    public class_287 method_1336(int r, int g, int b, int a) { return this; }
    public void method_1344() { }
}
