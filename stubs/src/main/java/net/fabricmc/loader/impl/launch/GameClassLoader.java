// Stand-in for Fabric Loader's game class loader: defines the game's and the mods' classes after the real Mixin transformer has run over them.
package net.fabricmc.loader.impl.launch;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/** Given to the JVM as -Djava.system.class.loader; everything outside the game's packages comes from the parent. */
public class GameClassLoader extends ClassLoader {
	private static final List<String> GAME = List.of("net.minecraft.", "com.mojang.", "net.fabricmc.", "net.irisshaders.", "dev.selsanor.");
	private static IMixinTransformer transformer;

	static {
		registerAsParallelCapable();
	}

	public GameClassLoader(ClassLoader parent) {
		super(parent);
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		if (name.startsWith("net.fabricmc.loader.impl.launch.") || GAME.stream().noneMatch(name::startsWith)) {
			return super.loadClass(name, resolve);
		}
		synchronized (getClassLoadingLock(name)) {
			Class<?> c = findLoadedClass(name);
			if (c == null) {
				byte[] bytes;
				try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
					if (in == null) {
						throw new ClassNotFoundException(name);
					}
					bytes = transformer().transformClassBytes(name, name, in.readAllBytes());
				} catch (IOException e) {
					throw new ClassNotFoundException(name, e);
				}
				c = defineClass(name, bytes, 0, bytes.length);
			}
			if (resolve) {
				resolveClass(c);
			}
			return c;
		}
	}

	/** Starts Mixin on the first game class, in the order Mixin needs, with the configs of every mod. */
	private static synchronized IMixinTransformer transformer() {
		if (transformer == null) {
			MixinBootstrap.init();
			MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
			GameMixinService service = (GameMixinService) MixinService.getService();
			transformer = service.createTransformer();
			MixinExtrasBootstrap.init();
			for (JsonObject mod : mods()) {
				JsonArray configs = mod.getAsJsonArray("mixins");
				for (JsonElement config : configs == null ? new JsonArray() : configs) {
					Mixins.addConfiguration(config.getAsString());
				}
			}
			service.enterDefaultPhase();
		}
		return transformer;
	}

	/** The fabric.mod.json of every mod on the class path. */
	public static List<JsonObject> mods() {
		List<JsonObject> mods = new ArrayList<>();
		try {
			for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
				try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					mods.add(JsonParser.parseReader(reader).getAsJsonObject());
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("cannot read fabric.mod.json", e);
		}
		return mods;
	}
}
