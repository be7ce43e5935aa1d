/*
 * Shows a web page inside a Minecraft screen and watches it for a returned skin. On setup it
 * creates an MCEF browser for the given address, sized to the screen minus a 20-unit margin on
 * each side. Each render draws the browser's texture into that inset rectangle, then checks
 * whether the page has navigated to the local setskin address. When it has, the base64 image in
 * that address is decoded and handed to OverlayWardrobeAuth.onSkinReceived, and the screen closes.
 * Mouse and keyboard events are shifted by the same margin, scaled, and forwarded to the browser
 * before the superclass sees them.
 */
package me.tg.overlaywardrobe.client;

import com.cinemamod.mcef.MCEF;
import com.cinemamod.mcef.MCEFBrowser;
import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.net.URLDecoder;
import java.util.Base64;

import javax.imageio.ImageIO;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_757;

@Environment(EnvType.CLIENT)
public class BasicBrowser extends class_437 {

    /**
     * Margin between the screen edge and the browser picture; input coordinates subtract it once,
     * while the browser size subtracts it twice, once for each side.
     */
    private static final int BROWSER_DRAW_OFFSET = 20;

    private final class_310 minecraft = class_310.method_1551();

    /**
     * Stays null until method_25426 succeeds, and stays null for good if the MCEF classes are
     * missing.
     */
    private MCEFBrowser browser;
    private final String url;

    public BasicBrowser(String url) {
        super(class_2561.method_43470("Overlay Wardrobe"));
        this.url = url;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // The null check keeps an existing browser when this runs again, so one screen object
        // creates at most one browser.
        if (browser == null) {
            boolean transparent = true;
            // A NoClassDefFoundError here means MCEF is absent at runtime; the screen is dismissed
            // and the return skips resizeBrowser, which would otherwise use the null browser.
            try {
                this.browser = MCEF.createBrowser(url, transparent);
            } catch (NoClassDefFoundError e) {
                // The title screen has no player to tell.
                System.out.println("MCEF not found!");
                minecraft.method_1507(null);
                return;
            }
            resizeBrowser();
        }
    }

    private void resizeBrowser() {
        // Sizes of 100 or less are skipped and the browser keeps its previous size; for example,
        // with field_22789 at 427 and a method_4495 value of 2, scaleX gives (427 - 40) * 2 = 774
        // pixels.
        if (field_22789 > 100 && field_22790 > 100)
            browser.resize(scaleX(field_22789), scaleY(field_22790));
    }

    private int mouseX(double x) {
        // Turns a screen coordinate into a browser pixel: with x at 120 and a multiplier of 2,
        // (120 - 20) * 2 = 200, so the inset's left edge maps to 0.
        return (int) ((x - BROWSER_DRAW_OFFSET) * minecraft.method_22683().method_4495());
    }

    private int mouseY(double y) {
        return (int) ((y - BROWSER_DRAW_OFFSET) * minecraft.method_22683().method_4495());
    }

    private int scaleX(double x) {
        return (int) ((x - BROWSER_DRAW_OFFSET * 2) * minecraft.method_22683().method_4495());
    }

    private int scaleY(double y) {
        return (int) ((y - BROWSER_DRAW_OFFSET * 2) * minecraft.method_22683().method_4495());
    }

    @Override
    public void method_25410(class_310 minecraft, int width, int height) {
        super.method_25410(minecraft, width, height);
        // Keeps the browser's pixel size in step with the new dimensions.
        resizeBrowser();
    }

    @Override
    public void method_25419() {
        browser.close();
        super.method_25419();
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);

        RenderSystem.disableDepthTest();
        RenderSystem.setShader(class_757::method_34543);
        RenderSystem.setShaderTexture(0, browser.getRenderer().getTextureID());

        class_289 tessellator = class_289.method_1348();
        class_287 buffer = tessellator.method_1349();
        buffer.method_1328(class_293.class_5596.field_27382, class_290.field_1575);

        // Four vertices at the inset's corners, with texture coordinates from 0 to 1, stretch the
        // whole browser texture over the rectangle, going bottom-left, bottom-right, top-right,
        // top-left.
        buffer.method_22912(BROWSER_DRAW_OFFSET, field_22790 - BROWSER_DRAW_OFFSET, 0).method_22913(0f, 1f).method_1336(255, 255, 255, 255).method_1344();
        buffer.method_22912(field_22789 - BROWSER_DRAW_OFFSET, field_22790 - BROWSER_DRAW_OFFSET, 0).method_22913(1f, 1f).method_1336(255, 255, 255, 255).method_1344();
        buffer.method_22912(field_22789 - BROWSER_DRAW_OFFSET, BROWSER_DRAW_OFFSET, 0).method_22913(1f, 0f).method_1336(255, 255, 255, 255).method_1344();
        buffer.method_22912(BROWSER_DRAW_OFFSET, BROWSER_DRAW_OFFSET, 0).method_22913(0f, 0f).method_1336(255, 255, 255, 255).method_1344();

        tessellator.method_1350();

        // Unbinds the texture and turns depth testing back on, so later drawing does not inherit
        // this state.
        RenderSystem.setShaderTexture(0, 0);
        RenderSystem.enableDepthTest();
        // The page hands the finished skin back by navigating to this address
        if (browser.getURL().startsWith("http://localhost:30055/setskin?base64=")) {
            // The address is checked on every render. The text after the prefix is URL-decoded
            // first to undo query-string escaping of characters such as + and /.
            String base64 = URLDecoder.decode(
                    browser.getURL().substring(
                            "http://localhost:30055/setskin?base64=".length()));
            try {
                byte[] imageBytes = Base64.getDecoder().decode(base64);
                // ImageIO.read returns null when no reader recognises the bytes, and that null is
                // passed on to onSkinReceived.
                BufferedImage image = ImageIO.read(new ByteArrayInputStream(imageBytes));

                OverlayWardrobeAuth.onSkinReceived(image);

                System.out.println("Skin Successfully updated!");
            } catch (Exception e) {
                System.out.println("Skin failed to update: " + e);
            }
            // This runs after success and failure alike, so a skin that cannot be read still
            // closes the screen and its browser.
            method_25419();
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        browser.sendMousePress(mouseX(mouseX), mouseY(mouseY), button);
        // Focus is set again on every press, release and key event; mouse moves and scrolls do not
        // set it.
        browser.setFocus(true);
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        browser.sendMouseRelease(mouseX(mouseX), mouseY(mouseY), button);
        browser.setFocus(true);
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public void method_16014(double mouseX, double mouseY) {
        browser.sendMouseMove(mouseX(mouseX), mouseY(mouseY));
        super.method_16014(mouseX, mouseY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        browser.sendMouseWheel(mouseX(mouseX), mouseY(mouseY), amount, 0);
        return super.method_25401(mouseX, mouseY, amount);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        browser.sendKeyPress(keyCode, scanCode, modifiers);
        browser.setFocus(true);
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_16803(int keyCode, int scanCode, int modifiers) {
        browser.sendKeyRelease(keyCode, scanCode, modifiers);
        browser.setFocus(true);
        return super.method_16803(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char codePoint, int modifiers) {
        // A zero character is reported as unhandled and reaches neither the browser nor the
        // superclass.
        if (codePoint == 0) {
            return false;
        }

        browser.sendKeyTyped(codePoint, modifiers);
        browser.setFocus(true);
        return super.method_25400(codePoint, modifiers);
    }
}
