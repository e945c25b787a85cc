// Stand-in for SignSeekBar's SignSeekBar: a small replacement written from this app's callers.
package com.zhouyou.view.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar over a float range in steps of 0.1, showing its value above the thumb. The range
 * defaults to 0..100; a layout may give it with app:minValue and app:maxValue, and
 * getConfigBuilder() sets it from code.
 */
public class SignSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    private final ConfigBuilder configBuilder = new ConfigBuilder();
    private float min = 0;
    private float max = 100;
    private float progress;
    private boolean showSectionMarks;
    private OnProgressChangedListener listener;

    public SignSeekBar(Context context) {
        this(context, null);
    }

    public SignSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        int minId = getResources().getIdentifier("minValue", "attr", context.getPackageName());
        int maxId = getResources().getIdentifier("maxValue", "attr", context.getPackageName());
        if (attrs != null && minId != 0 && maxId != 0) {
            boolean minFirst = minId < maxId;
            TypedArray a = context.obtainStyledAttributes(attrs, minFirst ? new int[]{minId, maxId} : new int[]{maxId, minId});
            min = a.getInt(minFirst ? 0 : 1, (int) min);
            max = a.getInt(minFirst ? 1 : 0, (int) max);
            a.recycle();
        }
        progress = min;
    }

    public ConfigBuilder getConfigBuilder() {
        configBuilder.min = min;
        configBuilder.max = max;
        configBuilder.progress = progress;
        configBuilder.sectionMarks = showSectionMarks;
        return configBuilder;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    /** Sets the value from code, kept within the range; only the user's drags reach the listener. */
    public void setProgress(float value) {
        // The library's setProgress also calls onProgressChanged and getProgressOnFinally with
        // fromUser false.
        progress = clamp(value);
        invalidate();
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public float getProgressFloat() {
        return progress;
    }

    private float clamp(float value) {
        float v = Math.max(min, Math.min(max, value));
        return Math.round(v * 10) / 10f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (200 * dp), widthMeasureSpec), resolveSize((int) (56 * dp), heightMeasureSpec));
    }

    private float trackLeft() {
        return getPaddingLeft() + 12 * dp;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - 12 * dp;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            // A press anywhere on the track moves the thumb here; the library, unless
            // touch-to-seek is on, drags only when the thumb itself is pressed.
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                // falls through: the press already moves the thumb
            case MotionEvent.ACTION_MOVE:
                float width = Math.max(1, trackRight() - trackLeft());
                float value = clamp(min + (event.getX() - trackLeft()) / width * (max - min));
                if (value != progress) {
                    progress = value;
                    invalidate();
                    if (listener != null) {
                        listener.onProgressChanged(this, getProgress(), progress, true);
                        listener.getProgressOnFinally(this, getProgress(), progress, true);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.getProgressOnActionUp(this, getProgress(), progress);
                    listener.getProgressOnFinally(this, getProgress(), progress, true);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = trackLeft(), right = trackRight(), y = getHeight() * 2 / 3f;
        float x = max > min ? left + (progress - min) / (max - min) * (right - left) : left;
        int accent = isEnabled() ? Color.rgb(0x30, 0x88, 0xE8) : Color.GRAY;
        paint.setStrokeWidth(3 * dp);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left, y, right, y, paint);
        if (showSectionMarks) {
            for (int i = 0; i <= 10; i++) {
                canvas.drawCircle(left + i * (right - left) / 10, y, 3 * dp, paint);
            }
        }
        paint.setColor(accent);
        canvas.drawLine(left, y, x, y, paint);
        canvas.drawCircle(x, y, 8 * dp, paint);
        paint.setTextSize(14 * dp);
        paint.setTextAlign(Paint.Align.CENTER);
        String text = progress == Math.round(progress) ? String.valueOf(Math.round(progress)) : String.valueOf(progress);
        canvas.drawText(text, Math.max(left, Math.min(right, x)), y - 14 * dp, paint);
    }

    /** Collects a new range and starting value; build() applies them. */
    public class ConfigBuilder {
        float min;
        float max;
        float progress;
        boolean sectionMarks;

        public ConfigBuilder min(float min) {
            this.min = min;
            return this;
        }

        public ConfigBuilder max(float max) {
            this.max = max;
            return this;
        }

        public ConfigBuilder progress(float progress) {
            this.progress = progress;
            return this;
        }

        /** Shows ten section marks along the track. */
        public ConfigBuilder autoAdjustSectionMark() {
            // Here this only turns on the marks and never snaps; in the library it makes the thumb
            // slide to the nearest section mark on release.
            this.sectionMarks = true;
            return this;
        }

        public void build() {
            SignSeekBar.this.min = Math.min(min, max);
            SignSeekBar.this.max = Math.max(min, max);
            showSectionMarks = sectionMarks;
            SignSeekBar.this.progress = clamp(progress);
            invalidate();
        }
    }

    public interface OnProgressChangedListener {

        void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser);
    }
}
