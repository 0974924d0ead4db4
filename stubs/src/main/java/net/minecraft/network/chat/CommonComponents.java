// Stand-in for Minecraft's CommonComponents: the ON/OFF text of an option.
package net.minecraft.network.chat;

public final class CommonComponents {
	public static Component optionStatus(boolean value) {
		return Component.literal(value ? "ON" : "OFF");
	}
}
