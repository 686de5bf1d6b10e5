// Stand-in for the UltimateListView B4A library (not served by any registry), written from the app's call sites:
// a scrolling list of item panels that the module's creator sub builds and its filler sub fills.
package flm.b4a.ultimatelistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

/**
 * Items are added under a layout name; each item gets a row whose cell panels are built by the layout's creator
 * sub (creator(name, panel[, cellIndex])) and filled by its filler sub (filler(id, name, panel[, cellIndex],
 * position)) when added and on RefreshContent. Every row is created (no recycling). Events, on the BA given to
 * Initialize: cellclick / celllongclick(id, cellIndex, position, cellPanel), itemclick(id, position, rowPanel)
 * when no cellclick sub exists, itemselectedstatechanged(id, position, selected).
 */
public class UltimateListViewWrapper extends ViewWrapper<ScrollView> {
    private final HashMap<String, Layout> layouts = new HashMap<String, Layout>();
    private final ArrayList<Item> items = new ArrayList<Item>();
    private final LinkedHashSet<Item> toRedraw = new LinkedHashSet<Item>();
    private LinearLayout content;
    private int dividerHeight, selectionMode;
    private boolean atLeastOneSelection;

    private static class Layout {
        String name, creator, filler;
        int height, spacing, color;
        int[] widths; // null for a layout of one full-width panel (AddLayout)
    }

    private static class Item {
        long id;
        Layout layout;
        BALayout row;
        PanelWrapper[] cells;
        boolean selected;
    }

    /** The style and the two following arguments change nothing here. */
    public void Initialize(BA ba, byte style, int unused1, String unused2, String eventName) {
        Initialize(ba, eventName);
    }

    @Override
    protected ScrollView newView(Context context) {
        ScrollView sv = new ScrollView(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        sv.addView(content, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return sv;
    }

    /** A layout of cols cells of the given widths, spacing pixels apart on a row of the given colour. */
    public void AddRowLayout(String name, String creatorSub, String fillerSub, int rowHeight, byte cols, int[] widths,
                             int spacing, int color, boolean unused) {
        Layout l = addLayout(name, creatorSub, fillerSub, rowHeight);
        l.widths = new int[cols];
        System.arraycopy(widths, 0, l.widths, 0, cols);
        l.spacing = spacing;
        l.color = color;
    }

    /** A layout of one panel as wide as the list. */
    public void AddLayout(String name, String creatorSub, String fillerSub, int height, boolean unused) {
        addLayout(name, creatorSub, fillerSub, height);
    }

    private Layout addLayout(String name, String creatorSub, String fillerSub, int height) {
        Layout l = new Layout();
        l.name = name;
        l.creator = creatorSub;
        l.filler = fillerSub;
        l.height = height;
        layouts.put(name, l);
        return l;
    }

    public void AddItem(String layoutName, long id) {
        Layout l = layouts.get(layoutName);
        if (l == null)
            throw new RuntimeException("Layout not found: " + layoutName);
        final Item it = new Item();
        it.id = id;
        it.layout = l;
        Context c = getObject().getContext();
        it.row = new BALayout(c);
        it.row.setBackgroundColor(l.color);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, l.height);
        lp.bottomMargin = dividerHeight;
        content.addView(it.row, lp);
        items.add(it);
        int n = l.widths == null ? 1 : l.widths.length;
        it.cells = new PanelWrapper[n];
        for (int i = 0, left = 0; i < n; i++) {
            PanelWrapper p = new PanelWrapper();
            p.setObject(new BALayout(c));
            int w = l.widths == null ? ViewGroup.LayoutParams.MATCH_PARENT : l.widths[i];
            it.row.addView(p.getObject(), new BALayout.LayoutParams(left, 0, w, l.height));
            left += w + l.spacing;
            it.cells[i] = p;
            final int cell = i;
            p.getObject().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    clicked(it, cell, false);
                }
            });
            p.getObject().setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    clicked(it, cell, true);
                    return true;
                }
            });
            if (l.widths == null)
                ba.raiseEvent2(getObject(), true, l.creator, false, l.name, p);
            else
                ba.raiseEvent2(getObject(), true, l.creator, false, l.name, p, (byte) i);
        }
        fill(it, true);
    }

    public void BulkAddItems(int count, String layoutName, long firstId) {
        for (int i = 0; i < count; i++)
            AddItem(layoutName, firstId + i);
    }

    private void fill(Item it, boolean evenIfPaused) {
        int pos = items.indexOf(it);
        Layout l = it.layout;
        for (int i = 0; i < it.cells.length; i++) {
            if (l.widths == null)
                ba.raiseEvent2(getObject(), evenIfPaused, l.filler, false, it.id, l.name, it.cells[i], pos);
            else
                ba.raiseEvent2(getObject(), evenIfPaused, l.filler, false, it.id, l.name, it.cells[i], (byte) i, pos);
        }
    }

    /** Runs the fillers again for every item, on the next pass as a list redraws its rows. */
    public void RefreshContent() {
        for (Item it : items)
            redraw(it);
    }

    public void ClearContent(BA ba) {
        items.clear();
        toRedraw.clear();
        content.removeAllViews();
    }

    public int NumberOfItems() {
        return items.size();
    }

    public int GetPositionForID(long id, boolean unused) {
        for (int i = 0; i < items.size(); i++)
            if (items.get(i).id == id)
                return i;
        return -1;
    }

    public void RemoveItemAt(int position) {
        Item it = items.remove(position);
        toRedraw.remove(it);
        content.removeView(it.row);
    }

    /** An item's section is the layout it was added with. */
    public String GetItemSectionName(int position) {
        return items.get(position).layout.name;
    }

    public void RemoveSection(String name) {
        for (int i = items.size() - 1; i >= 0; i--)
            if (items.get(i).layout.name.equals(name))
                RemoveItemAt(i);
    }

    /** Scrolls the item at position to the top, now and once the list is laid out. */
    public void JumpTo(int position, final boolean smooth) {
        int y = 0;
        for (int i = 0; i < Math.min(position, items.size()); i++)
            y += items.get(i).layout.height + dividerHeight;
        final int top = y;
        final ScrollView sv = getObject();
        Runnable r = new Runnable() {
            public void run() {
                if (smooth)
                    sv.smoothScrollTo(0, top);
                else
                    sv.scrollTo(0, top);
            }
        };
        r.run();
        sv.post(r);
    }

    /** 0: clicks select nothing; 1: one item at a time; 2: several. */
    public void setSelectionMode(int mode) {
        selectionMode = mode;
    }

    /** When set, a click on the selected item leaves it selected. */
    public void setAtLeastOneSelection(boolean value) {
        atLeastOneSelection = value;
    }

    public boolean IsSelected(int position) {
        return position >= 0 && position < items.size() && items.get(position).selected;
    }

    public void SetSelected(int position, boolean selected) {
        if (selected && selectionMode != 2)
            for (Item it : items)
                if (it != items.get(position))
                    select(it, false);
        select(items.get(position), selected);
    }

    public void ClearSelection() {
        for (Item it : items)
            select(it, false);
    }

    /** Changes an item's state, raises itemselectedstatechanged and redraws the item on the next pass. */
    private void select(Item it, boolean selected) {
        if (it.selected == selected)
            return;
        it.selected = selected;
        redraw(it);
        ba.raiseEvent(getObject(), eventName + "_itemselectedstatechanged", it.id, items.indexOf(it), selected);
    }

    /** Fills the item again on the next pass of the main thread. */
    private void redraw(Item it) {
        if (toRedraw.isEmpty())
            BA.handler.post(new Runnable() {
                public void run() {
                    ArrayList<Item> l = new ArrayList<Item>(toRedraw);
                    toRedraw.clear();
                    for (Item i : l)
                        if (items.contains(i))
                            fill(i, false);
                }
            });
        toRedraw.add(it);
    }

    private void clicked(Item it, int cell, boolean longClick) {
        int pos = items.indexOf(it);
        if (pos < 0)
            return;
        if (!longClick && selectionMode != 0)
            SetSelected(pos, !it.selected || atLeastOneSelection);
        if (longClick)
            ba.raiseEvent(getObject(), eventName + "_celllongclick", it.id, (byte) cell, pos, it.cells[cell]);
        else if (ba.subExists(eventName + "_cellclick"))
            ba.raiseEvent(getObject(), eventName + "_cellclick", it.id, (byte) cell, pos, it.cells[cell]);
        else {
            PanelWrapper row = new PanelWrapper();
            row.setObject(it.row);
            ba.raiseEvent(getObject(), eventName + "_itemclick", it.id, pos, row);
        }
    }

    public void setDividerHeight(int height) {
        dividerHeight = height;
        for (Item it : items)
            ((LinearLayout.LayoutParams) it.row.getLayoutParams()).bottomMargin = height;
        content.requestLayout();
    }

    /** The scroll bar stays visible, to drag through long lists. */
    public void FastScroller(boolean enabled) {
        getObject().setScrollbarFadingEnabled(!enabled);
    }

    /** Images are set by the fillers here; no load callback is used. */
    public void SetLoadImageCallbacks(String sub1, String sub2, String sub3, String sub4) {
    }

    /** The scroll speed is the platform's. */
    public void setScrollingSpeedWhenDragged(int speed) {
    }

    /** No animation is run, so there is none to clean. */
    public void setAnimationCleaner(boolean value) {
    }

    /** One style only. */
    public void SetStyle(BA ba, byte style) {
    }
}
