/*
 * Sets a 0.30 scale rate and auto-scales every view in the map. LS_320x480_1 and LS_general have
 * identical bodies, so either produces the same result for the same views.
 */
package order.maker2.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_menucercaarticoli  {
	
	public static void LS_320x480_1(LinkedHashMap<String,LayoutBuilder.ViewWrapperAndAnchor> views,
            int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.30);
		LayoutBuilder.scaleAll(views);
		
		
		
	}
	public static void LS_general(LinkedHashMap<String,LayoutBuilder.ViewWrapperAndAnchor> views,
            int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.30);
		LayoutBuilder.scaleAll(views);
		
		
		
	}
}
