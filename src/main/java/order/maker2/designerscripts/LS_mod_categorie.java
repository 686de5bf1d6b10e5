/*
 * Sets a 0.30 scale rate and auto-scales every view in the passed map, with no individual sizing
 * afterwards.
 */
package order.maker2.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_mod_categorie  {
	
	public static void LS_general(LinkedHashMap<String,LayoutBuilder.ViewWrapperAndAnchor> views,
            int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.30);
		LayoutBuilder.scaleAll(views);
		
		
		
	}
}
