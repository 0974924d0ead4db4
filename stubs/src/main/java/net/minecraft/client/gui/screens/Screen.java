// Stand-in for Minecraft's Screen: a titled set of widgets that gets the mouse and the keys while it is open.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
	protected final Component title;
	protected Minecraft minecraft;
	protected Font font;
	public int width;
	public int height;
	private final List<AbstractWidget> children = new ArrayList<>();
	private AbstractWidget focused;

	protected Screen(Component title) {
		this.title = title;
	}

	public Component getTitle() {
		return title;
	}

	public List<AbstractWidget> children() {
		return children;
	}

	public AbstractWidget getFocused() {
		return focused;
	}

	/** Called by the game as the screen opens. */
	public final void init(Minecraft minecraft, int width, int height) {
		this.minecraft = minecraft;
		this.font = minecraft.font;
		this.width = width;
		this.height = height;
		rebuildWidgets();
	}

	protected void init() {
	}

	protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
		children.add(widget);
		return widget;
	}

	protected void rebuildWidgets() {
		children.clear();
		focused = null;
		init();
	}

	public void tick() {
	}

	public void onClose() {
		minecraft.gui.setScreen(null);
	}

	public boolean isPauseScreen() {
		return true;
	}

	/** The widget clicked takes the focus; returns it, or null where none is. */
	public AbstractWidget mouseClicked(MouseButtonEvent event) {
		AbstractWidget hit = children.stream().filter(w -> w.isMouseOver(event.x(), event.y())).findFirst().orElse(null);
		focused = hit;
		if (hit != null) {
			hit.onClick(event, false);
		}
		return hit;
	}

	/** Escape (256) closes the screen. */
	public boolean keyPressed(int key) {
		if (key == 256) {
			onClose();
			return true;
		}
		return false;
	}
}
