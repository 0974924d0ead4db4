// Stand-in for Fabric Loader's FabricLoader: the config folder, the loaded mod ids and the client entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.impl.launch.GameClassLoader;

public final class FabricLoader {
	/** The programs stubs/ stands in for count as loaded mods. */
	private static final List<String> BUILT_IN = List.of("minecraft", "fabricloader", "fabric-api", "iris");
	private static final FabricLoader INSTANCE = new FabricLoader();
	private Path gameDir = Path.of("");

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public Path getConfigDir() {
		return gameDir.resolve("config");
	}

	public boolean isModLoaded(String id) {
		return BUILT_IN.contains(id)
			|| GameClassLoader.mods().stream().anyMatch(mod -> id.equals(mod.get("id").getAsString()));
	}

	/** Called once as the game starts: creates and runs every mod's client entrypoints. */
	public void start(Path gameDir) throws ReflectiveOperationException {
		this.gameDir = gameDir;
		for (JsonObject mod : GameClassLoader.mods()) {
			JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
			if (entrypoints == null || !entrypoints.has("client")) {
				continue;
			}
			for (JsonElement entrypoint : entrypoints.getAsJsonArray("client")) {
				Class<?> type = Class.forName(entrypoint.getAsString());
				((ClientModInitializer) type.getConstructor().newInstance()).onInitializeClient();
			}
		}
	}
}
