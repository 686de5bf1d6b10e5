// Stand-in for the TouchCheckBox view library (not served by any registry), written from the caller in de.torviro:
// a round check box that toggles on click and draws a tick when checked.
package com.github;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class TouchCheckBox extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;
    private int circleColor = 0xFF4CAF50, correctColor = Color.WHITE, unCheckColor = Color.LTGRAY;
    private OnCheckedChangeListener listener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(View view, boolean isChecked);
    }

    public TouchCheckBox(Context context) {
        super(context);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        setChecked(!checked);
        return super.performClick();
    }

    public boolean isChecked() {
        return checked;
    }

    /** A change of state is drawn and reported to the listener. */
    public void setChecked(boolean checked) {
        if (this.checked == checked)
            return;
        this.checked = checked;
        invalidate();
        if (listener != null)
            listener.onCheckedChanged(this, checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public void setCircleColor(int color) {
        circleColor = color;
        invalidate();
    }

    public void setCorrectColor(int color) {
        correctColor = color;
        invalidate();
    }

    public void setUnCheckColor(int color) {
        unCheckColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.9f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(checked ? circleColor : unCheckColor);
        canvas.drawCircle(cx, cy, r, paint);
        if (!checked)
            return;
        Path tick = new Path();
        tick.moveTo(cx - r * 0.45f, cy);
        tick.lineTo(cx - r * 0.1f, cy + r * 0.35f);
        tick.lineTo(cx + r * 0.45f, cy - r * 0.3f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r / 6);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(correctColor);
        canvas.drawPath(tick, paint);
    }
}
