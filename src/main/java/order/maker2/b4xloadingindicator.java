package order.maker2;

// The class module that searcharticoli creates; nothing calls a member of it.
public class b4xloadingindicator extends anywheresoftware.b4a.B4AClass.ImplB4AClass{
}
