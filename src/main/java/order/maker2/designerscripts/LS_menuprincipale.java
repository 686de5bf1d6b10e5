/*
 * Builds a menu screen by hand, without scaleAll: a header bar, a name strip, and a menu panel
 * that fills the rest of the height. Inside the panel, buttons form two columns of different
 * widths. Each button's size or position is derived from views set before it, so statement order
 * matters. button1 and button2 fix the column sizes, and later buttons copy them or stack beneath
 * them with 10*scale gaps. The tops of pnltesta, pnlazienda, button1 and button2 are not set here
 * and are used as they already stand.
 */
package order.maker2.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_menuprincipale  {
	
	public static void LS_general(LinkedHashMap<String,LayoutBuilder.ViewWrapperAndAnchor> views,
            int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.30);
    views.get("pnltesta").vw.setWidth((int)(1d*width));
    views.get("pnltesta").vw.setHeight((int)(0.07d*height));
    views.get("pnltesta").vw.setLeft((int)(0d));	
    // Panel nome azienda
    views.get("pnlazienda").vw.setWidth((int)(1d*width));
    views.get("pnlazienda").vw.setLeft((int)(0d));
    views.get("pnlazienda").vw.setHeight((int)(0.06d*height));
    
    views.get("label1").vw.setWidth((int)(1d*width));
    views.get("label1").vw.setWidth(views.get("pnlazienda").vw.getWidth());
    views.get("label1").vw.setHeight(views.get("pnlazienda").vw.getHeight());
    
    views.get("imageview1").vw.setWidth((int)(1d*width));
    views.get("label1").vw.setWidth((int)(1d*width));
    views.get("label1").vw.setLeft((int)(0d));
    views.get("pnlmenu").vw.setLeft((int)(0d));
    // pnlmenu starts 1*scale below pnlazienda, and its height is what is left after pnltesta,
    // pnlazienda and 2*scale: 800-56-48-3 = 693 at 480x800, scale 1.5.
    views.get("pnlmenu").vw.setTop((int)(views.get("pnlazienda").vw.getTop() + views.get("pnlazienda").vw.getHeight() + (1d*scale)));
    views.get("pnlmenu").vw.setHeight((int)(1d*height - views.get("pnltesta").vw.getHeight()
    		               - views.get("pnlazienda").vw.getHeight() - (2d * scale)));
    
    //first columm
    views.get("button1").vw.setWidth((int)((1d*width + 0.10d*width - (20d * scale)) / 2));
    // button1's width is 110% of the screen width minus 20*scale, halved: (480+48-30)/2 = 249. It
    // is 693/2.5 = 277 tall and sits 15 in from the left.
    views.get("button1").vw.setHeight((int)(views.get("pnlmenu").vw.getHeight()/2.5d));
    views.get("button1").vw.setLeft((int)(10d * scale));    
    //second columm
    views.get("button2").vw.setWidth((int)((1d*width - 0.20d*width) / 2));
    // button2 is 40% of the width (192 at 480) and a third of button1's height less 5*scale (84).
    // It is right-aligned with a 10*scale margin at left 273, so it clears button1, which ends at
    // 264.
    views.get("button2").vw.setHeight((int)((views.get("button1").vw.getHeight()/3d) - (5d * scale)));
    views.get("button2").vw.setLeft((int)(1d*width - views.get("button2").vw.getWidth() - (10d * scale)));
    // aligned with button 2 
    views.get("button3").vw.setWidth((int)(views.get("button2").vw.getWidth()));    
    // button3 takes two thirds of button1's height less 5*scale, 177 in the example, and stacks
    // 10*scale below button2.
    views.get("button3").vw.setHeight((int)((views.get("button1").vw.getHeight()/3d*2d) - (5d * scale)));
    views.get("button3").vw.setLeft((int)(1d*width - views.get("button3").vw.getWidth()  - (10d * scale)));
    views.get("button3").vw.setTop((int)(views.get("button2").vw.getTop() + views.get("button2").vw.getHeight() + (10d * scale)));
    // aligned with button 1
    views.get("button5").vw.setWidth((int)(views.get("button3").vw.getWidth()));
    views.get("button5").vw.setLeft((int)(10d * scale));
    // button5 stacks under button1, with button3's width of 192 and its height of 177.
    views.get("button5").vw.setTop((int)(views.get("button1").vw.getTop() + views.get("button1").vw.getHeight() + (10d * scale)));
    views.get("button5").vw.setHeight((int)((views.get("button3").vw.getHeight())));
    
    // aligned with button 2
    views.get("button4").vw.setWidth((int)(views.get("button1").vw.getWidth()));
    views.get("button4").vw.setHeight((int)(views.get("button1").vw.getHeight()));
    // button4's right edge lines up with button2's: left = 273 + 192 - 249 = 216 in the example,
    // which still clears button5's right edge at 207.
    views.get("button4").vw.setLeft((int)(views.get("button2").vw.getLeft() + views.get("button2").vw.getWidth() - views.get("button4").vw.getWidth()));
    views.get("button4").vw.setTop((int)(views.get("button3").vw.getTop() + views.get("button3").vw.getHeight() + (10d * scale)));
    views.get("button6").vw.setWidth((int)(views.get("button2").vw.getWidth()));
    views.get("button6").vw.setLeft((int)(10d * scale));
    // button6 continues the left column under button5, taking button2's width and height.
    views.get("button6").vw.setTop((int)(views.get("button5").vw.getTop() + views.get("button5").vw.getHeight() + (10d * scale)));
    views.get("button6").vw.setHeight((int)(views.get("button2").vw.getHeight()));
    // aligned to button5
    views.get("btnaggiorna").vw.setWidth((int)(views.get("button1").vw.getWidth()));
    views.get("btnaggiorna").vw.setLeft((int)(10d * scale));
    views.get("btnaggiorna").vw.setTop((int)(views.get("button6").vw.getTop() + views.get("button6").vw.getHeight() + (10d * scale)));
    // btnaggiorna is a seventh of the menu panel less 5*scale: 693/7 - 7.5 = 91 after truncation.
    views.get("btnaggiorna").vw.setHeight((int)(views.get("pnlmenu").vw.getHeight()/7d - (5d * scale)));
    // allineato a btnaggiorna
    views.get("button8").vw.setTop((int)(views.get("btnaggiorna").vw.getTop()));
    views.get("button8").vw.setWidth((int)(views.get("button2").vw.getWidth()));
    views.get("button8").vw.setHeight((int)(views.get("btnaggiorna").vw.getHeight()));
    // button8 uses the same right-edge alignment as button4. Because button8 copies button2's
    // width, its left comes out equal to button2's, 273.
    views.get("button8").vw.setLeft((int)(views.get("button2").vw.getLeft() + views.get("button2").vw.getWidth() - views.get("button8").vw.getWidth()));
    views.get("lblversione").vw.setHeight(views.get("pnlazienda").vw.getHeight());
    views.get("lblversione").vw.setWidth((int)(0.1d*width));
    // The width is subtracted twice, so lblversione ends one width short of the right edge: at
    // width 480 it spans 384 to 432.
    views.get("lblversione").vw.setLeft((int)(1d*width - views.get("lblversione").vw.getWidth()- views.get("lblversione").vw.getWidth()));
    
   
    
    
    
    
  
    
}
}
