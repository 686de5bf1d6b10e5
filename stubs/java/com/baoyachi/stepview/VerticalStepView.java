// Stand-in for the StepView library's vertical step view (not served by any registry), written from the callers in
// de.torviro: a step indicator with each step's text beside its circle.
package com.baoyachi.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/** Texts of the steps up to the completing position are drawn in the completed colour, the others in the other one. */
public class VerticalStepView extends LinearLayout {
    private final VerticalStepViewIndicator indicator;
    private final View texts;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> stepTexts = new ArrayList<String>();
    private int complectingPosition, complectedTextColor = Color.BLACK, unComplectedTextColor = Color.GRAY;

    public VerticalStepView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        float density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(14 * density);
        indicator = new VerticalStepViewIndicator(context);
        addView(indicator, new LayoutParams((int) (40 * density), ViewGroup.LayoutParams.MATCH_PARENT));
        texts = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                List<Float> c = indicator.getCircleCenterPointPositionList();
                Paint.FontMetrics fm = paint.getFontMetrics();
                for (int i = 0; i < Math.min(c.size(), stepTexts.size()); i++) {
                    paint.setColor(i <= complectingPosition ? complectedTextColor : unComplectedTextColor);
                    canvas.drawText(stepTexts.get(i), 0, c.get(i) - (fm.ascent + fm.descent) / 2, paint);
                }
            }
        };
        addView(texts, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    private void changed() {
        indicator.invalidate();
        texts.invalidate();
    }

    /**
     * Returns nothing here, as do all of this stub's setters, whereas the StepView library's
     * setters return the view so that calls can be chained.
     */
    public void setStepViewTexts(List<String> texts) {
        stepTexts = texts;
        indicator.setStepNum(texts.size());
        changed();
    }

    public void setStepsViewIndicatorComplectingPosition(int position) {
        complectingPosition = position;
        indicator.setComplectingPosition(position);
        changed();
    }

    public void setStepViewComplectedTextColor(int color) {
        complectedTextColor = color;
        changed();
    }

    public void setStepViewUnComplectedTextColor(int color) {
        unComplectedTextColor = color;
        changed();
    }

    public void setStepsViewIndicatorCompletedLineColor(int color) {
        indicator.setCompletedLineColor(color);
    }

    public void setStepsViewIndicatorUnCompletedLineColor(int color) {
        indicator.setUnCompletedLineColor(color);
    }

    public void setStepsViewIndicatorDefaultIcon(Drawable icon) {
        indicator.setDefaultIcon(icon);
    }

    public void setStepsViewIndicatorCompleteIcon(Drawable icon) {
        indicator.setCompleteIcon(icon);
    }

    public void setStepsViewIndicatorAttentionIcon(Drawable icon) {
        indicator.setAttentionIcon(icon);
    }
}
