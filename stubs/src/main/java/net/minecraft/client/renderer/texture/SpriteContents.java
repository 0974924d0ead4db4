// Stand-in for Minecraft's SpriteContents: a sprite's texture name and size in pixels.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.Identifier;

public record SpriteContents(Identifier name, int width, int height) {
}
