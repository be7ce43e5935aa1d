/*
 * Mod entry point whose initialization hook does nothing when called.
 */
package me.tg.overlaywardrobe;

import net.fabricmc.api.ModInitializer;

public class Overlaywardrobe implements ModInitializer {

	@Override
	public void onInitialize() {
	}
}
