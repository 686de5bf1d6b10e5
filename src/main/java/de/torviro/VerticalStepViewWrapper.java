/*
 * Wraps a VerticalStepView so B4A code can set its step texts, completion position, text and line
 * colors and icons. _initialize creates the step view and initializes the base wrapper with the
 * lower-cased event prefix; every other method reaches the view through getObject, so it must run
 * first. Each setter passes its value straight to the view and returns this wrapper, so calls can
 * be chained. DesignerCreateView applies whichever of five designer properties the layout gives,
 * then swaps the placeholder panel for the step view.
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

import com.baoyachi.stepview.VerticalStepView;

import java.util.List;

@BA.ShortName("VerticalStepView")
public class VerticalStepViewWrapper extends ViewWrapper<VerticalStepView> implements Common.DesignerCustomView {
    private BA ba;
    private String eventName;
    public void Initialize(BA ba, String EventName) {
        _initialize(ba, null, EventName);
    }

    @BA.Hide
    public void _initialize(BA ba, Object taginstance, String EventName) {
        // The event prefix is lower-cased with BA.cul, so "Flow" becomes "flow".
        this.eventName = EventName.toLowerCase(BA.cul);
        this.ba = ba;
        setObject(new VerticalStepView(ba.context));
        // Runs after setObject so that the base wrapper is initialized with the created step view.
        innerInitialize(ba, eventName, true);
    }

    /**
     * Returning this allows chains such as
     * setStepViewTexts(list).setStepsViewIndicatorComplectingPosition(2), each call acting on the
     * same step view.
     */
    public VerticalStepViewWrapper setStepViewTexts(List<String> stepsViewStrings) {
        getObject().setStepViewTexts(stepsViewStrings);
        return this;
    }

    /**
     * The position is passed on with no range check here.
     */
    public VerticalStepViewWrapper setStepsViewIndicatorComplectingPosition(int complectingPosition) {
        getObject().setStepsViewIndicatorComplectingPosition(complectingPosition);
        return this;
    }

    /**
     * This and the next setter take the text colors for steps not yet completed and completed.
     */
    public VerticalStepViewWrapper setStepViewUnComplectedTextColor(int stepViewUnComplectedTextColor) {
        getObject().setStepViewUnComplectedTextColor(stepViewUnComplectedTextColor);
        return this;
    }

    public VerticalStepViewWrapper setStepViewComplectedTextColor(int stepViewComplectedTextColor) {
        getObject().setStepViewComplectedTextColor(stepViewComplectedTextColor);
        return this;
    }

    /**
     * This and the next setter send the line colors on to the step view's indicator setters.
     */
    public VerticalStepViewWrapper setStepsViewIndicatorUnCompletedLineColor(int unCompletedLineColor) {
        getObject().setStepsViewIndicatorUnCompletedLineColor(unCompletedLineColor);
        return this;
    }

    public VerticalStepViewWrapper setStepsViewIndicatorCompletedLineColor(int completedLineColor) {
        getObject().setStepsViewIndicatorCompletedLineColor(completedLineColor);
        return this;
    }

    /**
     * This and the two setters below pass the drawables to the step view unchanged.
     */
    public VerticalStepViewWrapper setStepsViewIndicatorDefaultIcon(Drawable stepsViewIndicatorDefaultIcon) {
        getObject().setStepsViewIndicatorDefaultIcon(stepsViewIndicatorDefaultIcon);
        return this;
    }

    public VerticalStepViewWrapper setStepsViewIndicatorCompleteIcon(Drawable stepsViewIndicatorCompleteIcon) {
        getObject().setStepsViewIndicatorCompleteIcon(stepsViewIndicatorCompleteIcon);
        return this;
    }

    public VerticalStepViewWrapper setStepsViewIndicatorAttentionIcon(Drawable stepsViewIndicatorAttentionIcon) {
        getObject().setStepsViewIndicatorAttentionIcon(stepsViewIndicatorAttentionIcon);
        return this;
    }

    @Override
    public void DesignerCreateView(PanelWrapper panelWrapper, LabelWrapper labelWrapper, Map map) {
        // A designer property that the layout does not give leaves the step view's own default; a
        // given one must hold an Integer, or the cast throws.
        if (map.ContainsKey("ComplectingPosition")) getObject().setStepsViewIndicatorComplectingPosition(((Integer) map.Get("ComplectingPosition")));
        if (map.ContainsKey("UnComplectedTextColor")) getObject().setStepViewUnComplectedTextColor(((Integer) map.Get("UnComplectedTextColor")));
        if (map.ContainsKey("ComplectedTextColor")) getObject().setStepViewComplectedTextColor(((Integer) map.Get("ComplectedTextColor")));
        // Unlike the two text colors above, the designer's line colors are set through the step
        // view's indicator setters.
        if (map.ContainsKey("UnCompletedLineColor")) getObject().setStepsViewIndicatorUnCompletedLineColor(((Integer)map.Get("UnCompletedLineColor")));
        if (map.ContainsKey("CompletedLineColor")) getObject().setStepsViewIndicatorCompletedLineColor(((Integer)map.Get("CompletedLineColor")));
        // Runs last, so the step view already has the designer values when it takes the panel's
        // place.
        CustomViewWrapper.replaceBaseWithView(panelWrapper, getObject());

    }
}
