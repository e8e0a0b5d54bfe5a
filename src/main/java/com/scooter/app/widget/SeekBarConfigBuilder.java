package com.scooter.app.widget;

import com.belletix.smartscooter.widget.BubbleSeekBar;

/** Collects a new range for a {@link BubbleSeekBar}; {@link #build()} applies it. */
public class SeekBarConfigBuilder {

    private final BubbleSeekBar bar;
    private float min;
    private float max;
    private int sectionCount;

    public SeekBarConfigBuilder(BubbleSeekBar bar) {
        this.bar = bar;
        this.min = bar.min;
        this.max = bar.max;
        this.sectionCount = bar.sectionCount;
    }

    public SeekBarConfigBuilder setMin(float min) {
        this.min = min;
        return this;
    }

    public SeekBarConfigBuilder setMax(float max) {
        this.max = max;
        return this;
    }

    public SeekBarConfigBuilder setSectionCount(int sectionCount) {
        this.sectionCount = sectionCount;
        return this;
    }

    /** Applies min, max and sections to the bar and keeps its value within the new range. */
    public void build() {
        bar.min = min;
        bar.max = max;
        bar.sectionCount = sectionCount;
        bar.setProgress(bar.progress);
    }
}
