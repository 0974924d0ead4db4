/*
 * Runs just before each layer calls SubmitNodeCollector.submitItem. It reads the layer's particle
 * material through the accessor and hands its sprite, with the layer's own pose stack and
 * collector, to OutlineRenderer, so the outline is queued ahead of the layer.
 */
package dev.selsanor.mixin;

import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.selsanor.render.OutlineRenderer;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.resources.model.sprite.Material;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Submits an outline for each item layer, right before the layer itself is submitted. */
@Mixin(targets = "net.minecraft.client.renderer.item.ItemStackRenderState$LayerRenderState")
public abstract class LayerRenderStateMixin {
	@Inject(
		method = "submit",
		at = @At(value = "INVOKE",
			target = "Lnet/minecraft/client/renderer/SubmitNodeCollector;submitItem"))
	private void selsanor$submitOutline(
		CallbackInfo ci,
		@Local(argsOnly = true) PoseStack poseStack,
		@Local(argsOnly = true) SubmitNodeCollector collector) {
		Material.Baked material = ((LayerRenderStateAccessor) this).selsanor$getParticleMaterial();
		// A layer without a particle material gets no outline and still renders as usual.
		if (material != null) {
			OutlineRenderer.submit(poseStack, collector, material.sprite());
		}
	}
}
