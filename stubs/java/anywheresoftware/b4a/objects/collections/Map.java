// Stand-in for the B4A runtime: Map, an insertion-ordered hash map.
package anywheresoftware.b4a.objects.collections;

import java.util.Iterator;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;

public class Map extends AbsObjectWrapper<Map.MyMap> {
    public static class MyMap extends LinkedHashMap<Object, Object> {
    }

    public void Initialize() {
        setObject(new MyMap());
    }

    public Object Put(Object key, Object value) {
        return getObject().put(key, value);
    }

    public Object Get(Object key) {
        return getObject().get(key);
    }

    public int getSize() {
        return getObject().size();
    }

    private Object at(int index, boolean key) {
        Iterator<java.util.Map.Entry<Object, Object>> it = getObject().entrySet().iterator();
        for (int i = 0; i < index; i++)
            it.next();
        java.util.Map.Entry<Object, Object> e = it.next();
        return key ? e.getKey() : e.getValue();
    }

    public Object GetKeyAt(int index) {
        return at(index, true);
    }

    public Object GetValueAt(int index) {
        return at(index, false);
    }

    public boolean ContainsKey(Object key) {
        return getObject().containsKey(key);
    }
}
