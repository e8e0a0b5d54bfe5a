/*
 * Holds speed, battery and range with their maxima and draws them in onDraw; each setter stores
 * its value and calls invalidate so the gauge redraws. Sizes scale with the smaller view side, and
 * arc sweeps use fraction, which clamps each value to 0..1 of its maximum, while the printed
 * numbers show the raw values.
 */
package com.belletix.smartscooter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * The dashboard gauge: an outer arc for the speed (its number big in the middle), an inner left arc
 * for the battery percentage and an inner right arc for the remaining range, each with its number.
 */
public class DashboardView extends View {

    /**
     * Public and unclamped: values past their maximum fill the arc fully but still print as they
     * are.
     */
    public float speed;
    public float battery;
    public float range;
    public int maxSpeed = 35;
    public int maxRange = 30;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One rectangle is reused for both arc sizes so onDraw allocates no RectF.
     */
    private final RectF oval = new RectF();
    private final float density;

    public DashboardView(Context context) {
        this(context, null);
    }

    public DashboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(Color.DKGRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.rgb(0, 188, 212));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Battery percentage, 0..100. */
    public void setLeftAngle(float battery) {
        this.battery = battery;
        invalidate();
    }

    /** Remaining range. */
    public void setRightAngle(float range) {
        this.range = range;
        invalidate();
    }

    /** Current speed. */
    public void setDynamicDegrees(float speed) {
        this.speed = speed;
        invalidate();
    }

    /** Largest range the right arc shows. */
    public void setmRightMaxNum(int maxRange) {
        this.maxRange = maxRange;
        invalidate();
    }

    /** Largest speed the outer arc shows. */
    public void setmMaxNum(int maxSpeed) {
        this.maxSpeed = maxSpeed;
        invalidate();
    }

    private static float fraction(float value, float max) {
        // Example: speed 17.5 with max 35 gives 0.5; 50 gives 1; a max of 0 or less gives 0.
        return max > 0 ? Math.max(0, Math.min(1, value / max)) : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A 240 dp square unless the parent's spec says otherwise.
        int size = (int) (240 * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float outer = Math.min(getWidth(), getHeight()) * 0.42f;
        // Example: a 500 px wide, 600 px tall view gives outer 210 px and inner 157.5 px.
        float inner = outer * 0.75f;

        // speed: outer arc from bottom left over the top to bottom right
        trackPaint.setStrokeWidth(outer * 0.08f);
        arcPaint.setStrokeWidth(outer * 0.08f);
        oval.set(cx - outer, cy - outer, cx + outer, cy + outer);
        canvas.drawArc(oval, 135, 270, false, trackPaint);
        // Angles run clockwise from 3 o'clock; speed 17.5 of 35 sweeps 135 degrees, ending at 270,
        // straight up.
        canvas.drawArc(oval, 135, 270 * fraction(speed, maxSpeed), false, arcPaint);

        // battery on the left and range on the right, both filling upwards
        trackPaint.setStrokeWidth(outer * 0.05f);
        // Both paints are shared by the two rings, so the widths set for the outer ring are
        // replaced here before the inner arcs.
        arcPaint.setStrokeWidth(outer * 0.05f);
        oval.set(cx - inner, cy - inner, cx + inner, cy + inner);
        canvas.drawArc(oval, 110, 140, false, trackPaint);
        // Starts at 110 and sweeps clockwise up the left side; 50% battery sweeps 70 degrees,
        // ending at 180, the left middle.
        canvas.drawArc(oval, 110, 140 * fraction(battery, 100), false, arcPaint);
        canvas.drawArc(oval, 70, -140, false, trackPaint);
        // A negative sweep runs counterclockwise from 70, so range climbs the right side and at
        // its maximum ends at -70.
        canvas.drawArc(oval, 70, -140 * fraction(range, maxRange), false, arcPaint);

        textPaint.setTextSize(outer * 0.4f);
        // Locale.US keeps a dot as the decimal separator whatever the device locale; the baseline
        // sits a third of the text size below center so the number looks centered.
        canvas.drawText(String.format(Locale.US, "%.1f", speed), cx, cy + textPaint.getTextSize() / 3, textPaint);
        textPaint.setTextSize(outer * 0.12f);
        canvas.drawText(String.format(Locale.US, "%d%%", Math.round(battery)), cx - inner * 0.55f, cy + inner * 0.6f, textPaint);
        canvas.drawText(String.format(Locale.US, "%.1f", range), cx + inner * 0.55f, cy + inner * 0.6f, textPaint);
        canvas.drawText(String.format(Locale.US, "max %d", maxSpeed), cx, cy + outer * 0.9f, textPaint);
    }
}
