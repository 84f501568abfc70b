/*
 * Measures a string with its own `TextPaint`, storing width and height in fields and clearing
 * `needsMeasure`. The owning delegate is held only through a weak reference.
 */
package unnamed;

import android.text.TextPaint;

import com.google.android.material.internal.TextDrawableHelper.TextDrawableDelegate;

import java.lang.ref.WeakReference;

public final class TextMeasurer {
    public final WeakTextCallback callbackHelper;
    public TextLayoutListener listener;
    public boolean needsMeasure;
    public final TextPaint paint;
    public WeakReference<TextDrawableDelegate> owner = new WeakReference<>(null);
    public float textHeight = 0.0f;
    public float textWidth = 0.0f;

    public TextMeasurer(TextDrawableDelegate owner) {
        TextPaint textPaint = new TextPaint(1);
        this.paint = textPaint;
        this.callbackHelper = new WeakTextCallback(this);
        this.needsMeasure = true;
        this.owner = new WeakReference<>(owner);
    }

    public final void measure(String str) {
        TextPaint textPaint = this.paint;
        // A null string yields zero width and zero height rather than failing.
        this.textWidth = str == null ? 0.0f : textPaint.measureText(str, 0, str.length());
        // The font's ascent is negative above the baseline, so its absolute value gives a positive
        // height that ignores descent.
        this.textHeight = str != null ? (float) Math.abs(textPaint.getFontMetrics().ascent) : 0.0f;
        this.needsMeasure = false;
    }
}
