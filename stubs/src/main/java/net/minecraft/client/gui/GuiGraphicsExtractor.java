// Stand-in for Minecraft's GuiGraphicsExtractor: paints fills and outlines straight into the window's pixels.
package net.minecraft.client.gui;

import java.awt.image.BufferedImage;

public class GuiGraphicsExtractor {
	private final BufferedImage image;

	public GuiGraphicsExtractor(BufferedImage image) {
		this.image = image;
	}

	public void fill(int x0, int y0, int x1, int y1, int argb) {
		for (int y = Math.max(0, y0); y < Math.min(image.getHeight(), y1); y++) {
			for (int x = Math.max(0, x0); x < Math.min(image.getWidth(), x1); x++) {
				image.setRGB(x, y, argb);
			}
		}
	}

	/** A one-pixel frame inside the given box. */
	public void outline(int x, int y, int width, int height, int argb) {
		fill(x, y, x + width, y + 1, argb);
		fill(x, y + height - 1, x + width, y + height, argb);
		fill(x, y, x + 1, y + height, argb);
		fill(x + width - 1, y, x + width, y + height, argb);
	}
}
