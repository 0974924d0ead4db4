/*
 * Drives the test game's render command and reads its text output. When an outline is drawn, the
 * first line is its debug_quads report and the second is the item's own line, so the outline is
 * submitted before the item. The tests count vertices for flat, rounded and thickened outlines,
 * and check the ARGB colour and depth span. They also list the cases that draw no outline and tie
 * the animated flag to OutlineConfig.animatesGui.
 */
package dev.selsanor.render;

import static dev.selsanor.TestGame.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.selsanor.TestGame;
import dev.selsanor.config.ItemFilter;
import dev.selsanor.config.OutlineConfig;

import java.awt.image.BufferedImage;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class OutlineRenderTest {
	/** 2x2 textures: "dot" and "apple" have one solid pixel, "clear" none. */
	@BeforeAll
	static void textures() throws Exception {
		for (String name : new String[] {"item/dot", "item/apple", "item/clear", "block/dot"}) {
			BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB);
			// Only pixel (0,0) gets a colour, so the other three stay fully transparent;
			// item/clear gets 0 there too and has no solid pixel.
			image.setRGB(0, 0, name.equals("item/clear") ? 0 : 0xFF808080);
			Path file = TestGame.DIR.resolve("resources/assets/minecraft/textures/" + name + ".png");
			file.getParent().toFile().mkdirs();
			ImageIO.write(image, "png", file.toFile());
		}
	}

	@BeforeEach
	void reset() {
		TestGame.reset();
	}

	private static String outline(String command) {
		String[] lines = run(command).split("\n");
		// Every outlined render in these tests uses item/dot, so the item line must name it.
		assertEquals("item: minecraft:item/dot", lines[1]);
		return lines[0];
	}

	@Test
	void outlineIsSubmittedBeforeTheItem() {
		// Four edge strips and four corner caps around the pixel, a quad of four vertices each.
		assertTrue(outline("render gui item/dot").startsWith("debug_quads: 32 vertices, #FFFFFFFF"));
		OutlineConfig config = OutlineConfig.get();
		// Worked count for the rounded case: 4 strips × 4 = 16 vertices, plus 4 caps × 8 triangles
		// × 4 = 128, which gives 144; each triangle takes four vertices in this quad output.
		config.rounded = true;
		// Each rounded cap is a fan of eight triangles instead.
		assertTrue(outline("render gui item/dot").startsWith("debug_quads: 144 vertices"));
		config.rounded = false;
		config.depth = 2;
		config.color = 0x3B6BFF;
		config.opacity = 50;
		// Front, back and four walls per quad; the faces sit 2/32 off the middle.
		String slab = outline("render first_person_right_hand item/dot");
		// Opacity 50 gives alpha round(50 × 2.55) = 128 = 0x80 ahead of 3B6BFF, as in currentArgb.
		// The vertex count is 8 quads × 6 faces × 4 vertices = 192.
		assertTrue(slab.startsWith("debug_quads: 192 vertices, #803B6BFF"), slab);
		// 0.5 − 2/32 = 0.4375 and 0.5 + 2/32 = 0.5625.
		assertTrue(slab.endsWith("z 0.4375..0.5625"), slab);
	}

	@Test
	void noOutlineWhereTheSettingsOrTheSpriteSayNone() {
		OutlineConfig config = OutlineConfig.get();
		config.hand = false;
		assertNoOutline("render third_person_left_hand item/dot");
		// Head is not one of the contexts that shows() lists, so its default branch gives false.
		assertNoOutline("render head item/dot");
		assertNoOutline("render gui block/dot");
		assertNoOutline("render gui item/clear");
		// A texture that does not exist gives no outline, and the item still renders.
		assertNoOutline("render gui item/missing");
		assertNoOutline("render shadow gui item/dot");
		config.filter = ItemFilter.WEAPONS;
		assertNoOutline("render ground item/apple");
		config.filter = ItemFilter.ALL;
		config.opacity = 0;
		// Opacity 0 means alpha 0, and no outline is submitted at all, rather than an invisible
		// one.
		assertNoOutline("render ground item/dot");
		config.opacity = 100;
		config.enabled = false;
		assertNoOutline("render gui item/dot");
	}

	private static void assertNoOutline(String command) {
		String out = run(command);
		// With no debug_quads line before it, the output starts with the item line.
		assertTrue(out.startsWith("item: "), out);
	}

	/** Fails too when the loader stops applying the mixins. */
	@Test
	void isAnimatedFollowsAnimatesGui() {
		// With the defaults, rainbow is off, so animatesGui is false.
		assertTrue(run("render gui item/dot").endsWith("animated: false"));
		OutlineConfig.get().rainbow = true;
		assertTrue(run("render gui item/dot").endsWith("animated: true"));
		OutlineConfig.get().inventory = false;
		// Rainbow is still on here, but with inventory off shows(GUI) is false, and so animatesGui
		// is false too.
		assertTrue(run("render gui item/dot").endsWith("animated: false"));
	}
}
