// Stand-in for Minecraft's client main class: starts the game and plays it through commands typed one a line.
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import net.fabricmc.loader.api.FabricLoader;
import net.irisshaders.iris.api.v0.IrisApi;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemDisplayContext;

public class Main {
	private static Minecraft minecraft;
	private static AbstractWidget clicked;

	/**
	 * Unlike Minecraft's client main, which parses its launch options and opens a game window,
	 * this reads --gameDir only when it is the first argument, then runs typed commands until quit
	 * or the end of input.
	 */
	public static void main(String[] args) throws Exception {
		Path gameDir = Path.of(args.length > 1 && args[0].equals("--gameDir") ? args[1] : "");
		start(gameDir);
		PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		out.println("game started in " + gameDir.toAbsolutePath() + "; type commands, quit to leave");
		for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
			out.println(execute(line));
		}
	}

	/** Starts the game in the given directory, running the mods' client entrypoints. */
	public static Minecraft start(Path gameDir) throws ReflectiveOperationException {
		minecraft = new Minecraft(gameDir);
		FabricLoader.getInstance().start(gameDir);
		return minecraft;
	}

	/** Runs one command, then one client tick; returns what it did. */
	public static String execute(String line) {
		String[] args = line.trim().split("\\s+");
		Screen before = minecraft.gui.screen();
		String out;
		try {
			out = switch (args[0]) {
				case "key" -> key(args);
				case "screen" -> screen();
				case "click" -> click(Double.parseDouble(args[1]), Double.parseDouble(args[2]));
				case "drag" -> drag(Double.parseDouble(args[1]), Double.parseDouble(args[2]));
				case "type" -> type(line.trim().substring(4).trim());
				case "shot" -> shot(new File(args[1]));
				case "render" -> render(args);
				default -> "error: unknown command " + args[0];
			};
		} catch (RuntimeException | IOException e) {
			out = "error: " + e;
		}
		minecraft.tick();
		Screen after = minecraft.gui.screen();
		if (after != before) {
			out += after == null ? "\nscreen closed" : "\nscreen open: " + title(after);
		}
		return out;
	}

	private static String key(String[] args) {
		StringBuilder out = new StringBuilder();
		for (int i = 1; i < args.length; i++) {
			int code = Integer.parseInt(args[i]);
			Screen screen = minecraft.gui.screen();
			out.append(out.length() == 0 ? "" : "\n").append("pressed ").append(code);
			if (screen != null) {
				out.append(screen.keyPressed(code) ? " (handled by the screen)" : " (ignored by the screen)");
			} else {
				List<KeyMapping> mappings = KeyMapping.click(code);
				out.append(mappings.isEmpty() ? " (bound to nothing)" : mappings.stream()
					.map(m -> Component.translatable(m.getName()).getString()).collect(Collectors.joining(", ", " (", ")")));
			}
		}
		return out.toString();
	}

	private static String title(Screen screen) {
		return screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\"";
	}

	private static String screen() {
		Screen screen = minecraft.gui.screen();
		if (screen == null) {
			return "no screen open";
		}
		StringBuilder out = new StringBuilder(title(screen));
		for (AbstractWidget widget : screen.children()) {
			out.append(String.format(Locale.ROOT, "%n%s %d %d %d %d %s", widget.getClass().getSimpleName(), widget.getX(),
				widget.getY(), widget.getWidth(), widget.getHeight(), widget instanceof EditBox box ? box.getValue() : widget.getMessage()));
		}
		return out.toString();
	}

	private static Screen openScreen() {
		Screen screen = minecraft.gui.screen();
		if (screen == null) {
			throw new IllegalStateException("no screen open");
		}
		return screen;
	}

	private static String click(double x, double y) {
		clicked = openScreen().mouseClicked(new MouseButtonEvent(x, y));
		return clicked == null ? "nothing there" : "clicked " + clicked.getClass().getSimpleName() + " " + clicked.getMessage();
	}

	private static String drag(double x, double y) {
		if (clicked == null || !openScreen().children().contains(clicked)) {
			throw new IllegalStateException("click a widget first");
		}
		clicked.mouseDragged(new MouseButtonEvent(x, y), 0, 0);
		return "dragged " + clicked.getClass().getSimpleName() + " " + clicked.getMessage();
	}

	private static String type(String text) {
		if (!(openScreen().getFocused() instanceof EditBox box)) {
			throw new IllegalStateException("click an edit box first");
		}
		box.typeOver(text);
		return "typed " + box.getValue();
	}

	private static String shot(File file) throws IOException {
		Screen screen = openScreen();
		BufferedImage image = new BufferedImage(Gui.WIDTH, Gui.HEIGHT, BufferedImage.TYPE_INT_ARGB);
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(image);
		graphics.fill(0, 0, Gui.WIDTH, Gui.HEIGHT, 0xFF101010);
		for (AbstractWidget widget : screen.children()) {
			widget.extractRenderState(graphics, -1, -1, 0);
		}
		ImageIO.write(image, "png", file);
		return "saved " + file.getAbsolutePath();
	}

	/** render [shadow] <context> <namespace:path>: one item with one layer, submitted and drawn. */
	private static String render(String[] args) {
		boolean shadow = args[1].equals("shadow");
		ItemDisplayContext context = ItemDisplayContext.valueOf(args[shadow ? 2 : 1].toUpperCase(Locale.ROOT));
		Identifier sprite = Identifier.parse(args[shadow ? 3 : 2]);
		int width = 16;
		int height = 16;
		Identifier texture = Identifier.fromNamespaceAndPath(sprite.getNamespace(), "textures/" + sprite.getPath() + ".png");
		try (InputStream in = minecraft.getResourceManager().open(texture); NativeImage image = NativeImage.read(in)) {
			width = image.getWidth();
			height = image.getHeight();
		} catch (IOException e) {
			// a missing sprite keeps the default size
		}
		ItemStackRenderState item = new ItemStackRenderState(context);
		item.newLayer().setParticleMaterial(new Material.Baked(new TextureAtlasSprite(new SpriteContents(sprite, width, height))));
		SubmitNodeCollector collector = new SubmitNodeCollector();
		IrisApi.getInstance().setRenderingShadowPass(shadow);
		try {
			item.submit(new PoseStack(), collector);
		} finally {
			IrisApi.getInstance().setRenderingShadowPass(false);
		}
		return collector.draw() + "animated: " + item.isAnimated();
	}
}
