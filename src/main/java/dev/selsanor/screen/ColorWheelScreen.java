package dev.selsanor.screen;

import dev.selsanor.config.OutlineConfig;

import java.util.Locale;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The colour wheel: a disc of hue (angle) by saturation (radius) with a brightness slider. Picking a colour
 * turns rainbow off; closing it saves the config and returns to the parent screen.
 */
public class ColorWheelScreen extends Screen {
    private final Screen parent;
    private StringWidget preview;

    public ColorWheelScreen(Screen parent) {
        super(Component.translatable("selsanor.wheel"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        OutlineConfig config = OutlineConfig.get();
        int titleW = this.font.width(this.title);
        this.addRenderableWidget(new StringWidget(this.width / 2 - titleW / 2, 10, titleW, 12, this.title, this.font));

        // Wheel diameter follows the screen height, clamped to 60..140: height 200 gives 90,
        // height 300 gives 140, height 150 gives 60.
        int size = Math.max(60, Math.min(140, this.height - 110));
        size -= size % 2; // keep the radius an integer so the centre sits exactly between cells
        int top = 28;

        // The brightness slider also reports through this callback, so moving it turns rainbow off
        // too.
        ColorWheelWidget wheel = this.addRenderableWidget(new ColorWheelWidget(this.width / 2 - size / 2, top, size, config.color, color -> {
            config.color = color;
            config.rainbow = false; // picking manually turns the rainbow off
            this.updatePreview();
        }));

        int y = top + size + 8;
        int w = 150;
        // Starts at the brightness taken from the config colour; the slider's 0..100 maps to
        // 0.0..1.0.
        this.addRenderableWidget(new ValueSlider(this.width / 2 - w / 2, y, w, "selsanor.brightness",
                0, 100, Math.round(wheel.brightness() * 100), v -> v + "%", v -> wheel.setBrightness(v / 100f)));
        y += 24;
        this.preview = this.addRenderableWidget(new StringWidget(this.width / 2 - w / 2, y, w, 20, Component.empty(), this.font));
        this.updatePreview();
        this.addRenderableWidget(Button.builder(Component.translatable("selsanor.done"), b -> this.onClose())
                .bounds(this.width / 2 - w / 2, this.height - 28, w, 20).build());
    }

    private void updatePreview() {
        // preview is only assigned after the wheel and slider exist, so calls before that do
        // nothing.
        if (this.preview == null) {
            return;
        }
        int color = OutlineConfig.get().color;
        this.preview.setMessage(Component.literal("■■■■■■ ").withColor(color)
                .append(Component.literal(String.format(Locale.ROOT, "#%06X", color & 0xFFFFFF)).withColor(0xFFFFFF)));
    }

    @Override
    public void onClose() {
        // Saves before leaving so the picked colour persists.
        OutlineConfig.save();
        this.minecraft.gui.setScreen(this.parent);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
