/*
 * Draws a horizontal bar with rounded ends, filled by a three-stop left-to-right gradient and with
 * a shadow beneath it. The constructor reads the colours from XML attributes and sets up one
 * shared Paint. onSizeChanged stores the size and builds the gradient for the new width, and
 * onDraw fills the bar with that Paint. The view therefore draws a usable bar only after its first
 * size change.
 */
package com.weldavel.ui;

import com.weldavel.videopokerclassicfree.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal rule separator drawn as a rounded bar with a
 * left-to-right colour gradient and a drop shadow.
 *
 * Use the `rule` namespace in XML, for example the XML
 * namespace may look like:
 *
 * <code>xmlns:rule="http://schemas.android.com/apk/res-auto"</code>
 */
public class FancyHorizontalRule extends View {

    /**
     * Default colours.
     */
    public static final int DEFAULT_SHADOW_COLOR = Color.argb(80, 0, 0, 0);
    public static final int DEFAULT_START_COLOR = Color.parseColor("#FFFFFF");
    public static final int DEFAULT_MID_COLOR = Color.parseColor("#FFFFFF");
    public static final int DEFAULT_END_COLOR = Color.parseColor("#FFFFFF");

    public final int startColor;
    public final int midColor;
    public final int endColor;

    public final Paint paint;

    public int width;
    public int height;

    /**
     * With null attrs every colour keeps its default: opaque white for all three stops and
     * translucent black for the shadow.
     */
    public FancyHorizontalRule(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        int shadowColor = DEFAULT_SHADOW_COLOR;
        int startColor = DEFAULT_START_COLOR;
        int midColor = DEFAULT_MID_COLOR;
        int endColor = DEFAULT_END_COLOR;

        if (attrs != null) {
            final TypedArray styledAttrs = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FancyHorizontalRule, 0, 0);
            try {
                startColor = styledAttrs.getColor(R.styleable.FancyHorizontalRule_ruleStartColor, startColor);
                midColor = styledAttrs.getColor(R.styleable.FancyHorizontalRule_ruleMidColor, midColor);
                endColor = styledAttrs.getColor(R.styleable.FancyHorizontalRule_ruleEndColor, endColor);
                shadowColor = styledAttrs.getColor(R.styleable.FancyHorizontalRule_ruleShadowColor, shadowColor);
            } finally {
                styledAttrs.recycle();
            }
        }

        // The shadow has a blur radius of 12 and is offset 6 downward. Its colour is kept only on
        // the Paint, not in a field.
        this.paint.setShadowLayer(12, 0, 6, shadowColor);
        // Older hardware-accelerated rendering does not draw shadow layers on shapes, so this view
        // renders in software.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        this.startColor = startColor;
        this.midColor = midColor;
        this.endColor = endColor;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        // Enforce a minimum height for the rounded bar
        int MIN_HEIGHT = 4;
        // For example, a view 2 tall gets a bar 4 tall.
        height = Math.max(h, MIN_HEIGHT);

        // The gradient spans x from 0 to the current width, so it is rebuilt on every resize. At
        // width 200 the mid colour sits at x 100, and CLAMP extends the edge colours beyond that
        // range.
        Shader leftRightShader = new LinearGradient(
                0, 0, width, 0,
                new int[]{startColor, midColor, endColor},
                new float[]{0.f, 0.5f, 1.f},
                Shader.TileMode.CLAMP
        );
        paint.setShader(leftRightShader);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Using half the height as the corner radius turns both ends into semicircles, so a bar 10
        // tall gets radius 5.
        float rad = height / 2f;
        canvas.drawRoundRect(0.f, 0.f, width, height, rad, rad, paint);
    }
}
