// Stand-in for Minecraft's Component: literal or translated text with a colour and appended parts.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.loader.impl.launch.GameClassLoader;

public final class Component {
	private static Map<String, String> language;
	private final String text;
	private final boolean translate;
	private final List<Component> siblings = new ArrayList<>();
	private Integer color;

	private Component(String text, boolean translate) {
		this.text = text;
		this.translate = translate;
	}

	public static Component literal(String text) {
		return new Component(text, false);
	}

	public static Component translatable(String key) {
		return new Component(key, true);
	}

	public static Component empty() {
		return literal("");
	}

	public Component append(String text) {
		return append(literal(text));
	}

	public Component append(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	public Component withColor(int color) {
		this.color = color;
		return this;
	}

	/** The plain text, as drawn. */
	public String getString() {
		return write(false);
	}

	/** The text with each coloured part followed by its colour, as [#RRGGBB]. */
	@Override
	public String toString() {
		// Minecraft's toString prints a debug form of contents, siblings and style; this one
		// prints only the text with colour marks.
		return write(true);
	}

	private String write(boolean colors) {
		StringBuilder out = new StringBuilder(translate ? translate(text) : text);
		if (colors && color != null) {
			out.append(String.format(Locale.ROOT, "[#%06X]", color & 0xFFFFFF));
		}
		siblings.forEach(sibling -> out.append(sibling.write(colors)));
		return out.toString();
	}

	/** English text from every mod's assets/<id>/lang/en_us.json; the key itself where none has it. */
	private static synchronized String translate(String key) {
		// Filled once, from mods' class-path files only; Minecraft loads language files from its
		// active resource packs, its own included, and reloads them when the language changes.
		if (language == null) {
			language = new HashMap<>();
			for (JsonObject mod : GameClassLoader.mods()) {
				String file = "assets/" + mod.get("id").getAsString() + "/lang/en_us.json";
				try (InputStream in = ClassLoader.getSystemResourceAsStream(file)) {
					if (in != null) {
						JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
							.entrySet().forEach(entry -> language.put(entry.getKey(), entry.getValue().getAsString()));
					}
				} catch (IOException e) {
					throw new IllegalStateException("cannot read " + file, e);
				}
			}
		}
		return language.getOrDefault(key, key);
	}
}
