/*
 * Draws a track, a filled part and a round thumb with the rounded value, and maps touch x
 * positions to values through valueAt. Touch handling calls setProgress, which clamps and redraws,
 * then tells the listener; setProgress called directly tells no one. Layout, track ends and value
 * mapping all use the same thumb radius, so the thumb's center lines up with the value at both
 * ends.
 */
package com.belletix.smartscooter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.scooter.app.widget.SeekBarConfigBuilder;

/**
 * A horizontal seek bar that shows its current value as text on the thumb. The range is set with
 * {@link #getConfigBuilder()}; when sections are given, the value snaps to them.
 * Dragging reports onProgressChanged; lifting the finger reports onProgressFinished and
 * onProgressSelected with the value let go on.
 */
public class BubbleSeekBar extends View {

    /**
     * Public and read directly by the drawing and touch code; changing min or max later does not
     * re-clamp progress until the next setProgress.
     */
    public float min = 0;
    public float max = 100;
    /**
     * 0 means no snapping; n splits min..max into n equal steps.
     */
    public int sectionCount = 0;
    public float progress = 0;

    public OnProgressChangedListener listener;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Turns dp sizes (4 dp strokes, 11 dp text, 14 dp thumb) into pixels.
        density = context.getResources().getDisplayMetrics().density;
        trackPaint.setColor(Color.LTGRAY);
        trackPaint.setStrokeWidth(4 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setColor(Color.rgb(0, 188, 212));
        fillPaint.setStrokeWidth(4 * density);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setClickable(true);
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void onProgressFinished(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void onProgressSelected(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public SeekBarConfigBuilder getConfigBuilder() {
        // Returns a new builder on each call, each tied to this view.
        return new SeekBarConfigBuilder(this);
    }

    public float getMin() {
        return min;
    }

    /** Sets the value, kept within min..max. */
    public void setProgress(float value) {
        // Example with 0..100: 130 becomes 100 and -5 becomes 0.
        progress = Math.max(min, Math.min(max, value));
        invalidate();
    }

    private float thumbRadius() {
        return 14 * density;
    }

    private float trackLeft() {
        // Insetting by the thumb radius keeps the whole thumb inside the padding at both ends.
        return getPaddingLeft() + thumbRadius();
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    /** The value under x, snapped to a section when there are sections. */
    private float valueAt(float x) {
        float length = trackRight() - trackLeft();
        // A zero or negative track length, as before layout, maps every x to min.
        float fraction = length > 0 ? (x - trackLeft()) / length : 0;
        fraction = Math.max(0, Math.min(1, fraction));
        float value = min + fraction * (max - min);
        if (sectionCount > 0 && max > min) {
            float step = (max - min) / sectionCount;
            // Example: track from 50 to 250 px, range 0..100, 4 sections: x 120 gives 35, and
            // 35/25 = 1.4 rounds to 1, so 25.
            value = min + Math.round((value - min) / step) * step;
        }
        return value;
    }

    private void moveTo(float x) {
        setProgress(valueAt(x));
        if (listener != null) {
            listener.onProgressChanged(this, Math.round(progress), progress, true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag once it starts here.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                // The release point sets the final value, and no onProgressChanged is sent for it.
                setProgress(valueAt(event.getX()));
                if (listener != null) {
                    listener.onProgressFinished(this, Math.round(progress), progress, true);
                    listener.onProgressSelected(this, Math.round(progress), progress);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture keeps the last moved value and sends neither finish
                // callback.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for the thumb's diameter plus padding; the width asks for 200 dp, and
        // resolveSize lets the parent's spec override both.
        int height = (int) (2 * thumbRadius()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize((int) (200 * density), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float left = trackLeft();
        float right = trackRight();
        // With max not above min, the thumb sits at the left end.
        float fraction = max > min ? (progress - min) / (max - min) : 0;
        float x = left + fraction * (right - left);
        canvas.drawLine(left, cy, right, cy, trackPaint);
        canvas.drawLine(left, cy, x, cy, fillPaint);
        canvas.drawCircle(x, cy, thumbRadius(), fillPaint);
        String text = String.valueOf(Math.round(progress));
        // Subtracting half of descent plus ascent centers the text vertically on the thumb.
        canvas.drawText(text, x, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
