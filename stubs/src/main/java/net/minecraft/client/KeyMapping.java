// Stand-in for Minecraft's KeyMapping: a named key binding that counts its clicks until they are consumed.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class KeyMapping {
	/** The mappings registered through Fabric API's KeyMappingHelper. */
	public static final List<KeyMapping> ALL = new ArrayList<>();
	private final String name;
	private final int key;
	private int clickCount;

	public KeyMapping(String name, int key, Category category) {
		this.name = name;
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public boolean consumeClick() {
		if (clickCount == 0) {
			return false;
		}
		clickCount--;
		return true;
	}

	/** A press of this GLFW key code with no screen open; returns the mappings it clicked. */
	public static List<KeyMapping> click(int key) {
		List<KeyMapping> clicked = new ArrayList<>();
		for (KeyMapping mapping : ALL) {
			if (mapping.key == key) {
				mapping.clickCount++;
				clicked.add(mapping);
			}
		}
		return clicked;
	}

	public record Category(Identifier id) {
		public static Category register(Identifier id) {
			return new Category(id);
		}
	}
}
