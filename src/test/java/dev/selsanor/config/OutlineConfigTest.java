/*
 * Round-trips the settings through selsanor.json in the test game's config folder, and checks that
 * load falls back to the defaults when that file cannot be parsed or is absent.
 */
package dev.selsanor.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.selsanor.TestGame;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class OutlineConfigTest {
	@Test
	void settingsSurviveARestart() {
		TestGame.reset();
		OutlineConfig config = OutlineConfig.get();
		config.rainbow = true;
		config.filter = ItemFilter.WEAPONS;
		config.color = 0x3B6BFF;
		config.thickness = 2.5f;
		OutlineConfig.save();
		// Resetting first means the values read back can only have come from the file.
		OutlineConfig.reset();
		OutlineConfig.load();
		config = OutlineConfig.get();
		assertTrue(config.rainbow);
		assertEquals(ItemFilter.WEAPONS, config.filter);
		assertEquals(0x3B6BFF, config.color);
		assertEquals(2.5f, config.thickness);
	}

	@Test
	void garbledOrMissingFileGivesDefaults() throws Exception {
		Files.createDirectories(TestGame.CONFIG.getParent());
		Files.writeString(TestGame.CONFIG, "{ color: ");
		// A non-default colour set beforehand shows that load replaced the instance instead of
		// leaving it untouched.
		OutlineConfig.get().color = 1;
		OutlineConfig.load();
		assertEquals(0xFFFFFF, OutlineConfig.get().color);
		Files.delete(TestGame.CONFIG);
		OutlineConfig.get().color = 1;
		OutlineConfig.load();
		assertEquals(0xFFFFFF, OutlineConfig.get().color);
	}
}
