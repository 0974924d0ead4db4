// Stand-in for Minecraft's SubmitNodeCollector: keeps the submitted nodes in order and draws them.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.resources.model.sprite.Material;

/**
 * Unlike Minecraft's collector, which hands submitted work to the game's renderers, this one keeps
 * nodes as text: draw replays each custom geometry into a vertex counter and reports its count,
 * last colour and bounds.
 */
public class SubmitNodeCollector {
	/** Each node draws itself and returns its line. */
	private final List<Supplier<String>> nodes = new ArrayList<>();

	public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
		PoseStack.Pose pose = poseStack.last();
		nodes.add(() -> {
			List<float[]> vertices = new ArrayList<>();
			int[] color = new int[1];
			renderer.render(pose, new VertexConsumer() {
				@Override
				public VertexConsumer addVertex(PoseStack.Pose p, float x, float y, float z) {
					vertices.add(new float[] {x, y, z});
					return this;
				}

				@Override
				public VertexConsumer setColor(int argb) {
					color[0] = argb;
					return this;
				}
			});
			StringBuilder out = new StringBuilder(String.format(Locale.ROOT, "%s: %d vertices, #%08X",
				renderType.name(), vertices.size(), color[0]));
			for (int axis = 0; axis < 3; axis++) {
				float min = Float.POSITIVE_INFINITY;
				float max = Float.NEGATIVE_INFINITY;
				for (float[] vertex : vertices) {
					min = Math.min(min, vertex[axis]);
					max = Math.max(max, vertex[axis]);
				}
				out.append(String.format(Locale.ROOT, ", %c %.4f..%.4f", "xyz".charAt(axis), min, max));
			}
			return out.toString();
		});
	}

	public void submitItem(PoseStack poseStack, Material.Baked material) {
		nodes.add(() -> "item: " + (material == null ? "no sprite" : material.sprite().contents().name()));
	}

	/** Draws every node in the order submitted, a line each. */
	public String draw() {
		StringBuilder out = new StringBuilder();
		for (Supplier<String> node : nodes) {
			out.append(node.get()).append('\n');
		}
		return out.toString();
	}

	public interface CustomGeometryRenderer {
		void render(PoseStack.Pose pose, VertexConsumer buffer);
	}
}
