/*
 * Opens the outline menu with key 342 on default settings and no saved file, then clicks and types
 * into its widgets by label. It checks that each control writes OutlineConfig at once and that the
 * related controls follow. It also checks that Done writes selsanor.json, that the colour wheel
 * sets hue and saturation, and that no label shows an untranslated selsanor. key.
 */
package dev.selsanor.screen;

import static dev.selsanor.TestGame.click;
import static dev.selsanor.TestGame.run;
import static dev.selsanor.TestGame.screen;
import static dev.selsanor.TestGame.widget;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.selsanor.TestGame;
import dev.selsanor.config.OutlineConfig;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ScreensTest {
	@BeforeEach
	void openMenu() throws Exception {
		TestGame.reset();
		// Deleting the file means that anything read after Done can only come from this test's
		// save.
		Files.deleteIfExists(TestGame.CONFIG);
		run("key 342");
	}

	private static String hex() {
		return ((EditBox) widget("Hex colour")).getValue();
	}

	@Test
	void menuControlsWriteTheConfig() throws Exception {
		assertTrue(click("Rainbow").endsWith("Rainbow: ON"));
		assertTrue(OutlineConfig.get().rainbow);

		click("Hex colour");
		run("type #3b6bff");
		assertEquals(0x3B6BFF, OutlineConfig.get().color);
		assertEquals("Red: 59", widget("Red").getMessage().getString());
		// Partial text and non-hex text both leave the last valid colour in place.
		run("type 12");
		run("type zzzzzz");
		assertEquals(0x3B6BFF, OutlineConfig.get().color);

		AbstractWidget green = widget("Green");
		// Clicking the green slider's left edge drives green to 0, so 0x3B6BFF becomes 0x3B00FF,
		// and the hex box follows.
		run("click " + green.getX() + " " + (green.getY() + 5));
		assertEquals(0x3B00FF, OutlineConfig.get().color);
		assertEquals("#3B00FF", hex());

		// The ■ button puts white back and turns rainbow off, and the hex box and the Rainbow
		// label both update.
		click("■");
		assertEquals(0xFFFFFF, OutlineConfig.get().color);
		assertFalse(OutlineConfig.get().rainbow);
		assertEquals("#FFFFFF", hex());
		assertEquals("Rainbow: OFF", widget("Rainbow").getMessage().getString());

		click("Done");
		assertNull(screen());
		// 16777215 is 0xFFFFFF, so Done wrote the white colour to the file.
		assertTrue(Files.readString(TestGame.CONFIG).contains("\"color\": 16777215"));
	}

	@Test
	void wheelPicksHueAndSaturation() throws Exception {
		OutlineConfig.get().rainbow = true;
		click("Colour wheel");
		assertInstanceOf(ColorWheelScreen.class, screen());
		// The 140px disc is centred at (240, 98): half-way out to the right is hue 0 at half saturation.
		run("click 275 98");
		// 275 is 35 px right of 240, which is half the 70 px radius, so this is saturation 0.5 at
		// hue 0; HSB(0, 0.5, 1) gives 255, 128, 128 = 0xFF8080, and picking a colour turns rainbow
		// off.
		assertEquals(0xFF8080, OutlineConfig.get().color);
		assertFalse(OutlineConfig.get().rainbow);
		click("Done");
		assertInstanceOf(OutlineScreen.class, screen());
		assertEquals("#FF8080", hex());
		// 16744576 is 0xFF8080, so the wheel's Done saved the colour as well as returning to the
		// menu.
		assertTrue(Files.readString(TestGame.CONFIG).contains("\"color\": 16744576"));
	}

	@Test
	void labelsShowEnglishText() {
		List<String> labels = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			// Items cycles ALL → WEAPONS → WEAPONS_AND_TOOLS → ALL, and each click reply reads
			// "clicked Button <label>".
			labels.add(click("Items").substring("clicked Button ".length()));
		}
		assertEquals(List.of("Items: Weapons", "Items: Weapons and tools", "Items: All"), labels);
		click("Corners");
		screen().children().forEach(w -> labels.add(w.getMessage().getString()));
		click("Colour wheel");
		screen().children().forEach(w -> labels.add(w.getMessage().getString()));
		// Any label still holding a selsanor. key shows that an English string was not found for
		// it.
		assertTrue(labels.stream().noneMatch(label -> label.contains("selsanor.")), labels::toString);
	}
}
