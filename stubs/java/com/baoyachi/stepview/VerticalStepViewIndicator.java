// Stand-in for the StepView library's vertical indicator (not served by any registry), written from the callers in
// de.torviro: a column of step circles joined by lines, drawn in the given colours and icons.
package com.baoyachi.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Steps before the completing position are complete, the one at it needs attention, the others are to do. */
public class VerticalStepViewIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArrayList<Float> centers = new ArrayList<Float>();
    private final float radius;
    private int stepNum, complectingPosition;
    private int completedLineColor = 0xFF4CAF50, unCompletedLineColor = Color.LTGRAY;
    private Drawable defaultIcon, completeIcon, attentionIcon;
    private OnDrawIndicatorListener listener;

    public interface OnDrawIndicatorListener {
        void ondrawIndicator();
    }

    public VerticalStepViewIndicator(Context context) {
        super(context);
        radius = 9 * context.getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (radius * 4));
    }

    public void setOnDrawListener(OnDrawIndicatorListener listener) {
        this.listener = listener;
    }

    /** The vertical centres of the step circles, spread evenly over the view's height. */
    public List<Float> getCircleCenterPointPositionList() {
        centers.clear();
        float top = getPaddingTop() + radius, bottom = getHeight() - getPaddingBottom() - radius;
        for (int i = 0; i < stepNum; i++)
            centers.add(stepNum == 1 ? top : top + (bottom - top) * i / (stepNum - 1));
        return centers;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<Float> c = getCircleCenterPointPositionList();
        float x = getWidth() / 2f;
        paint.setStrokeWidth(radius / 3);
        for (int i = 0; i + 1 < c.size(); i++) {
            paint.setColor(i < complectingPosition ? completedLineColor : unCompletedLineColor);
            canvas.drawLine(x, c.get(i) + radius, x, c.get(i + 1) - radius, paint);
        }
        for (int i = 0; i < c.size(); i++) {
            float y = c.get(i);
            Drawable icon = i < complectingPosition ? completeIcon : i == complectingPosition ? attentionIcon : defaultIcon;
            // The StepView library starts with icon drawables from its own resources, but this
            // stub starts with none and draws plain circles in the line colours until an icon is
            // set for that state.
            if (icon != null) {
                icon.setBounds((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius));
                icon.draw(canvas);
            } else {
                paint.setColor(i <= complectingPosition ? completedLineColor : unCompletedLineColor);
                paint.setStyle(i <= complectingPosition ? Paint.Style.FILL : Paint.Style.STROKE);
                canvas.drawCircle(x, y, radius, paint);
                paint.setStyle(Paint.Style.FILL);
            }
        }
        if (listener != null)
            listener.ondrawIndicator();
    }

    public void setStepNum(int stepNum) {
        this.stepNum = stepNum;
        invalidate();
    }

    public void setComplectingPosition(int position) {
        complectingPosition = position;
        invalidate();
    }

    public void setCompletedLineColor(int color) {
        completedLineColor = color;
        invalidate();
    }

    public void setUnCompletedLineColor(int color) {
        unCompletedLineColor = color;
        invalidate();
    }

    public void setDefaultIcon(Drawable icon) {
        defaultIcon = icon;
        invalidate();
    }

    public void setCompleteIcon(Drawable icon) {
        completeIcon = icon;
        invalidate();
    }

    public void setAttentionIcon(Drawable icon) {
        attentionIcon = icon;
        invalidate();
    }
}
