/*
 * Keeps the picked colour as hue, saturation and brightness fractions, seeded from the incoming
 * RGB through OutlineConfig.rgbToHsv. Each render paints the disc cell by cell through hsvToRgb at
 * the current brightness, then rings the point for the stored hue and saturation. Clicks and drags
 * turn the pointer position back into hue (angle) and saturation (distance over radius).
 * setBrightness changes only the third component. Every change, from either path, sends the
 * combined RGB to onPick.
 */
package dev.selsanor.screen;

import dev.selsanor.config.OutlineConfig;

import java.util.function.IntConsumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * A colour wheel drawn as a grid of {@code CELL x CELL} squares: the angle is the hue and the radius
 * the saturation, at a fixed brightness. Clicking or dragging picks the matching colour and reports it
 * through {@link #onPick}.
 */
public class ColorWheelWidget extends AbstractWidget {
    /**
     * The render loop samples each cell one pixel in from its corner, which is its centre only
     * while CELL is 2.
     */
    private static final int CELL = 2;
    private final IntConsumer onPick;
    /**
     * Hue is a fraction of a turn in [0, 1), as angleToHue returns; saturation is a fraction of
     * the radius, 0 at the centre and 1 at the rim.
     */
    private float hue;
    private float saturation;
    private float brightness;

    public ColorWheelWidget(int x, int y, int size, int color, IntConsumer onPick) {
        super(x, y, size, size, Component.translatable("selsanor.wheel"));
        this.onPick = onPick;
        float[] hsv = OutlineConfig.rgbToHsv(color);
        this.hue = hsv[0];
        this.saturation = hsv[1];
        this.brightness = hsv[2];
    }

    public float brightness() {
        return this.brightness;
    }

    /**
     * Reports at once so the owner's colour follows the slider; hue and saturation stay as they
     * are.
     */
    public void setBrightness(float brightness) {
        this.brightness = brightness;
        this.onPick.accept(this.currentColor());
    }

    public int currentColor() {
        return OutlineConfig.hsvToRgb(this.hue, this.saturation, this.brightness);
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        // The widget is square, so half its width is the radius. For a size of 140, radius is 70
        // and py runs from -70 to 68 in steps of 2, giving 70 rows.
        int radius = this.width / 2;
        int cx = this.getX() + radius;
        int cy = this.getY() + radius;
        for (int py = -radius; py < radius; py += CELL) {
            for (int px = -radius; px < radius; px += CELL) {
                float mx = px + 1f;
                float my = py + 1f;
                float dist = (float) Math.sqrt(mx * mx + my * my);
                // Cells whose centre lies past the radius are skipped, which gives the disc its
                // round edge; every drawn cell has saturation at most 1.
                if (dist > radius) {
                    continue;
                }
                int rgb = OutlineConfig.hsvToRgb(angleToHue(mx, my), dist / radius, this.brightness);
                graphics.fill(cx + px, cy + py, cx + px + CELL, cy + py + CELL, 0xFF000000 | rgb);
            }
        }
        // the picked colour: a black-then-white ring
        double angle = this.hue * Math.PI * 2.0;
        // This inverts pick: screen y grows downward, as does dy there. For example, hue 0.25 at
        // saturation 1 puts the mark a full radius below the centre.
        int markX = cx + (int) Math.round(Math.cos(angle) * this.saturation * radius);
        int markY = cy + (int) Math.round(Math.sin(angle) * this.saturation * radius);
        graphics.outline(markX - 3, markY - 3, 7, 7, 0xFF000000);
        graphics.outline(markX - 2, markY - 2, 5, 5, 0xFFFFFFFF);
    }

    @Override
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        this.pick(event.x(), event.y());
    }

    @Override
    protected void onDrag(MouseButtonEvent event, double dragX, double dragY) {
        this.pick(event.x(), event.y());
    }

    /**
     * Clicks in the square's corners, outside the disc, clamp saturation to 1, so they pick the
     * rim colour along that angle.
     */
    private void pick(double mouseX, double mouseY) {
        int radius = this.width / 2;
        float dx = (float) (mouseX - (this.getX() + radius));
        float dy = (float) (mouseY - (this.getY() + radius));
        float dist = (float) Math.sqrt(dx * dx + dy * dy);
        this.hue = angleToHue(dx, dy);
        this.saturation = Math.min(1f, dist / radius);
        this.onPick.accept(this.currentColor());
    }

    private static float angleToHue(float dx, float dy) {
        // atan2 gives (-π, π], so h lands in (-0.5, 0.5] and negative values wrap by adding 1.
        // Straight up (dx 0, dy -1) gives -0.25, which becomes 0.75; the exact centre gives 0.
        float h = (float) (Math.atan2(dy, dx) / (Math.PI * 2.0));
        return h < 0f ? h + 1f : h;
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
        this.defaultButtonNarrationText(output);
    }
}
