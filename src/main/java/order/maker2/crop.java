/*
 * Only a process-globals hook, which sets nothing.
 */
package order.maker2;

public class crop {
public static crop mostCurrent;
public static String _process_globals() throws Exception{
return "";
}
}
