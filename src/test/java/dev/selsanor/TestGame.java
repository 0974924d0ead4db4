package dev.selsanor;

import dev.selsanor.config.OutlineConfig;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;

/** The stand-in game, started once for all tests in a temporary game directory and played through its commands. */
public final class TestGame {
	public static final Path DIR;
	public static final Path CONFIG;

	static {
		try {
			DIR = Files.createTempDirectory("selsanor");
			CONFIG = DIR.resolve("config/selsanor.json");
			Main.start(DIR);
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/** Closes the screen and puts the default settings back. */
	public static void reset() {
		Minecraft.getInstance().gui.setScreen(null);
		OutlineConfig.reset();
	}

	public static String run(String command) {
		return Main.execute(command);
	}

	public static Screen screen() {
		return Minecraft.getInstance().gui.screen();
	}

	public static AbstractWidget widget(String label) {
		return screen().children().stream().filter(w -> w.getMessage().getString().startsWith(label)).findFirst().orElseThrow();
	}

	/** Clicks the middle of the first widget whose text starts with the label. */
	public static String click(String label) {
		AbstractWidget w = widget(label);
		return run("click " + (w.getX() + w.getWidth() / 2) + " " + (w.getY() + w.getHeight() / 2));
	}
}
