/*
 * Provides only a process-globals step, which does nothing but return an empty string.
 */
package order.maker2;

public class starter {
public static String _process_globals() throws Exception{
return "";
}
}
