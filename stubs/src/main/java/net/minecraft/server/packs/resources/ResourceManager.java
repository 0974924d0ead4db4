// Stand-in for Minecraft's ResourceManager: assets from resources/ in the game directory, then from the class path.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.resources.Identifier;

public class ResourceManager {
	private final Path gameDir;

	public ResourceManager(Path gameDir) {
		this.gameDir = gameDir;
	}

	/**
	 * Unlike Minecraft's, no resource packs or their order take part here.
	 */
	public InputStream open(Identifier id) throws IOException {
		String name = "assets/" + id.getNamespace() + "/" + id.getPath();
		Path file = gameDir.resolve("resources").resolve(name);
		if (Files.isRegularFile(file)) {
			return Files.newInputStream(file);
		}
		InputStream in = ClassLoader.getSystemResourceAsStream(name);
		if (in == null) {
			throw new FileNotFoundException(id.toString());
		}
		return in;
	}
}
