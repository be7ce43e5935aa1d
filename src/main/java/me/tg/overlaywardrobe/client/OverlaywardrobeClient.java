package me.tg.overlaywardrobe.client;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_442;

/**
 * Client entrypoint that puts the Overlay Wardrobe button on the title screen in one of two ways.
 */
@Environment(EnvType.CLIENT)
public class OverlaywardrobeClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		// Check if WorldRepos mod is loaded
		boolean isWorldReposLoaded = FabricLoader.getInstance().isModLoaded("worldrepos");

		// Runs after every screen's init, so each branch must leave unrelated screens untouched.
		ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
			// FALLBACK: No WorldRepos → replace the title screen with our own
			if (!isWorldReposLoaded) {
				// Excluding the subclass stops the replacement, itself a class_442, from being
				// replaced again on every init.
				if (screen instanceof class_442 && !(screen instanceof OverlayWardrobeTitleScreen)) {
					client.method_1507(new OverlayWardrobeTitleScreen());
				}
			}

			// NORMAL MODE: WorldRepos present → inject single button
			else if (screen.getClass().getName().equals("me.tg.worldrepos.client.TitleScreenWithButton")) {
				class_4185 button = class_4185.method_46430(class_2561.method_43470("Overlay Wardrobe"), btn -> {
					if (OverlayWardrobeAuth.loadTokenFromDisk()) {
						String base64Skin = OverlayWardrobeAuth.getSkinBase64();
						if (base64Skin == null) return;

						String encodedSkin = URLEncoder.encode(base64Skin, StandardCharsets.UTF_8);
						String url = "https://skins.example/overlaywardrobe?baseskin=" + encodedSkin;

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
				.method_46434(10, 34, 120, 20)
				.method_46431();

				// Add the button to the screen
				addButtonToScreen(screen, button);
			}
		});
	}

	/**
	 * Adds a button to any screen by invoking protected addDrawableChild via reflection.
	 */
	private void addButtonToScreen(class_437 screen, class_4185 button) {
		try {
			// addDrawableChild is method_37063 under intermediary names; its parameter erases to
			// class_364. Any failure is printed, and the screen stays without the button.
			Method m = class_437.class.getDeclaredMethod("method_37063", class_364.class);
			m.setAccessible(true);
			m.invoke(screen, button);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
