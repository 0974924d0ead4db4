/*
 * Client entry point: loads the outline settings, registers a key mapping in the mod's own
 * category, and on each client tick opens the outline settings screen when that key was pressed
 * and no screen is showing.
 */
package dev.selsanor;

import dev.selsanor.config.OutlineConfig;
import dev.selsanor.screen.OutlineScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

public class SelsaNor implements ClientModInitializer {
	public static final String MOD_ID = "selsanor";

	private static final KeyMapping.Category CATEGORY =
		KeyMapping.Category.register(Identifier.fromNamespaceAndPath(MOD_ID, "main"));

	private static KeyMapping openMenu;

	@Override
	public void onInitializeClient() {
		OutlineConfig.load();
		openMenu = KeyMappingHelper.registerKeyMapping(new KeyMapping(
			"key.selsanor.open", 342, CATEGORY)); // GLFW_KEY_LEFT_ALT

		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// Presses are drained in a loop, so none carry over to later ticks; a press while a
			// screen is open is consumed and dropped.
			while (openMenu.consumeClick()) {
				if (client.gui.screen() == null) {
					client.gui.setScreen(new OutlineScreen(null));
				}
			}
		});
	}
}
