// Stand-in for Minecraft's PoseStack: the stand-in game draws items untransformed, so its one pose is the identity.
package com.mojang.blaze3d.vertex;

public class PoseStack {
	private final Pose pose = new Pose();

	public Pose last() {
		return pose;
	}

	public static final class Pose {
	}
}
