// Stand-in for Minecraft's AbstractWidget: a box on a screen with a message, clicked and dragged by the mouse.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
	protected int width;
	protected int height;
	/**
	 * Final here, so a widget cannot be moved, unlike Minecraft's, which has setX and setY.
	 */
	private final int x;
	private final int y;
	private Component message;

	public AbstractWidget(int x, int y, int width, int height, Component message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public Component getMessage() {
		return message;
	}

	public void setMessage(Component message) {
		this.message = message;
	}

	/**
	 * Unlike Minecraft's, this ignores whether the widget is active or visible.
	 */
	public boolean isMouseOver(double mouseX, double mouseY) {
		return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
	}

	public void onClick(MouseButtonEvent event, boolean doubleClick) {
	}

	public void mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
		onDrag(event, dragX, dragY);
	}

	protected void onDrag(MouseButtonEvent event, double dragX, double dragY) {
	}

	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
		extractWidgetRenderState(graphics, mouseX, mouseY, delta);
	}

	/** A grey box with a light frame; text is not drawn. */
	protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
		graphics.fill(x, y, x + width, y + height, 0xFF404040);
		graphics.outline(x, y, width, height, 0xFFA0A0A0);
	}

	protected void updateWidgetNarration(NarrationElementOutput output) {
	}

	protected void defaultButtonNarrationText(NarrationElementOutput output) {
	}
}
