package dev.selsanor.render;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.selsanor.config.OutlineConfig;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.item.ItemDisplayContext;

/** Decides where an outline is drawn and submits it. */
public final class OutlineRenderer {

	/**
	 * Set by the ItemStackRenderState mixin around each submit and NONE otherwise, so only layers
	 * inside a submit see a real context.
	 */
	private static ItemDisplayContext currentContext = ItemDisplayContext.NONE;

	private OutlineRenderer() {
	}

	public static void setContext(ItemDisplayContext context) {
		currentContext = context;
	}

	/** Called from the item layer mixin; draws the outline for this particle sprite. */
	public static void submit(PoseStack poseStack, SubmitNodeCollector collector,
									   TextureAtlasSprite sprite) {
		OutlineConfig config = OutlineConfig.get();
		// Skips null sprites, hidden contexts, opacity at or below zero and shadow passes.
		if (sprite == null || !config.shows(currentContext) || config.opacity <= 0 || ShaderCompat.isShadowPass()) {
			return;
		}
		// Only item sprites that pass the configured filter.
		String spritePath = sprite.contents().name().getPath();
		if (!spritePath.startsWith("item/") || !config.filter.accepts(spritePath)) {
			return;
		}

		// Memoized per sprite.
		OutlineShape shape = OutlineShape.of(sprite.contents(), config.thickness, config.rounded, config.depth);
		if (shape.isEmpty()) {
			return; // transparent or unreadable texture
		}
		// Read once here and captured by the lambda, so the geometry uses the color at submit
		// time.
		int argb = config.currentArgb();
		collector.submitCustomGeometry(poseStack, RenderTypes.debugQuads(),
			(pose, buffer) -> shape.emit(pose, buffer, argb));
	}
}
