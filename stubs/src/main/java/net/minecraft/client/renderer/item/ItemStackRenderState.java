// Stand-in for Minecraft's ItemStackRenderState: an item prepared for drawing in a display context, layer by layer.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.world.item.ItemDisplayContext;

public class ItemStackRenderState {
	ItemDisplayContext displayContext;
	private final List<LayerRenderState> layers = new ArrayList<>();

	public ItemStackRenderState(ItemDisplayContext displayContext) {
		this.displayContext = displayContext;
	}

	public LayerRenderState newLayer() {
		LayerRenderState layer = new LayerRenderState();
		layers.add(layer);
		return layer;
	}

	/** The stand-in's items have no animated textures. */
	public boolean isAnimated() {
		return false;
	}

	public void submit(PoseStack poseStack, SubmitNodeCollector collector) {
		for (LayerRenderState layer : layers) {
			layer.submit(poseStack, collector);
		}
	}

	public static class LayerRenderState {
		private Material.Baked particleMaterial;

		public void setParticleMaterial(Material.Baked particleMaterial) {
			this.particleMaterial = particleMaterial;
		}

		/**
		 * Minecraft's layer submits its model's quads; this one passes only the particle material,
		 * and a layer without one still adds a node.
		 */
		public void submit(PoseStack poseStack, SubmitNodeCollector collector) {
			collector.submitItem(poseStack, particleMaterial);
		}
	}
}
