// Stand-in for Minecraft's ClickableWidget.
package net.minecraft;

public abstract class class_339 implements class_364, class_4068 {
    public class_2561 message;
    public int x, y, width, height;

    public abstract void method_25306();

    @Override
    public boolean method_25402(double x, double y, int button) {
        // Any mouse button counts and there is no active or visible check, unlike Minecraft.
        boolean inside = x >= this.x && y >= this.y && x < this.x + width && y < this.y + height;
        if (inside) method_25306();
        return inside;
    }

    @Override
    public String toString() { return "\n  button \"" + message.string() + "\" at " + x + " " + y + ", " + width + " x " + height; }
}
