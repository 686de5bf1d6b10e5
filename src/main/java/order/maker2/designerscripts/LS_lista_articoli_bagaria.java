/*
 * Lays out an article screen with a large bottom panel, without calling scaleAll, by sizing each
 * named view directly. A 7% menu bar sits above a 68% content panel, and panbottoni fills the
 * remaining quarter below them. pnlfonmenu gets the same quarter-height size, and the description
 * label and the row of labels under it are derived from it. Each key must be present in the map,
 * or the lookup fails with a NullPointerException.
 */
package order.maker2.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_lista_articoli_bagaria  {
	
	public static void LS_general(LinkedHashMap<String,LayoutBuilder.ViewWrapperAndAnchor> views,
            int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.30);
		
    views.get("panelmenu").vw.setLeft((int)(0d));
    views.get("panelmenu").vw.setHeight((int)(0.07d*height));  
    views.get("panelmenu").vw.setWidth((int)(1d*width));     
    
    views.get("pcontent").vw.setWidth((int)(1d*width));
    views.get("pcontent").vw.setHeight((int)(0.68d*height));
    views.get("pcontent").vw.setLeft((int)(0d));
    // This line reads panelmenu's size, so panelmenu must be set first. At height 800, pcontent
    // starts 56 below panelmenu's top and is 544 tall.
    views.get("pcontent").vw.setTop((int)(views.get("panelmenu").vw.getTop() + views.get("panelmenu").vw.getHeight()));
    
    views.get("panbottoni").vw.setLeft((int)(0d));
    views.get("panbottoni").vw.setWidth((int)(1d*width));
    // The heights 0.07 + 0.68 + 0.25 fill the screen exactly.
    views.get("panbottoni").vw.setHeight((int)(0.25d*height));
    // panbottoni hangs off pcontent's bottom, so pcontent's top and height must already be set.
    views.get("panbottoni").vw.setTop((int)(views.get("pcontent").vw.getTop() + views.get("pcontent").vw.getHeight()));
    
    views.get("pnlfonmenu").vw.setLeft((int)(0d));
    views.get("pnlfonmenu").vw.setWidth((int)(1d*width));
    views.get("pnlfonmenu").vw.setHeight((int)(0.25d*height));
   
    // riga 1 panel menu
    views.get("btn_back").vw.setLeft((int)(0d));
    views.get("btn_back").vw.setWidth((int)(0.25d*width));
    	views.get("btn_back").vw.setHeight(views.get("panelmenu").vw.getHeight());
    views.get("btn_barcode").vw.setWidth((int)(0.25d*width));
    // Centred: at width 480 the 120-wide barcode button starts at (480-120)/2 = 180. At 6% of the
    // height it is slightly shorter than the 7% bar.
    views.get("btn_barcode").vw.setLeft((int)((1d*width-views.get("btn_barcode").vw.getWidth()) / 2));
    views.get("btn_barcode").vw.setHeight((int)(0.06d*height));
   
    views.get("ivcarrellodue").vw.setHeight((int)(0.07d*height));
    views.get("ivcarrellodue").vw.setWidth((int)(0.25d*width));
    views.get("ivcarrellodue").vw.setLeft((int)(1d*width-views.get("ivcarrellodue").vw.getWidth()));
   
    
    // riga sotto
    views.get("lbldesarticolo").vw.setTop((int)(0d));
    views.get("lbldesarticolo").vw.setWidth((int)(1d*width-(2d*scale)));
    // One eighth of pnlfonmenu's height, so pnlfonmenu must be sized above this line; at height
    // 800 that is 200/8 = 25.
    views.get("lbldesarticolo").vw.setHeight((int)(views.get("pnlfonmenu").vw.getHeight()/8d));
    views.get("lbldesarticolo").vw.setLeft((int)(0d));
    
    
    // label3, label1, label2, label5 and lblgiagold all share one top just under the description
    // label: 0 + 25 + 1*scale, which is 26 at scale 1.5 after truncation.
    views.get("label3").vw.setTop((int)(views.get("lbldesarticolo").vw.getTop() + views.get("lbldesarticolo").vw.getHeight() + (1d*scale)));    
    views.get("label1").vw.setTop((int)(views.get("lbldesarticolo").vw.getTop() + views.get("lbldesarticolo").vw.getHeight() + (1d*scale))); 
    views.get("label2").vw.setTop((int)(views.get("lbldesarticolo").vw.getTop() + views.get("lbldesarticolo").vw.getHeight() + (1d*scale))); 
    views.get("label5").vw.setTop((int)(views.get("lbldesarticolo").vw.getTop() + views.get("lbldesarticolo").vw.getHeight() + (1d*scale))); 
    views.get("lblgiagold").vw.setTop((int)(views.get("lbldesarticolo").vw.getTop() + views.get("lbldesarticolo").vw.getHeight() + (1d*scale)));                
                
    
    views.get("img_articolo").vw.setWidth((int)(0.6d*width));
    views.get("img_articolo").vw.setHeight((int)(0.6d*width));
    
 
    // The square image is 0.6*width on a side, with 0.2*width margins on both sides, and is placed
    // at 30% of the height.
    views.get("img_articolo").vw.setLeft((int)(0.2d*width));
    views.get("img_articolo").vw.setTop((int)(0.3d*height));
    
}
}
