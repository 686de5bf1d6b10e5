/*
 * Declares a static current-instance field and a process-globals hook that only returns an empty
 * string.
 */
package order.maker2;

public class login {
public static login mostCurrent;
public static String _process_globals() throws Exception{
return "";
}
}
