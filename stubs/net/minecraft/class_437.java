// Stand-in for Minecraft's Screen.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

public class class_437 {
    private final List<class_364> children = new ArrayList<>();
    public int field_22789, field_22790;

    public class_437(class_2561 title) { }

    /** Host: init at a size. */
    public void method_25423(class_310 client, int width, int height) {
        field_22789 = width;
        field_22790 = height;
        children.clear();
        method_25426();
        ScreenEvents.AFTER_INIT.listeners.forEach(listener -> listener.afterInit(client, this, width, height));
    }

    protected void method_25426() { }
    public void method_25410(class_310 client, int width, int height) { method_25423(client, width, height); }
    public void method_25419() { class_310.method_1551().method_1507(null); }
    public void method_25394(class_332 context, int x, int y, float delta) { }
    public void method_16014(double x, double y) { }
    /**
     * These reach no child here, while Minecraft's screen passes them to its focused or hovered
     * child.
     */
    public boolean method_25406(double x, double y, int button) { return false; }
    public boolean method_25401(double x, double y, double amount) { return false; }
    public boolean method_16803(int key, int scanCode, int modifiers) { return false; }
    public boolean method_25400(char c, int modifiers) { return false; }

    public boolean method_25402(double x, double y, int button) {
        return children.stream().anyMatch(child -> child.method_25402(x, y, button));
    }

    public boolean method_25404(int key, int scanCode, int modifiers) {
        // Only Escape is handled here, while Minecraft's screen also moves focus and passes keys
        // to the focused child.
        if (key == 256) method_25419();
        return key == 256;
    }

    @Override
    public String toString() { return "screen: " + getClass().getName() + String.join("", children.stream().map(Object::toString).toList()); }

    protected <T extends class_364 & class_4068> T method_37063(T child) {
        children.add(child);
        return child;
    }
}
