/*
 * Stacks a label and form fields vertically at full width, placing each top 3*scale below the
 * previous view's bottom. The last row is split between edtcap and edtpv. label1's top is not set,
 * so the whole stack hangs from wherever label1 already sits. Heights are fractions of the screen
 * height: 5% for the label and 10% for each field, and no scaleAll call is made.
 */
package order.maker2.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_reganagrafe  {
	
	public static void LS_general(LinkedHashMap<String,LayoutBuilder.ViewWrapperAndAnchor> views,
            int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.30);
    
    views.get("label1").vw.setLeft((int)(0d));
    views.get("label1").vw.setWidth((int)(1d*width - 0d));
    views.get("label1").vw.setHeight((int)(0.05d*height));
    views.get("edtcognome").vw.setLeft((int)(0d));
    views.get("edtcognome").vw.setWidth((int)(1d*width - 0d));
    views.get("edtcognome").vw.setHeight((int)(0.1d*height));
    // At 480x800, scale 1.5 and label1 at top 0, edtcognome lands at 44, edtnome at 128, edtvia at
    // 212, edtcitta at 296, and the last row at 380, ending at 460.
    views.get("edtcognome").vw.setTop((int)(views.get("label1").vw.getTop() + views.get("label1").vw.getHeight() + (3d*scale)));
        
    views.get("edtnome").vw.setLeft((int)(0d));
    views.get("edtnome").vw.setWidth((int)(1d*width - 0d));
    views.get("edtnome").vw.setHeight((int)(0.1d*height));
    views.get("edtnome").vw.setTop((int)(views.get("edtcognome").vw.getTop() + views.get("edtcognome").vw.getHeight() + (3d*scale)));
    
    views.get("edtvia").vw.setLeft((int)(0d));
    views.get("edtvia").vw.setWidth((int)(1d*width - 0d));
    views.get("edtvia").vw.setHeight((int)(0.1d*height));
    views.get("edtvia").vw.setTop((int)(views.get("edtnome").vw.getTop() + views.get("edtnome").vw.getHeight() + (3d*scale)));
    
    views.get("edtcitta").vw.setLeft((int)(0d));
    views.get("edtcitta").vw.setWidth((int)(1d*width - 0d));
    views.get("edtcitta").vw.setHeight((int)(0.1d*height));
    views.get("edtcitta").vw.setTop((int)(views.get("edtvia").vw.getTop() + views.get("edtvia").vw.getHeight() + (3d*scale)));
    
    
    
    views.get("edtcap").vw.setLeft((int)(0d));
    views.get("edtcap").vw.setWidth((int)(0.35d*width - 0d));
    views.get("edtcap").vw.setHeight((int)(0.1d*height));
    views.get("edtcap").vw.setTop((int)(views.get("edtcitta").vw.getTop() + views.get("edtcitta").vw.getHeight() + (3d*scale)));
    
    views.get("edtpv").vw.setLeft((int)(0d));
    views.get("edtpv").vw.setWidth((int)(0.35d*width - 0d));
    // This replaces the left value set two lines above: edtpv sits 5*scale to the right of edtcap,
    // at 168 + 7.5 = 175 for width 480.
    views.get("edtpv").vw.setLeft((int)(views.get("edtcap").vw.getLeft() + views.get("edtcap").vw.getWidth() + (5d*scale)));
    views.get("edtpv").vw.setHeight((int)(0.1d*height));
    // This uses the same top formula as edtcap, so both views share one row.
    views.get("edtpv").vw.setTop((int)(views.get("edtcitta").vw.getTop() + views.get("edtcitta").vw.getHeight() + (3d*scale)));
    
    
    
    
    
    
}
}
