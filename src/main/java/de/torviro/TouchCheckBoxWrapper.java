/*
 * Wraps a TouchCheckBox view so B4A code can create it, place it at pixel bounds, set its colors
 * and checked state, and handle its checked changes. Initialize or _initialize must run first: it
 * creates the view and installs the change listener, and every later call reaches the view through
 * getObject. The view is placed by AddToParent, or from a designer layout by DesignerCreateView,
 * which puts it where the placeholder panel stood. The left and top accessors then read and write
 * the BALayout parameters set at placement.
 */
package de.torviro;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import com.github.TouchCheckBox;

@BA.ShortName("AnimatedCheckBox")
@BA.Version(1.01f)
public class TouchCheckBoxWrapper extends ViewWrapper<TouchCheckBox> implements Common.DesignerCustomView {
    private BA ba;
    /**
     * Lower-cased event prefix that the listener joins to "_oncheckedchanged", so "Check1" looks
     * for the sub "check1_oncheckedchanged".
     */
    String eventName;
    public void Initialize(BA ba, String EventName) {
        _initialize(ba, null, EventName);
    }

    @BA.Hide
    public void _initialize(BA ba, Object taginstance, String EventName) {
        // Lower-casing with BA.cul gives the prefix the same lower-case form as the sub name that
        // the listener looks up.
        eventName = EventName.toLowerCase(BA.cul);
        this.ba = ba;
        setObject(new TouchCheckBox(ba.context));
        getObject().setOnCheckedChangeListener(new TouchCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(View view, boolean checked) {
                // The event is raised only when the sub exists; otherwise the change is logged and
                // dropped.
                if (ba.subExists(eventName + "_oncheckedchanged")) {
                    BA.Log("lib:Raising.. " +eventName + "_oncheckedchanged()");
                    // The view is the sender and the new checked flag is the only argument.
                    ba.raiseEventFromDifferentThread(view, null, 0, eventName + "_oncheckedchanged", true, new Object[]{checked});
                } else {
                    BA.Log("lib: NOTFOUND '"+eventName + "_oncheckedchanged");
                }
            }
        });
    }

    public void setChecked(boolean isChecked) {
        getObject().setChecked(isChecked);
    }

    public boolean isChecked() {
        return getObject().isChecked();
    }

    public void setCircleColor(int circleColor) {
        getObject().setCircleColor(circleColor);
    }

    public void setCorrectColor(int correctColor) {
        getObject().setCorrectColor(correctColor);
    }

    public void setUnCheckColor(int unCheckColor) {
        getObject().setUnCheckColor(unCheckColor);
    }

    /**
     * The view gets BALayout.LayoutParams here, which getLeft, setLeft, getTop and setTop cast to,
     * so those calls need the view placed by this method.
     */
    public void AddToParent(ViewGroup parent, @BA.Pixel int left, @BA.Pixel int top, @BA.Pixel int width, @BA.Pixel int height) {
        parent.addView(getObject(), new BALayout.LayoutParams(left, top, width, height));
    }


    @Override
    public void DesignerCreateView(PanelWrapper panelWrapper, LabelWrapper labelWrapper, Map map) {
        // The panel's parent must be read before RemoveView, because after removal the panel no
        // longer has that parent.
        AddToParent((ViewGroup) panelWrapper.getObject().getParent(), panelWrapper.getLeft(), panelWrapper.getTop(), panelWrapper.getWidth(), panelWrapper.getHeight());
        panelWrapper.RemoveView();
    }

    @Override
    public void setLeft(int left) {
        ((BALayout.LayoutParams) getObject().getLayoutParams()).left = left;
        // Changing the params alone does not move the view; requestLayout on the parent lays it
        // out again, so the view must already have a parent.
        getObject().getParent().requestLayout();
    }

    @Override
    public int getLeft() {
        // Reads the stored layout parameter, not a measured on-screen position.
        return ((BALayout.LayoutParams) getObject().getLayoutParams()).left;
    }

    @Override
    public void setTop(int top) {
        ((BALayout.LayoutParams) getObject().getLayoutParams()).top = top;
        getObject().getParent().requestLayout();
    }

    @Override
    public int getTop() {
        return ((BALayout.LayoutParams) getObject().getLayoutParams()).top;
    }
}
