package dev.selsanor.mixin;

import net.minecraft.client.resources.model.sprite.Material;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Reads {@code LayerRenderState.particleMaterial}, so the outline can be built from a layer's own sprite. */
@Mixin(targets = "net.minecraft.client.renderer.item.ItemStackRenderState$LayerRenderState")
public interface LayerRenderStateAccessor {
	/**
	 * May return null; the only caller checks before using the sprite.
	 */
	@Accessor("particleMaterial")
	Material.Baked selsanor$getParticleMaterial();
}
