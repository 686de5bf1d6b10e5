/*
 * Declares a static instance slot and a process-globals step that does nothing but return an empty
 * string.
 */
package order.maker2;

public class modificacategorie {
public static modificacategorie mostCurrent;
public static String _process_globals() throws Exception{
return "";
}
}
