// Stand-in for Minecraft's RenderType: named by what it draws.
package net.minecraft.client.renderer.rendertype;

public record RenderType(String name) {
}
