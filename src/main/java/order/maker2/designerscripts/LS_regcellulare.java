/*
 * Stacks label1, edtemail, label3, btnsms, label2 and edtcellulare from top to bottom. Each top
 * comes from the bottom of the view before it, with scale-based gaps of 10, 5, 5, 1 and 5 units.
 * All views are full width except btnsms, which is 60% wide and centred. label1's top is left as
 * it is.
 */
package order.maker2.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_regcellulare  {
	
	public static void LS_general(LinkedHashMap<String,LayoutBuilder.ViewWrapperAndAnchor> views,
            int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.30);
		
		
		views.get("label1").vw.setLeft((int)(0d));
        views.get("label1").vw.setWidth((int)(1d*width - 0d));
        views.get("label1").vw.setHeight((int)(0.05d*height));
        views.get("edtemail").vw.setLeft((int)(0d));
        views.get("edtemail").vw.setWidth((int)(1d*width - 0d));
        views.get("edtemail").vw.setHeight((int)(0.1d*height));
        views.get("edtemail").vw.setTop((int)(views.get("label1").vw.getTop() + views.get("label1").vw.getHeight() + (10d*scale)));
        views.get("label3").vw.setLeft((int)(0d));
        views.get("label3").vw.setWidth((int)(1d*width - 0d));
        views.get("label3").vw.setHeight((int)(0.07d*height));
        views.get("label3").vw.setTop((int)(views.get("edtemail").vw.getTop() + views.get("edtemail").vw.getHeight() + (5d*scale)));
            
        views.get("btnsms").vw.setWidth((int)(0.60d*width));
        views.get("btnsms").vw.setHeight((int)(0.15d*height));
        views.get("btnsms").vw.setLeft((int)((1d*width - views.get("btnsms").vw.getWidth()) / 2d));
        // At 480x800, scale 1.5 and label1 at top 0, edtemail lands at 55, label3 at 142, btnsms
        // at 205 (left 96), label2 at 326, and edtcellulare at 389, ending at 509.
        views.get("btnsms").vw.setTop((int)(views.get("label3").vw.getTop() + views.get("label3").vw.getHeight() + (5d*scale)));
        
        views.get("label2").vw.setLeft((int)(0d));
        views.get("label2").vw.setWidth((int)(1d*width - 0d));
        views.get("label2").vw.setHeight((int)(0.07d*height));
        views.get("label2").vw.setTop((int)(views.get("btnsms").vw.getTop() + views.get("btnsms").vw.getHeight() + (1d*scale)));
        
        views.get("edtcellulare").vw.setLeft((int)(0d));
        views.get("edtcellulare").vw.setWidth((int)(1d*width - 0d));
        views.get("edtcellulare").vw.setHeight((int)(0.15d*height));
        views.get("edtcellulare").vw.setTop((int)(views.get("label2").vw.getTop() + views.get("label2").vw.getHeight() + (5d*scale)));
        
        
	
        
      
        
}
}
