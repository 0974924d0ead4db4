// Stand-in for Iris's public API: the stand-in game flags its shadow pass here.
package net.irisshaders.iris.api.v0;

public final class IrisApi {
	private static final IrisApi INSTANCE = new IrisApi();
	private boolean shadowPass;

	public static IrisApi getInstance() {
		return INSTANCE;
	}

	public boolean isRenderingShadowPass() {
		return shadowPass;
	}

	public void setRenderingShadowPass(boolean shadowPass) {
		this.shadowPass = shadowPass;
	}
}
