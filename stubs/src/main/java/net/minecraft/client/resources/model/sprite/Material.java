// Stand-in for Minecraft's Material: only its baked form, which holds the sprite, is used.
package net.minecraft.client.resources.model.sprite;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public final class Material {
	public record Baked(TextureAtlasSprite sprite) {
	}
}
