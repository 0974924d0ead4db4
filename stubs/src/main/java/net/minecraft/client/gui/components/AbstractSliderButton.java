// Stand-in for Minecraft's AbstractSliderButton: a value from 0 to 1 set by the mouse's x across the slider.
package net.minecraft.client.gui.components;

import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
	protected double value;

	public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
		super(x, y, width, height, message);
		this.value = value;
	}

	protected abstract void updateMessage();

	protected abstract void applyValue();

	@Override
	public void onClick(MouseButtonEvent event, boolean doubleClick) {
		setValueFromMouse(event.x());
	}

	@Override
	protected void onDrag(MouseButtonEvent event, double dragX, double dragY) {
		setValueFromMouse(event.x());
	}

	/** The handle is 8 wide, so the value runs from 4px inside either end. */
	private void setValueFromMouse(double mouseX) {
		double old = value;
		value = Math.max(0, Math.min(1, (mouseX - (getX() + 4)) / (width - 8)));
		if (value != old) {
			applyValue();
		}
		updateMessage();
	}
}
