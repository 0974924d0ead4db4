// Stand-in for Minecraft's client: its GUI, font, resources and client tick.
package net.minecraft.client;

import java.nio.file.Path;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
	private static Minecraft instance;
	public final Gui gui = new Gui(this);
	public final Font font = new Font();
	private final ResourceManager resourceManager;

	public Minecraft(Path gameDir) {
		this.resourceManager = new ResourceManager(gameDir);
		instance = this;
	}

	public static Minecraft getInstance() {
		return instance;
	}

	public ResourceManager getResourceManager() {
		return resourceManager;
	}

	/** One client tick: the END_CLIENT_TICK listeners, then the open screen. */
	public void tick() {
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
		if (gui.screen() != null) {
			gui.screen().tick();
		}
	}
}
