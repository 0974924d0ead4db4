package dev.selsanor.render;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.resources.Identifier;

/**
 * Builds an item's outline from its texture's alpha mask: strips along every solid pixel edge that
 * faces transparency, plus square or quarter-circle caps on convex corners. With a depth above 0
 * the flat shape is extruded into a slab.
 *
 * <p>Vertex layout below expects the debugQuads target (position+color).</p>
 */
public final class OutlineShape {

	/**
	 * Weak keys drop entries once sprite contents are unreachable. Masks survive setting changes;
	 * shapes are replaced when thickness, rounding or depth differ.
	 */
	private static final Map<SpriteContents, boolean[]> MASKS = new WeakHashMap<>();
	private static final Map<SpriteContents, OutlineShape> SHAPES = new WeakHashMap<>();
	/**
	 * Marks an unreadable or fully transparent texture; of() detects it by length 0.
	 */
	private static final boolean[] NO_MASK = new boolean[0];
	/**
	 * Its settings are all zero, so a cached EMPTY rarely passes the check in of() and is rebuilt,
	 * but the cached mask makes that cheap.
	 */
	private static final OutlineShape EMPTY = new OutlineShape(0, false, 0, new float[0]);
	private static final int ARC_SEGMENTS = 8;
	private final float thickness;
	private final boolean rounded;
	private final float depth;
	/** Vertex positions as x, y, z triples: flat quads when {@code depth <= 0},
	 *  or the extruded slab (front + back + side walls) otherwise. */
	private final float[] vertices;

	private OutlineShape(float thickness, boolean rounded, float depth, float[] vertices) {
		this.thickness = thickness;
		this.rounded = rounded;
		this.depth = depth;
		this.vertices = vertices;
	}

	/** Cache per sprite, rebuilt when the settings change; masks are cached apart. */
	public static OutlineShape of(SpriteContents contents, float thickness, boolean rounded, float depth) {
		OutlineShape cached = SHAPES.get(contents);
		// Exact float compare: any change in a setting triggers a rebuild.
		if (cached != null && cached.thickness == thickness && cached.rounded == rounded
			&& cached.depth == depth) {
			return cached;
		}
		boolean[] mask = MASKS.computeIfAbsent(contents, OutlineShape::loadMask);
		OutlineShape shape = mask.length == 0
			? EMPTY : build(mask, contents.width(), contents.height(), thickness, rounded, depth);
		SHAPES.put(contents, shape);
		return shape;
	}

	/** Drops all cached masks and shapes. */
	public static void clearCache() {
		MASKS.clear();
		SHAPES.clear();
	}

	public boolean isEmpty() {
		return vertices.length == 0;
	}

	/** Writes every vertex with the given pose and color. */
	public void emit(PoseStack.Pose pose, VertexConsumer out, int argb) {
		// Four vertices per quad for debugQuads; the array length is always a multiple of 12.
		for (int i = 0; i < vertices.length; i += 3) {
			out.addVertex(pose, vertices[i], vertices[i + 1], vertices[i + 2]).setColor(argb);
		}
	}

	/**
	 * Turns the flat quads ({@code flat}: four (x, y) vertices each) into 3D vertices. Without depth
	 * they lie on the plane z = 0.5; otherwise each quad gets a front face at {@code 0.5 + depth/32},
	 * a back face at {@code 0.5 - depth/32} and a wall for every non-degenerate edge.
	 */
	private static float[] extrude(float[] flat, float depth) {
		if (depth <= 0) {
			// flat: every vertex on the middle plane
			float[] out = new float[flat.length / 2 * 3];
			int j = 0;
			for (int i = 0; i < flat.length; i += 2) {
				out[j++] = flat[i];
				out[j++] = flat[i + 1];
				out[j++] = 0.5F;
			}
			return out;
		}
		// Example: depth 2 puts the faces at 0.4375 and 0.5625.
		float back = 0.5F - depth / 32F;
		float front = 0.5F + depth / 32F;
		// Upper bound: front, back and four walls per quad, four vertices of three floats each;
		// trimmed to j below.
		float[] out = new float[(flat.length / 8) * 6 * 3 * 4];
		int j = 0;
		for (int i = 0; i < flat.length; i += 8) { // one flat quad = 4 vertices of (x, y)
			for (int k = 0; k < 4; k++) { // front face
				out[j++] = flat[i + k * 2];
				out[j++] = flat[i + k * 2 + 1];
				out[j++] = front;
			}
			for (int k = 3; k >= 0; k--) { // back face, winding reversed
				out[j++] = flat[i + k * 2];
				out[j++] = flat[i + k * 2 + 1];
				out[j++] = back;
			}
			for (int k = 0; k < 4; k++) { // walls closing the gap between the two faces
				float ax = flat[i + k * 2];
				float ay = flat[i + k * 2 + 1];
				float bx = flat[i + ((k + 1) % 4) * 2];
				float by = flat[i + ((k + 1) % 4) * 2 + 1];
				if (ax == bx && ay == by) continue; // coincident corners give no wall
				out[j++] = ax; out[j++] = ay; out[j++] = back;
				out[j++] = bx; out[j++] = by; out[j++] = back;
				out[j++] = bx; out[j++] = by; out[j++] = front;
				out[j++] = ax; out[j++] = ay; out[j++] = front;
			}
		}
		float[] trimmed = new float[j];
		System.arraycopy(out, 0, trimmed, 0, j);
		return trimmed;
	}

	/** Reads the texture's alpha mask from the resources. */
	private static boolean[] loadMask(SpriteContents contents) {
		Identifier name = contents.name();
		// Reads the PNG from resources, not the atlas: item/iron_sword becomes
		// textures/item/iron_sword.png in the same namespace.
		Identifier file = Identifier.fromNamespaceAndPath(name.getNamespace(), "textures/" + name.getPath() + ".png");
		try (InputStream in = Minecraft.getInstance().getResourceManager().open(file);
			 NativeImage image = NativeImage.read(in)) {
			int w = contents.width();
			int h = contents.height();
			// Never index outside the image.
			if (w <= 0 || h <= 0 || image.getWidth() < w || image.getHeight() < h) return NO_MASK;
			boolean[] solid = new boolean[w * h];
			boolean any = false;
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					// Nearly transparent pixels (alpha <= 16) count as background.
					boolean s = (image.getPixel(x, y) >>> 24) > 16;
					solid[y * w + x] = s;
					any |= s;
				}
			}
			// Fully transparent textures get no outline.
			return any ? solid : NO_MASK;
		} catch (Exception e) {
			return NO_MASK;
		}
	}

	private static OutlineShape build(boolean[] solid, int w, int h, float thickness, boolean rounded, float depth) {
		Builder b = new Builder(w, h);
		// Thickness is given in 1/16 of the item; scale it to texture pixels. Strips go along runs of
		// solid pixels facing transparency on each side, then caps fill convex corners.
		float t = thickness * (w / 16F);
		for (int y = 0; y < h; y++) {
			int start = -1;
			// Runs to x == w so a run touching the right border is still closed.
			for (int x = 0; x <= w; x++) {
				// A top edge is a solid pixel with transparency or the border above it.
				boolean edge = x < w && at(solid, w, h, x, y) && !at(solid, w, h, x, y - 1);
				if (edge && start < 0) start = x;
				if (!edge && start >= 0) {
					// The strip lies above the row, from y - t up to the pixel's top edge.
					b.rect(start, y - t, x, y);
					start = -1;
				}
			}
			start = -1;
			for (int x = 0; x <= w; x++) {
				boolean edge = x < w && at(solid, w, h, x, y) && !at(solid, w, h, x, y + 1);
				if (edge && start < 0) start = x;
				if (!edge && start >= 0) {
					b.rect(start, y + 1, x, y + 1 + t);
					start = -1;
				}
			}
		}
		for (int x = 0; x < w; x++) {
			int start = -1;
			for (int y = 0; y <= h; y++) {
				boolean edge = y < h && at(solid, w, h, x, y) && !at(solid, w, h, x - 1, y);
				if (edge && start < 0) start = y;
				if (!edge && start >= 0) {
					b.rect(x - t, start, x, y);
					start = -1;
				}
			}
			start = -1;
			for (int y = 0; y <= h; y++) {
				boolean edge = y < h && at(solid, w, h, x, y) && !at(solid, w, h, x + 1, y);
				if (edge && start < 0) start = y;
				if (!edge && start >= 0) {
					b.rect(x + 1, start, x + 1 + t, y);
					start = -1;
				}
			}
		}
		for (int vy = 0; vy <= h; vy++) {
			for (int vx = 0; vx <= w; vx++) {
				boolean tl = at(solid, w, h, vx - 1, vy - 1);
				boolean tr = at(solid, w, h, vx, vy - 1);
				boolean bl = at(solid, w, h, vx - 1, vy);
				boolean br = at(solid, w, h, vx, vy);
				int count = (tl ? 1 : 0) + (tr ? 1 : 0) + (bl ? 1 : 0) + (br ? 1 : 0);
				// Exactly one solid pixel around the vertex marks a convex corner; a diagonal pair
				// counts 2 and gets no cap.
				if (count == 1) { // convex corner to wrap
					// sx and sy point away from the solid pixel: only br solid gives (-1, -1), a
					// cap up and left.
					int sx = (tl || bl) ? 1 : -1;
					int sy = (tl || tr) ? 1 : -1;
					if (rounded) b.arc(vx, vy, sx, sy, t);
					else b.rect(Math.min(vx, vx + sx * t), Math.min(vy, vy + sy * t),
						Math.max(vx, vx + sx * t), Math.max(vy, vy + sy * t));
				}
			}
		}
		return new OutlineShape(thickness, rounded, depth, extrude(b.toArray(), depth));
	}

	/**
	 * Outside the texture counts as transparent, so border pixels still get outlined there.
	 */
	private static boolean at(boolean[] solid, int w, int h, int x, int y) {
		return x >= 0 && y >= 0 && x < w && y < h && solid[y * w + x];
	}

	/** Vertex accumulator: converts pixel coords (origin top-left) into unit item coords and flips V. */
	private static final class Builder {
		private float[] data = new float[512];
		private int size;
		private final float sx;
		private final float sy;

		Builder(int w, int h) {
			// w and h are positive here, because loadMask returns a non-empty mask only when both
			// are above zero.
			this.sx = 1F / w;
			this.sy = 1F / h;
		}

		/** Axis-aligned rectangle in pixel coords, as one quad. */
		 void rect(float x0, float y0, float x1, float y1) {
			 // With x0 <= x1 and y0 <= y1 this order is counter-clockwise after the V flip.
			 vertex(x0, y1);
			 vertex(x1, y1);
			 vertex(x1, y0);
			 vertex(x0, y0);
		 }

		/** Quarter-circle fan around (cx, cy), opening toward (dirX, dirY), in pixel coords. */
		void arc(float cx, float cy, int dirX, int dirY, float r) {
			// Each segment is a quad with its last vertex repeated, i.e. one triangle.
			double step = (Math.PI / 2) / ARC_SEGMENTS;
			// Angles run from 0 to pi/2 in steps of pi/16, giving 32 vertices per corner; dirX and
			// dirY pick the quadrant.
			for (int i = 0; i < ARC_SEGMENTS; i++) {
				double a0 = step * i;
				double a1 = step * (i + 1);
				float x0 = cx + dirX * (float) Math.cos(a0) * r;
				float y0 = cy + dirY * (float) Math.sin(a0) * r;
				float x1 = cx + dirX * (float) Math.cos(a1) * r;
				float y1 = cy + dirY * (float) Math.sin(a1) * r;
				vertex(cx, cy);
				vertex(x0, y0);
				vertex(x1, y1);
				vertex(x1, y1); // degenerated to close the triangle
			}
		}

		 private void vertex(float gx, float gy) {
			 // Each call adds two floats and the capacity stays even, so doubling never leaves
			 // size past the end.
			 if (size + 2 > data.length) {
				 float[] grown = new float[data.length * 2];
				 System.arraycopy(data, 0, grown, 0, size);
				 data = grown;
			 }
			 data[size++] = gx * sx; // U (S)
			 // Pixel row 0 (top) maps to V = 1.
			 data[size++] = 1F - gy * sy; // V (T) flipped
		 }

		float[] toArray() {
			float[] out = new float[size];
			System.arraycopy(data, 0, out, 0, size);
			return out;
		}
	}
}
