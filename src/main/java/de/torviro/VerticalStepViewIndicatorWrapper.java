/*
 * Wraps a VerticalStepViewIndicator for B4A code. _initialize creates the indicator, attaches a
 * draw listener that only logs, and then hands the lower-cased event prefix to the base wrapper.
 * The setters pass step count, completion position, line colors and icons straight to the
 * indicator. DesignerCreateView applies whichever of four designer properties the layout gives,
 * then puts the indicator in place of the placeholder panel.
 */
package de.torviro;

import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CustomViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import com.baoyachi.stepview.VerticalStepViewIndicator;

import java.util.List;

@BA.ShortName("VerticalStepViewIndicator")
public class VerticalStepViewIndicatorWrapper extends ViewWrapper<VerticalStepViewIndicator> implements Common.DesignerCustomView {
    private BA ba;
    private String eventName;

    public void Initialize(BA ba, String EventName) {
        _initialize(ba, null, EventName);
    }

    @BA.Hide
    public void _initialize(BA ba, Object taginstance, String EventName) {
        // The event prefix is lower-cased with BA.cul, so "Steps" becomes "steps".
        this.eventName = EventName.toLowerCase(BA.cul);
        this.ba = ba;
        setObject(new VerticalStepViewIndicator(ba.context));
        // The listener only writes a log line on each draw callback and raises no B4A event.
        getObject().setOnDrawListener(new VerticalStepViewIndicator.OnDrawIndicatorListener() {
            @Override
            public void ondrawIndicator() {
                BA.Log("onDrawIndicator()");
            }
        });
        // Runs after setObject so that the base wrapper is initialized with the created indicator.
        innerInitialize(ba, eventName, true);
    }

    /**
     * Returns the list the indicator gives; this wrapper makes no copy.
     */
    public  List<Float> getCircleCenterPointPositionList() {
        return getObject().getCircleCenterPointPositionList();
    }

    public void setStepNum(int stepNum) {
        getObject().setStepNum(stepNum);
    }

    /**
     * The position is passed on with no range check here.
     */
    public void setComplectingPosition(int complectingPosition) {
        getObject().setComplectingPosition(complectingPosition);
    }

    public void setUnCompletedLineColor(int stepsViewIndicatorUnCompletedLineColor) {
        getObject().setUnCompletedLineColor(stepsViewIndicatorUnCompletedLineColor);
    }

    public void setCompletedLineColor(int stepsViewIndicatorCompletedLineColor) {
        getObject().setCompletedLineColor(stepsViewIndicatorCompletedLineColor);
    }

    /**
     * This and the two icon setters below pass the drawable to the indicator unchanged.
     */
    public void setDefaultIcon(Drawable drawable) {
        getObject().setDefaultIcon(drawable);
    }

    public void setCompleteIcon(Drawable drawable) {
        getObject().setCompleteIcon(drawable);
    }

    public void setAttentionIcon(Drawable drawable) {
        getObject().setAttentionIcon(drawable);
    }
    @Override
    public void DesignerCreateView(PanelWrapper panelWrapper, LabelWrapper labelWrapper, Map map) {
        // A designer property that the layout does not give leaves the indicator's own default.
        if (map.ContainsKey("StepNum")) getObject().setStepNum(((Integer) map.Get("StepNum")));
        // Each given value must be an Integer, or the cast throws before the panel is replaced.
        if (map.ContainsKey("ComplectingPosition")) getObject().setComplectingPosition(((Integer) map.Get("ComplectingPosition")));
        if (map.ContainsKey("CompletedLineColor")) getObject().setCompletedLineColor(((Integer) map.Get("CompletedLineColor")));
        if (map.ContainsKey("UnCompletedLineColor")) getObject().setUnCompletedLineColor(((Integer)map.Get("UnCompletedLineColor")));
        // Runs last, so the indicator already has the designer values when it takes the panel's
        // place.
        CustomViewWrapper.replaceBaseWithView(panelWrapper, getObject());

    }
}
