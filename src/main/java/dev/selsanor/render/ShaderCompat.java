package dev.selsanor.render;

import net.fabricmc.loader.api.FabricLoader;
import net.irisshaders.iris.api.v0.IrisApi;

/** Asks a shader mod, when one is loaded, whether it is rendering its shadow pass. */
public final class ShaderCompat {
	private static final boolean IRIS = FabricLoader.getInstance().isModLoaded("iris");

	private ShaderCompat() {
	}

	public static boolean isShadowPass() {
		return IRIS && IrisApi.getInstance().isRenderingShadowPass();
	}
}
