package order.maker2;

public class httputils2service {
public static String _process_globals() throws Exception{
return "";
}
}
