package dev.selsanor.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.awt.Color;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.world.item.ItemDisplayContext;

/** The outline settings, one instance held statically and kept in selsanor.json in the loader's config folder. */
public class OutlineConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /** One turn of the rainbow's hue takes this long at 1x. */
    private static final double RAINBOW_PERIOD_MS = 4000.0;
    private static OutlineConfig instance = new OutlineConfig();

    public boolean enabled = true;
    public boolean rainbow = false;
    public boolean hand = true;
    public boolean inventory = true;
    public boolean ground = true;
    public boolean rounded = false;
    public ItemFilter filter = ItemFilter.ALL;
    /** 0xRRGGBB */
    public int color = 0xFFFFFF;
    /** Percent, 0..100. */
    public int opacity = 100;
    /** 1.0 is 1x. */
    public float rainbowSpeed = 1.0f;
    /** In item pixels, as the sliders show them. */
    public float thickness = 1.0f;
    public float depth = 0.0f;

    public static OutlineConfig get() {
        return instance;
    }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("selsanor.json");
    }

    /** A missing or unreadable file gives the defaults. */
    public static void load() {
        try (Reader reader = Files.newBufferedReader(file())) {
            OutlineConfig loaded = GSON.fromJson(reader, OutlineConfig.class);
            instance = loaded != null ? loaded : new OutlineConfig();
        } catch (IOException | RuntimeException e) {
            instance = new OutlineConfig();
        }
    }

    public static void save() {
        try {
            Files.createDirectories(file().getParent());
            try (Writer writer = Files.newBufferedWriter(file())) {
                GSON.toJson(instance, writer);
            }
        } catch (IOException e) {
            System.err.println("selsanor: could not save " + file() + ": " + e);
        }
    }

    /** Puts the defaults back in memory; the screen's Done saves them. */
    public static void reset() {
        instance = new OutlineConfig();
    }

    public boolean shows(ItemDisplayContext context) {
        if (!enabled) {
            return false;
        }
        return switch (context) {
            case FIRST_PERSON_LEFT_HAND, FIRST_PERSON_RIGHT_HAND, THIRD_PERSON_LEFT_HAND, THIRD_PERSON_RIGHT_HAND -> hand;
            case GUI -> inventory;
            case GROUND -> ground;
            default -> false;
        };
    }

    /** True while an outline that changes by itself is shown in inventories. */
    public boolean animatesGui() {
        return rainbow && shows(ItemDisplayContext.GUI);
    }

    /** The colour as 0xRRGGBB; with rainbow on, a hue that goes round with the wall clock. */
    public int currentRgb() {
        if (!rainbow) {
            return color;
        }
        double turns = System.currentTimeMillis() / RAINBOW_PERIOD_MS * rainbowSpeed;
        return hsvToRgb((float) (turns - Math.floor(turns)), 1f, 1f);
    }

    /** currentRgb with the opacity as its alpha byte. */
    public int currentArgb() {
        return Math.round(opacity * 2.55f) << 24 | currentRgb() & 0xFFFFFF;
    }

    /** Hue, saturation and value, each 0..1. */
    public static float[] rgbToHsv(int rgb) {
        return Color.RGBtoHSB(rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF, null);
    }

    /** 0xRRGGBB */
    public static int hsvToRgb(float h, float s, float v) {
        return Color.HSBtoRGB(h, s, v) & 0xFFFFFF;
    }
}
