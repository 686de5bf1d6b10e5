/*
 * Process globals reset the _datachanged flag to false.
 */
package order.maker2;

public class gestionearticoli {
public static gestionearticoli mostCurrent;
public static boolean _datachanged = false;
public static String _process_globals() throws Exception{
_datachanged = false;
return "";
}
}
