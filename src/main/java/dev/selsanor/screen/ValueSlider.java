package dev.selsanor.screen;

import java.util.function.IntConsumer;
import java.util.function.IntFunction;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;

/** A slider over whole numbers from min to max, labelled "<translated key>: <formatted value>". */
public class ValueSlider extends AbstractSliderButton {
    private final String key;
    private final int min;
    private final int max;
    private final IntFunction<String> format;
    private final IntConsumer onChange;

    public ValueSlider(int x, int y, int width, String key, int min, int max, int value,
                       IntFunction<String> format, IntConsumer onChange) {
        super(x, y, width, 20, Component.empty(), 0);
        this.key = key;
        this.min = min;
        this.max = max;
        this.format = format;
        this.onChange = onChange;
        this.setIntValue(value);
    }

    private int intValue() {
        return this.min + (int) Math.round(this.value * (this.max - this.min));
    }

    /** Moves the slider and relabels it without calling onChange. */
    public void setIntValue(int value) {
        this.value = (double) (Math.max(this.min, Math.min(this.max, value)) - this.min) / (this.max - this.min);
        this.updateMessage();
    }

    @Override
    protected void updateMessage() {
        this.setMessage(Component.translatable(this.key).append(": ").append(this.format.apply(this.intValue())));
    }

    /** Snaps to the nearest whole number and hands it on. */
    @Override
    protected void applyValue() {
        int value = this.intValue();
        this.setIntValue(value);
        this.onChange.accept(value);
    }
}
