// Stand-in for Minecraft's Window, at scale 2.
package net.minecraft;

public class class_1041 {
    public int width = 480, height = 270;

    public double method_4495() { return 2; }
}
