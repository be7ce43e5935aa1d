/*
 * Extends the class_442 screen with one extra button at (10, 34), 120 by 20, that opens
 * BasicBrowser on the wardrobe page. A click first tries OverlayWardrobeAuth.loadTokenFromDisk. If
 * that returns true the current skin is fetched at once; otherwise startAuthFlow runs and the same
 * steps happen in its callback. A null skin opens nothing.
 */
package me.tg.overlaywardrobe.client;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_442;

@Environment(EnvType.CLIENT)
public class OverlayWardrobeTitleScreen extends class_442 {
    
    @Override
    protected void method_25426() {
        super.method_25426();

        class_310 client = class_310.method_1551();

        class_4185 wardrobeButton = class_4185.method_46430(class_2561.method_43470("Overlay Wardrobe"), btn -> {
            if (OverlayWardrobeAuth.loadTokenFromDisk()) {
                String base64Skin = OverlayWardrobeAuth.getSkinBase64();
                if (base64Skin == null) return;

                // The skin's base64 is URL-encoded so that characters like + and / survive as a
                // query parameter.
                String encodedSkin = URLEncoder.encode(base64Skin, StandardCharsets.UTF_8);
                String url = "https://skins.example/overlaywardrobe?baseskin=" + encodedSkin;

                // In both branches the screen change is submitted through client.execute rather
                // than made directly.
                client.execute(() -> client.method_1507(new BasicBrowser(url)));
            } else {
                OverlayWardrobeAuth.startAuthFlow(() -> {
                    String base64Skin = OverlayWardrobeAuth.getSkinBase64();
                    if (base64Skin == null) return;

                    String encodedSkin = URLEncoder.encode(base64Skin, StandardCharsets.UTF_8);
                    String url = "https://skins.example/overlaywardrobe?baseskin=" + encodedSkin;

                    client.execute(() -> client.method_1507(new BasicBrowser(url)));
                });
            }
        })
                .method_46434(10, 34, 120, 20) // x, y, width, height
                .method_46431();

        this.method_37063(wardrobeButton);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
