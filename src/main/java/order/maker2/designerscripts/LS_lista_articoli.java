/*
 * Lays out a screen of article views for a given width and height in pixels. It sets a 0.30 scale
 * rate and auto-scales every view in the map, then explicit sizes and positions overwrite those
 * values for the views named here. Tops chain downward, so panelmenu, pcontent and panbottoni
 * stack as 7%, 86% and 7% of the height. If a key is missing from the map, get returns null and
 * the following call throws a NullPointerException.
 */
package order.maker2.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_lista_articoli  {
	
	public static void LS_general(LinkedHashMap<String,LayoutBuilder.ViewWrapperAndAnchor> views,
            int width, int height, float scale) {
	LayoutBuilder.setScaleRate(0.30);
	LayoutBuilder.scaleAll(views);

    views.get("panelmenu").vw.setLeft((int)(0d));
    views.get("panelmenu").vw.setHeight((int)(0.07*height));
    views.get("panelmenu").vw.setWidth((int)(1d*width));
    views.get("pcontent").vw.setWidth((int)(1d*width));
    views.get("pcontent").vw.setHeight((int)(0.86*height));
	
	 
    views.get("pcontent").vw.setLeft((int)(0d));
    // pcontent starts where panelmenu ends, so panelmenu's height must be set first; at height 800
    // panelmenu is 56 tall and pcontent is 688.
    views.get("pcontent").vw.setTop((int)(views.get("panelmenu").vw.getTop() + views.get("panelmenu").vw.getHeight()));
    views.get("btn_back").vw.setLeft((int)(0d));
    views.get("btn_back").vw.setWidth((int)(0.2*width));
    	views.get("btn_back").vw.setHeight(views.get("panelmenu").vw.getHeight());
    views.get("btn_barcode").vw.setWidth((int)(0.20d*width));
    // The two 20% buttons sit at a quarter and at three quarters of the free width. At width 480
    // each is 96 wide, btn_barcode starts at (480-96)/4 = 96 and btn_cercaarticolo starts at 288.
    views.get("btn_barcode").vw.setLeft((int)((1d*width-views.get("btn_barcode").vw.getWidth()) / 4));
    views.get("btn_barcode").vw.setHeight((int)(0.07d*height));
    views.get("btn_cercaarticolo").vw.setWidth((int)(0.20d*width));
    views.get("btn_cercaarticolo").vw.setLeft((int)((1.0d*width-views.get("btn_cercaarticolo").vw.getWidth()) / 4 * 3));
    views.get("btn_cercaarticolo").vw.setHeight((int)(0.07d*height));
    
    views.get("ivcarrellodue").vw.setHeight((int)(0.07d*height));
    views.get("ivcarrellodue").vw.setWidth((int)(0.20d*width));
    // Right-aligned: at width 480 the left edge is 480-96 = 384.
    views.get("ivcarrellodue").vw.setLeft((int)(1d*width-views.get("ivcarrellodue").vw.getWidth()));
    
    views.get("panbottoni").vw.setLeft((int)(0d));
    views.get("panbottoni").vw.setWidth((int)(1d*width));
    views.get("panbottoni").vw.setHeight((int)(0.07*height));
    // panbottoni reads pcontent's final top and height, so it must come after the lines that set
    // them.
    views.get("panbottoni").vw.setTop((int)(views.get("pcontent").vw.getTop() + views.get("pcontent").vw.getHeight()));

    
    
    views.get("lbldesarticolo").vw.setWidth((int)(0.3d*width));
    views.get("lbldesarticolo").vw.setHeight((int)(0.07d*height));
    
    views.get("lbldesarticolo").vw.setLeft((int)(0d));
    
    views.get("btnmeno").vw.setHeight((int)(0.07d*height));
    views.get("btnmeno").vw.setWidth((int)(0.15d*width));
    // The quantity row is chained left to right with 2*scale gaps. At width 480 and scale 1.5,
    // btnmeno starts at 147, edtqta at 222 and btnpiu at 321, ending at 393.
    views.get("btnmeno").vw.setLeft((int)(views.get("lbldesarticolo").vw.getLeft() + views.get("lbldesarticolo").vw.getWidth() + (2d * scale)));
  

    views.get("edtqta").vw.setHeight((int)(0.07d*height));
    views.get("edtqta").vw.setWidth((int)(0.2d*width));
    views.get("edtqta").vw.setLeft((int)(views.get("btnmeno").vw.getLeft() + views.get("btnmeno").vw.getWidth() + (2d * scale)));
  
    views.get("btnpiu").vw.setHeight((int)(0.07d*height));
    views.get("btnpiu").vw.setWidth((int)(0.15d*width));
    views.get("btnpiu").vw.setLeft((int)(views.get("edtqta").vw.getLeft() + views.get("edtqta").vw.getWidth() + (2d * scale)));
    
    views.get("btnok").vw.setHeight((int)(0.07d*height));
    views.get("btnok").vw.setWidth((int)(0.2d*width - (8d * scale)));
    // btnok is right-aligned and narrowed by 8*scale: at width 480 and scale 1.5 it is 96-12 = 84
    // wide, starting at 396, just past btnpiu's right edge.
    views.get("btnok").vw.setLeft((int)(1d*width-views.get("btnok").vw.getWidth()));
 
    views.get("img_articolo").vw.setWidth((int)(0.6d*width));
    views.get("img_articolo").vw.setHeight((int)(0.6d*width));
    
 
    // The image is square, 0.6*width on a side, and centred horizontally by the 0.2 left margin;
    // at 480x800 it is 288 square at (96, 240).
    views.get("img_articolo").vw.setLeft((int)(0.2d*width));
    views.get("img_articolo").vw.setTop((int)(0.3d*height));
    
    
}
}
