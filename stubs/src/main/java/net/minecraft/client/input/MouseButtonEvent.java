// Stand-in for Minecraft's MouseButtonEvent: where the mouse is, in GUI coordinates.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y) {
}
