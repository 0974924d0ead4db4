/*
 * A two-column menu whose widgets read their start values from the shared OutlineConfig in init
 * and write back through lambdas. The left column holds toggles, filter and shape cyclers, a
 * button that opens the colour wheel, and a colour preview. The right column holds the colour
 * controls and the opacity, speed, thickness and depth sliders. The RGB sliders and the hex field
 * are kept in step through setChannel, onHexTyped and the syncing flag. Presets and reset rebuild
 * every widget so all start values are read again. tick refreshes the preview, and closing saves
 * the config.
 */
package dev.selsanor.screen;

import dev.selsanor.config.OutlineConfig;

import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

/** The mod menu. Everything here writes straight to {@link OutlineConfig}. */
public class OutlineScreen extends Screen {
    /**
     * Plain 24-bit RGB values with no alpha; eight of them share the 150-pixel column.
     */
    private static final int[] PRESETS = {
            0xFFFFFF, 0xFF3B3B, 0xFF9F1C, 0xFFE600, 0x3BFF6B, 0x00E5FF, 0x3B6BFF, 0xC03BFF
    };

    private final Screen parent;
    private ValueSlider red;
    private ValueSlider green;
    private ValueSlider blue;
    private EditBox hex;
    private StringWidget preview;
    /** Guards the hex field against feedback when the RGB sliders update it. */
    private boolean syncing;

    public OutlineScreen(Screen parent) {
        super(Component.translatable("selsanor.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        OutlineConfig config = OutlineConfig.get();
        // Two 150-pixel columns sit 10 pixels apart around the centre. Rows step 22 pixels: a
        // 20-pixel control plus a 2-pixel gap.
        int colW = 150;
        int left = this.width / 2 - colW - 5;
        int right = this.width / 2 + 5;
        int top = 32;
        int step = 22;

        int titleW = this.font.width(this.title);
        this.addRenderableWidget(new StringWidget(this.width / 2 - titleW / 2, 12, titleW, 12, this.title, this.font));

        // --- left column: toggles -------------------------------------------------------------------------------------------------------------------------------
        int y = top;
        // toggle reads the getter for its first label, so each toggle starts out showing the
        // config's current value.
        this.addRenderableWidget(toggle(left, y, colW, "selsanor.enabled", () -> config.enabled, v -> config.enabled = v));
        y += step;
        this.addRenderableWidget(toggle(left, y, colW, "selsanor.rainbow", () -> config.rainbow, v -> config.rainbow = v));
        y += step;
        this.addRenderableWidget(toggle(left, y, colW, "selsanor.hand", () -> config.hand, v -> config.hand = v));
        y += step;
        this.addRenderableWidget(toggle(left, y, colW, "selsanor.inventory", () -> config.inventory, v -> config.inventory = v));
        y += step;
        this.addRenderableWidget(toggle(left, y, colW, "selsanor.ground", () -> config.ground, v -> config.ground = v));
        y += step;
        this.addRenderableWidget(Button.builder(filterLabel(config), b -> {
            // next() cycles the filter value; the label is built again from config after the
            // change.
            config.filter = config.filter.next();
            b.setMessage(filterLabel(config));
        }).bounds(left, y, colW, 20).build());
        y += step;
        this.addRenderableWidget(Button.builder(shapeLabel(config), b -> {
            config.rounded = !config.rounded;
            b.setMessage(shapeLabel(config));
        }).bounds(left, y, colW, 20).build());
        y += step;
        // This screen is passed as the parent, so closing the wheel comes back here.
        this.addRenderableWidget(Button.builder(Component.translatable("selsanor.wheel"),
                b -> this.minecraft.gui.setScreen(new ColorWheelScreen(this))).bounds(left, y, colW, 20).build());
        y += step + 4;
        this.preview = this.addRenderableWidget(new StringWidget(left, y, colW, 20, previewLabel(config), this.font));

        // --- right column: colour ---------------------------------------------------------------------------------------------------------------------------
        y = top;
        // Each slider starts from one byte of config.color, and its shift (16, 8 or 0) is what
        // setChannel writes back to. For 0x3B6BFF the sliders start at 59, 107 and 255.
        this.red = this.addRenderableWidget(new ValueSlider(right, y, colW, "selsanor.red", 0, 255,
                config.color >> 16 & 0xFF, String::valueOf, v -> this.setChannel(16, v)));
        y += step;
        this.green = this.addRenderableWidget(new ValueSlider(right, y, colW, "selsanor.green", 0, 255,
                config.color >> 8 & 0xFF, String::valueOf, v -> this.setChannel(8, v)));
        y += step;
        this.blue = this.addRenderableWidget(new ValueSlider(right, y, colW, "selsanor.blue", 0, 255,
                config.color & 0xFF, String::valueOf, v -> this.setChannel(0, v)));
        y += step;
        this.hex = new EditBox(this.font, right + 1, y + 1, colW - 2, 18, Component.translatable("selsanor.hex"));
        // Seven characters fit a '#' and six hex digits.
        this.hex.setMaxLength(7);
        this.hex.setValue(toHex(config.color));
        // The responder is attached after the first setValue, so filling the box at start does not
        // run onHexTyped.
        this.hex.setResponder(this::onHexTyped);
        this.addRenderableWidget(this.hex);
        y += step;
        // Integer division: 150 / 8 is 18, so the eight swatches span 144 pixels.
        int swatch = colW / PRESETS.length;
        for (int i = 0; i < PRESETS.length; i++) {
            int color = PRESETS[i];
            this.addRenderableWidget(Button.builder(Component.literal("■").withColor(color), b -> this.applyColor(color))
                    .bounds(right + i * swatch, y, swatch, 20).build());
        }
        y += step;
        this.addRenderableWidget(new ValueSlider(right, y, colW, "selsanor.opacity", 0, 100, config.opacity,
                v -> v + "%", v -> config.opacity = v));
        y += step;
        // Stored in tenths so the integer slider can step by 0.1. Range 1..50 is 0.1x..5.0x; a
        // speed of 1.5 starts the slider at 15 and shows "1.5x".
        this.addRenderableWidget(new ValueSlider(right, y, colW, "selsanor.speed", 1, 50, Math.round(config.rainbowSpeed * 10),
                v -> String.format(Locale.ROOT, "%.1fx", v / 10f), v -> config.rainbowSpeed = v / 10f));
        y += step;
        // Thickness ranges from 0.1 to 4.0 px and depth from 0.0 to 4.0 px, both in tenths like
        // speed.
        this.addRenderableWidget(new ValueSlider(right, y, colW, "selsanor.thickness", 1, 40, Math.round(config.thickness * 10),
                v -> String.format(Locale.ROOT, "%.1fpx", v / 10f), v -> config.thickness = v / 10f));
        y += step;
        this.addRenderableWidget(new ValueSlider(right, y, colW, "selsanor.depth", 0, 40, Math.round(config.depth * 10),
                v -> String.format(Locale.ROOT, "%.1fpx", v / 10f), v -> config.depth = v / 10f));

        // --- bottom -----------------------------------------------------------------------------------------------------------------------------------------
        int bottom = this.height - 28;
        this.addRenderableWidget(Button.builder(Component.translatable("selsanor.reset"), b -> {
            // Widgets are rebuilt after the reset so each one reads the default values instead of
            // keeping stale ones.
            OutlineConfig.reset();
            this.rebuildWidgets();
        }).bounds(left, bottom, colW, 20).build());
        this.addRenderableWidget(Button.builder(Component.translatable("selsanor.done"), b -> this.onClose())
                .bounds(right, bottom, colW, 20).build());
    }

    @Override
    public void tick() {
        super.tick();
        // refresh the preview every tick so it follows the current colour
        if (this.preview != null) {
            // The preview uses currentRgb, not color. Rebuilding it every tick lets it follow any
            // change to what that returns, not only edits made here.
            this.preview.setMessage(previewLabel(OutlineConfig.get()));
        }
    }

    @Override
    public void onClose() {
        // Saving happens only here, so every edit made on this screen stays in memory until the
        // screen closes.
        OutlineConfig.save();
        this.minecraft.gui.setScreen(this.parent);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    private void setChannel(int shift, int value) {
        OutlineConfig config = OutlineConfig.get();
        // Clears the channel's byte, then ORs in the new one (shifts bind before &, and & before
        // |). With 0x3B6BFF, shift 8 and value 0x20, this gives 0x3B20FF. value stays within 0–255
        // because of the slider range.
        config.color = config.color & ~(0xFF << shift) | value << shift;
        // The flag makes onHexTyped ignore the text written here. Without it, that text would be
        // parsed again and pushed back to the sliders while one of them is still reporting.
        this.syncing = true;
        this.hex.setValue(toHex(config.color));
        this.syncing = false;
    }

    private void applyColor(int color) {
        OutlineConfig config = OutlineConfig.get();
        config.color = color;
        // Picking a preset turns rainbow off; the rebuild then resets the sliders and the hex
        // field to the new colour.
        config.rainbow = false;
        this.rebuildWidgets();
    }

    private void onHexTyped(String text) {
        if (this.syncing) {
            return;
        }
        // An optional leading '#' is dropped, and only exactly six remaining characters are
        // parsed. For "#FF9F1C", color becomes 0xFF9F1C and the sliders move to 255, 159 and 28;
        // text such as "GG0000" leaves the config unchanged.
        String clean = text.startsWith("#") ? text.substring(1) : text;
        if (clean.length() != 6) {
            return; // still typing
        }
        try {
            int color = Integer.parseInt(clean, 16);
            OutlineConfig.get().color = color;
            this.red.setIntValue(color >> 16 & 0xFF);
            this.green.setIntValue(color >> 8 & 0xFF);
            this.blue.setIntValue(color & 0xFF);
        } catch (NumberFormatException ignored) {
            // not a colour
        }
    }

    private static Button toggle(int x, int y, int w, String key, Supplier<Boolean> getter, Consumer<Boolean> setter) {
        // The getter is read at click time rather than cached, so the flip starts from whatever
        // the config holds at that moment.
        return Button.builder(toggleLabel(key, getter.get()), b -> {
            boolean next = !getter.get();
            setter.accept(next);
            b.setMessage(toggleLabel(key, next));
        }).bounds(x, y, w, 20).build();
    }

    private static Component toggleLabel(String key, boolean value) {
        return Component.translatable(key).append(": ").append(CommonComponents.optionStatus(value));
    }

    private static Component filterLabel(OutlineConfig config) {
        return Component.translatable("selsanor.filter").append(": ")
                .append(Component.translatable(config.filter.translationKey()));
    }

    private static Component shapeLabel(OutlineConfig config) {
        return Component.translatable("selsanor.shape").append(": ")
                .append(Component.translatable(config.rounded ? "selsanor.shape.rounded" : "selsanor.shape.square"));
    }

    private static Component previewLabel(OutlineConfig config) {
        return Component.translatable("selsanor.preview").append(": ")
                .append(Component.literal("■■■■■■").withColor(config.currentRgb()));
    }

    /**
     * Masks off everything above 24 bits and pads to six uppercase digits, so 0x00E5FF becomes
     * "#00E5FF".
     */
    private static String toHex(int color) {
        return String.format(Locale.ROOT, "#%06X", color & 0xFFFFFF);
    }
}
