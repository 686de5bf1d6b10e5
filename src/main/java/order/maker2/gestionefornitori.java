/*
 * Only a process-globals hook, which sets nothing.
 */
package order.maker2;

public class gestionefornitori {
public static gestionefornitori mostCurrent;
public static String _process_globals() throws Exception{
return "";
}
}
