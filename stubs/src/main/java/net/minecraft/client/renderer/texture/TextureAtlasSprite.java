// Stand-in for Minecraft's TextureAtlasSprite: a sprite in an atlas and its contents.
package net.minecraft.client.renderer.texture;

public record TextureAtlasSprite(SpriteContents contents) {
}
