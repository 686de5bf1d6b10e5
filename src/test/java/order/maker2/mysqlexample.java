package order.maker2;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/** The README example of de.torviro.b4a.MySQL: a class module that makes a table, fills it, reads it and drops it. */
public class mysqlexample extends B4AClass.ImplB4AClass {
private static HashMap<String, Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
public de.torviro.b4a.MySQL _db = null;
public anywheresoftware.b4a.objects.collections.List _articoli = null;
public anywheresoftware.b4a.objects.collections.List _tabelle = null;
public String _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
if (this.ba == null) {
this.ba = new BA(_ba, this, htSubs, "order.maker2.mysqlexample");
if (htSubs == null) {
this.ba.loadHtSubs(this.getClass());
htSubs = this.ba.htSubs;
}
}
anywheresoftware.b4a.objects.collections.List _sql = null;
_db = new de.torviro.b4a.MySQL();
//the host is host[:port] (the MariaDB of stubs/server/start); the calls below run in the background
_db.Initialize(ba,"db","127.0.0.1:3307","orders","orders","orders",__c.True,__c.False);
_sql = new anywheresoftware.b4a.objects.collections.List();
_sql.Initialize();
_sql.Add((Object)("CREATE TABLE esempio (codice VARCHAR(20), prezzo DOUBLE)"));
_sql.Add((Object)("INSERT INTO esempio VALUES ('A1', 2.5)"));
_sql.Add((Object)("INSERT INTO esempio VALUES ('B2', NULL)"));
_db.ExecuteBatchASync(ba,_sql,"crea");
return "";
}
public String  _db_batchresult(anywheresoftware.b4a.objects.collections.List _counts,anywheresoftware.b4a.objects.collections.Map _info) throws Exception{
_db.QueryASync(ba,"SELECT codice, prezzo FROM esempio ORDER BY codice","leggi");
return "";
}
public String  _db_queryresult(anywheresoftware.b4a.objects.collections.List _rows,anywheresoftware.b4a.objects.collections.Map _info) throws Exception{
//each row is a map from column name to value
_articoli = _rows;
_db.ExecuteASync(ba,"DROP TABLE esempio","cancella");
return "";
}
public String  _db_execresult(anywheresoftware.b4a.objects.collections.List _rows,anywheresoftware.b4a.objects.collections.Map _info) throws Exception{
_db.ListTablesAsync(ba);
return "";
}
public String  _db_listtables(anywheresoftware.b4a.objects.collections.List _tables,long _ms) throws Exception{
_tabelle = _tables;
_db.CloseDatabase();
return "";
}
}
