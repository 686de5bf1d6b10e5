/*
 * Only a process-globals hook, which sets nothing.
 */
package order.maker2;

public class gestionecategorie {
public static gestionecategorie mostCurrent;
public static String _process_globals() throws Exception{
return "";
}
}
