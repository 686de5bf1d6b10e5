/*
 * Connects a B4A app to a MySQL server over JDBC and runs SQL through one shared connection.
 * Initialize stores the settings and connects; the query and execute methods then run either on
 * the caller's thread or through BA.runAsync, which hands the result to a "<eventname>_..." event,
 * mostly as a {list, map} pair. Before using the connection, each query and execute method calls
 * check_connection, which probes the server and, with auto-reconnect on, runs a synchronized retry
 * loop that reopens the connection from the settings that connect cached. Connection changes raise
 * "<eventname>_status" with (connected, reconnecting, tries left). Prepared statements share one
 * field and need the order PeparedStatement, then the setPepared setters, then
 * ExecutePeparedStatement, which closes it.
 */
package de.torviro.b4a;

import android.os.StrictMode;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import com.mysql.jdbc.CommunicationsException;
import com.mysql.jdbc.PreparedStatement;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLTransientConnectionException;
import java.sql.Statement;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * B4A code sees this class as MySQL. One instance holds one connection in mysql_connection. The
 * caller's thread and every runAsync worker use that connection, and only auto_reconnect is
 * synchronized.
 */
@BA.ShortName("MySQL")
@BA.Author("Example Author <author@mail.example>")
@BA.Version(1.09f)
public class MySQL{

	/**
	 * Set once in Initialize, lowercased. Every event name is this prefix plus a lowercase suffix
	 * such as "_queryresult", and the subExists lookups use the same lowercase form.
	 */
	private String eventName;
	/**
	 * The BA from Initialize, used by connect, close and auto_reconnect to raise the _status
	 * event. The async methods use the BA passed to each call instead.
	 */
	private BA app;
	
	// Auto-Reconnect variables
	private boolean auto_reconnect = true;
	/**
	 * The pause between two reconnect attempts is 500*5 = 2500 ms.
	 */
	private int auto_reconnect_time = 500*5;
	/**
	 * This is the number of reconnect attempts before auto_reconnect gives up. With 15 attempts
	 * and 2500 ms waits between them, it blocks for at least 35 s when every attempt fails.
	 */
	private int auto_reconnect_retry = 15;
	
	/** Cached database connection settings */
	private String username_local_cache = null;
	/**
	 * All four cache fields are written by the two connect methods and read only by
	 * auto_reconnect. They stay null until the first connect call.
	 */
	private String password_local_cache = null;
	private String hostname_local_cache = null;
	private String database_local_cache = null;
	
	/**
	 * Null until a connect succeeds, and set to null again at the start of auto_reconnect. A
	 * failed connect leaves the previous value in place.
	 */
	private Connection mysql_connection = null;

	/**
	 * app, eventName and debug must be set before connect runs, because connect raises the _status
	 * event through app and reads debug. Connection failure does not throw: it is logged and the
	 * status event reports false.
	 */
	public void Initialize(BA ba, String EventName, String db_host, String db_user, String db_password, String db_name, boolean strictMode, boolean debug)
	{
		app = ba;
		dbHost = db_host; /** Database host[:port], e.g. "www.codeproject.com:3306" (connect adds "jdbc:mysql://")*/
		dbUser = db_user; /** Database Username, e.g. "your_name_plus_x" */
		dbPassword = db_password; /** Database Password */
		dbDatabase = db_name; /** Database, e.g. "your_name_plus_x" */
		eventName = EventName.toLowerCase(BA.cul);
		
		// permitAll lets the blocking network connect below run on the calling thread. With
		// strictMode false and a call from the main thread, Android's default policy can reject
		// the connect; connect catches that and returns false.
		if(strictMode){
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		
		this.debug = debug;

		/** Connect to database */
		if( connect(dbHost, dbUser, dbPassword,dbDatabase) ){
			if(this.debug)
				BA.Log("Connected to Database");
		}else{
			if(this.debug)
				BA.Log("not Connected to Database"); 
		}

	}
	
	/**
	 * Synchronous variant that returns a list with one map per row. Each map holds a single key,
	 * "values", with a String[] of that row's columns in select order.
	 */
	@BA.Hide
	public List query(String query)
	{
		List rows = new List();
		rows.Initialize();
		
		// Ensure that a MySQL connection it established
		check_connection();
			
		try {
			
			// Create a new statement and get the query results
			Statement statement = mysql_connection.createStatement();
			ResultSet result = statement.executeQuery(query);
			// Each row becomes one map holding its values.
			while(result.next()){
			Map rowmap = new Map();
			rowmap.Initialize();
			// The array is sized per row from the metadata. JDBC columns are 1-based, so column i
			// goes to slot i-1; for example, 3 columns fill row[0..2].
			String row[] = new String[result.getMetaData().getColumnCount()];
			for (int i=1; i<=result.getMetaData().getColumnCount(); i++)
			{
				row[i-1] = result.getString(i);
			}
			rowmap.Put("values", row);
			rows.Add(rowmap);
			}
			
			result.close();
			statement.close();
		
		} catch (SQLException exception) {
			// Only SQLException is caught here. The list returned still holds any rows read before
			// the failure, so a partial result and an empty one look alike to the caller.
			exception.printStackTrace();
		}
		
		return rows;
	}
	
	/**
	 * Runs the query on a worker thread and raises "<eventname>_queryresult" with {rows, info}.
	 * Each row is a map from column label to a value read by its SQL type. The info map carries
	 * ColumnCount, RecordCount, TaskID, ErrorCode and ms.
	 */
	public void QueryASync(final BA _ba,final String query,final String Task)
	{
		// The {null, null} array is the fallback that runAsync is given in place of a result.
		BA.runAsync(_ba, this, eventName + "_queryresult", new Object[]{null,null},new Callable<Object[]>() {
			@Override
			public Object[] call() throws Exception {
				Statement statement = null;
				try {
					// The timer starts before check_connection, so "ms" includes any
					// auto-reconnect waiting as well as the query itself.
					long t1=System.currentTimeMillis();
					
					List rows = new List();
					rows.Initialize();
					// Ensure that a MySQL connection is established
					check_connection();
					
					// Create a new statement and get the query results
					statement = mysql_connection.createStatement();
					ResultSet result = statement.executeQuery(query);
					ResultSetMetaData meta = result.getMetaData();
					
					Map rowmap = new Map();
					rowmap.Initialize();
					
					rowmap.Put("ColumnCount",meta.getColumnCount());
					
					int rc=-1;
					while( result.next() ){
						rc++;
						Map row = new Map();
						row.Initialize();
						int numcol = meta.getColumnCount();
						
						// we are looping on the columns now
						for(int ic=1;ic<numcol+1;ic++){
							// The label follows an "AS" alias when one is given. Two columns with
							// the same label write the same key, so the later column's value wins.
							String name = meta.getColumnLabel(ic);
							if(meta.getColumnType(ic)==java.sql.Types.ARRAY){
								row.Put(name, result.getArray(ic));
							}else if(meta.getColumnType(ic)==java.sql.Types.BIGINT){
								row.Put(name, result.getLong(ic));
							}else if(meta.getColumnType(ic)==java.sql.Types.BOOLEAN){
								row.Put(name, result.getBoolean(ic));
							}else if(meta.getColumnType(ic)==java.sql.Types.BLOB){
								row.Put(name, result.getBytes(ic));
							}else if(meta.getColumnType(ic)==java.sql.Types.DOUBLE){
								// DOUBLE columns are read as double; NULL gives 0, as for the other
								// number types.
								row.Put(name, result.getDouble(ic));
							}else if(meta.getColumnType(ic)==java.sql.Types.FLOAT){
								row.Put(name, result.getFloat(ic));
							}else if(meta.getColumnType(ic)==java.sql.Types.INTEGER){
								row.Put(name, result.getInt(ic));
							}else if(meta.getColumnType(ic)==java.sql.Types.NVARCHAR){
								row.Put(name, result.getNString(ic));
							}else if(meta.getColumnType(ic)==java.sql.Types.VARCHAR){
								row.Put(name, result.getString(ic));
							}else if(meta.getColumnType(ic)==java.sql.Types.TINYINT){
								// TINYINT and SMALLINT both come out as Integer. As with getLong
								// and getInt above, an SQL NULL reads as 0, and a NULL BOOLEAN
								// reads as false.
								row.Put(name, result.getInt(ic));
							}else if(meta.getColumnType(ic)==java.sql.Types.SMALLINT){
								row.Put(name, result.getInt(ic));
							}else if(meta.getColumnType(ic)==java.sql.Types.DATE){
								row.Put(name, result.getDate(ic));
							}else if(meta.getColumnType(ic)==java.sql.Types.TIMESTAMP){
								row.Put(name, result.getTimestamp(ic));
							}else{
								row.Put(name, result.getObject(ic));
							}
						}
						// getObject adds the underlying map rather than the B4A Map wrapper.
						rows.Add(row.getObject());
					}
					
					// rc starts at -1 and rises once per row, so rc+1 is the row count. Three rows
					// leave rc at 2 and report 3; no rows leave it at -1 and report 0.
					rowmap.Put("RecordCount",rc+1);
					rowmap.Put("TaskID",Task);
					rowmap.Put("ErrorCode", 0);
					rowmap.Put("ms", System.currentTimeMillis()-t1);
					
					result.close();
					statement.close();
					
					return new Object[]{rows,rowmap};
				}
				catch (SQLException exception) {
					Map rowmap = new Map();
					rowmap.Initialize();
					
					rowmap.Put("ErrorCode", exception.getErrorCode());
					rowmap.Put("ColumnCount",0);
					rowmap.Put("RecordCount",0);
					rowmap.Put("TaskID",Task);
					rowmap.Put("Exception", exception.toString());
					
					BA.Log("SqlException: " + exception.toString());
					
					List a = new List();
					a.Initialize();
					
					// Of the shown methods, only QueryASync raises _onsqlerror. It passes the same
					// info map that is returned.
					if(_ba.subExists(eventName + "_onsqlerror")) {  
						if(debug) BA.Log("lib:Raising.. " + eventName +  "_onsqlerror()");     
						_ba.raiseEventFromDifferentThread(this,null,0, eventName + "_onsqlerror",true,new Object[]{rowmap});  
					}else{
			            if(debug) BA.Log("lib: NOTFOUND '" + eventName + "_onsqlerror");
			        } 

					return new Object[]{a,rowmap}; 
				}catch(Exception e){
					BA.Log("lib:Exception:" + e.toString());
					
					Map rowmap = new Map();
					rowmap.Initialize();
					
					rowmap.Put("Error", e.getLocalizedMessage());
					rowmap.Put("ColumnCount",0);
					rowmap.Put("RecordCount",0);
					rowmap.Put("TaskID",Task);
					rowmap.Put("Exception", e.toString());
					
					BA.Log("SqlException: " + e.toString());
					
					List a = new List();
					a.Initialize();
					
					return new Object[]{a,rowmap};
				}finally{
					// On success the statement is already closed at this point. Closing a closed
					// JDBC Statement has no effect.
					if(statement != null) statement.close();
				}
			}
		});
		
	}
	
	/**
	 * Prepares the query on the current connection and stores it in the shared field, replacing
	 * the reference to any earlier statement. No connection check is made here. The setters and
	 * ExecutePeparedStatement need this call first, because until then the field is null.
	 */
	public void PeparedStatement(String query) throws SQLException, IOException{
		preparedStatement = (PreparedStatement) mysql_connection.prepareStatement(query);
	}
	
	/**
	 * parameterIndex is 1-based, as in JDBC: the first "?" in the query is 1.
	 */
	public void setPeparedString(int parameterIndex, String x) throws SQLException, IOException {
		preparedStatement.setString(parameterIndex, x);
	}
	public void setPeparedInt(int parameterIndex, int x) throws SQLException, IOException {
		preparedStatement.setInt(parameterIndex, x);
	}
	public void setPeparedLong(int parameterIndex, long x) throws SQLException, IOException {
		preparedStatement.setLong(parameterIndex, x);
	}
	
	/**
	 * The file stays open: the statement reads it when it is executed. It is closed only when it
	 * cannot be set.
	 */
	public void setPeparedBlob(int parameterIndex, String blob_file) throws SQLException, IOException {
		File blob_f = new File(blob_file);
		FileInputStream fileInputStream = null;
		  
		try{
		      // A missing file throws FileNotFoundException before anything is set, and that
		      // exception reaches the caller.
		      fileInputStream = new FileInputStream(blob_f);
		      preparedStatement.setBinaryStream(parameterIndex,fileInputStream);
		      
		  } catch (SQLException e) {
		      if (fileInputStream != null) {
		    	  fileInputStream.close();
		      }
		      throw e;
		  }
		  
	}
	
	/**
	 * An SQLException from setBytes is only printed. The caller is not told, and the parameter
	 * stays unset.
	 */
	public void setPeparedBytes(int parameterIndex, byte[] b) throws IOException {

		try{
		      preparedStatement.setBytes(parameterIndex,b);
		      
		  } catch (java.sql.SQLException sqle) { sqle.printStackTrace(); }
				
	}

	/**
	 * The caller's stream is handed to the statement and is never closed here. Like
	 * setPeparedBytes, a failure is only printed.
	 */
	public void setPeparedBlob2(int parameterIndex, FileInputStream fileInputStream) throws IOException {

		try{
		      preparedStatement.setBinaryStream(parameterIndex,fileInputStream);
		      
		  } catch (java.sql.SQLException sqle) { sqle.printStackTrace(); }
				
	}

	/**
	 * This runs synchronously on the calling thread. The result map holds "success", true when
	 * the statement ran and false when it failed.
	 */
	public void ExecutePeparedStatement(BA ba,final String Task){
		try{
			Map m = new Map();
			m.Initialize();
			long t1 = System.currentTimeMillis();
			// The boolean that execute returns is not used, so a SELECT also reports success
			// without its rows.
			preparedStatement.execute();
			m.Put("ms",System.currentTimeMillis()-t1);
			m.Put("success",true);
			m.Put("TaskID",Task);
			
			// Success and failure both go to "<eventname>_onpreparedstatementresult". The caller
			// tells them apart by "success". The event is raised on the caller's thread, although
			// the method that raises it is named raiseEventFromDifferentThread.
			if(ba.subExists(eventName + "_onpreparedstatementresult")) {  
				if(debug) BA.Log("lib:Raising.. " + eventName +  "_onPreparedStatementResult()");     
				ba.raiseEventFromDifferentThread(this,null,0, eventName + "_onpreparedstatementresult",true,new Object[]{m});  
			}else{
	            if(debug) BA.Log("lib: NOTFOUND '" + eventName + "_onPreparedStatementResult");
	        } 
			
		}catch(SQLException exception){
			Map rowmap = new Map();
			rowmap.Initialize();
			
			rowmap.Put("ErrorCode", exception.getErrorCode());
			rowmap.Put("ColumnCount",0);
			rowmap.Put("RecordCount",0);
			rowmap.Put("success",false);
			rowmap.Put("TaskID",Task);
			rowmap.Put("Exception", exception.toString());
			
			if(ba.subExists(eventName + "_onpreparedstatementresult")) {  
				if(debug) BA.Log("lib:Raising.. " + eventName +  "_onPreparedStatementResult()");     
				ba.raiseEventFromDifferentThread(this,null,0, eventName + "_onpreparedstatementresult",true,new Object[]{rowmap});  
			}else{
	            if(debug) BA.Log("lib: NOTFOUND '" + eventName + "_onPreparedStatementResult");
	        } 
		} 
		// The statement is closed after every run that reaches this point. To run it again, call
		// PeparedStatement and the setters again.
		try {
			preparedStatement.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	/*
	 * 	Each row is returned as one string of its column values,
	 * 	e.g. "[value1,value2]"
	 */	
	public void QueryASync2(final BA ba,final String query,final String Task)
	{
		// Same flow as QueryASync, but it raises "<eventname>_queryresult2". Each row is a single
		// string, and there is no _onsqlerror event.
		BA.runAsync(ba, this, eventName + "_queryresult2", new Object[]{null,null},new Callable<Object[]>() {
			@Override
			public Object[] call() throws Exception {
				if(debug) BA.Log("lib:queryasync2():BA.runAsync");
				
				Statement statement = null;
				try {
					long t1=System.currentTimeMillis();
					
					List rows = new List();
					rows.Initialize();
					// Ensure that a MySQL connection is established
					check_connection();
					
					// Create a new statement and get the query results
					statement = mysql_connection.createStatement();
					ResultSet result = statement.executeQuery(query);
					ResultSetMetaData meta = result.getMetaData();
					
					Map rowmap = new Map();
					rowmap.Initialize();
					
					rowmap.Put("ColumnCount",meta.getColumnCount());
					
					
					int rc=-1;
					while( result.next() ){
						rc++;
						int numcol = meta.getColumnCount();
						// Values are joined by string conversion without quoting. For example, id
						// INTEGER 7 and name VARCHAR "Ann" give "[7,Ann]", and a NULL string
						// column becomes "null".
						String row = "[";
						// we are looping on the columns now
						for(int ic=1;ic<numcol+1;ic++){
							if(ic!=1)
								row=row+",";
							if(meta.getColumnType(ic)==java.sql.Types.ARRAY){
								row += result.getArray(ic);
							}else if(meta.getColumnType(ic)==java.sql.Types.BIGINT){
								row += result.getLong(ic);
							}else if(meta.getColumnType(ic)==java.sql.Types.BOOLEAN){
								row += result.getBoolean(ic);
							}else if(meta.getColumnType(ic)==java.sql.Types.BLOB){
								row += result.getBlob(ic);
							}else if(meta.getColumnType(ic)==java.sql.Types.DOUBLE){
								// DOUBLE columns go through getBigDecimal here, not getDouble as
								// in QueryASync, so the text follows BigDecimal's formatting.
								row += result.getBigDecimal(ic);
							}else if(meta.getColumnType(ic)==java.sql.Types.FLOAT){
								row += result.getFloat(ic);
							}else if(meta.getColumnType(ic)==java.sql.Types.INTEGER){
								row += result.getInt(ic);
							}else if(meta.getColumnType(ic)==java.sql.Types.NVARCHAR){
								row += result.getNString(ic);
							}else if(meta.getColumnType(ic)==java.sql.Types.VARCHAR){
								row += result.getString(ic);
							}else if(meta.getColumnType(ic)==java.sql.Types.TINYINT){
								row += result.getInt(ic);
							}else if(meta.getColumnType(ic)==java.sql.Types.SMALLINT){
								row += result.getInt(ic);
							}else if(meta.getColumnType(ic)==java.sql.Types.DATE){
								row += result.getDate(ic);
							}else if(meta.getColumnType(ic)==java.sql.Types.TIMESTAMP){
								row += result.getTimestamp(ic);
							}else{
								row += result.getObject(ic);
							}
							
						}
						row+="]";
						rows.Add(row);
					}
					
					// On success, no "ErrorCode" is put, unlike QueryASync, which puts 0.
					rowmap.Put("RecordCount",rc+1);
					rowmap.Put("TaskID",Task);
					rowmap.Put("ms", System.currentTimeMillis()-t1);
					
					result.close();
					statement.close();
					
					return new Object[]{rows,rowmap};
				}
				catch (SQLException exception) {  
					BA.Log("SqlException: " + exception.toString());
					exception.printStackTrace();
					
					Map rowmap = new Map();
					rowmap.Initialize();
					
					rowmap.Put("ErrorCode", exception.getErrorCode());
					rowmap.Put("ColumnCount",0);
					rowmap.Put("RecordCount",0);
					rowmap.Put("TaskID",Task);
					rowmap.Put("Exception", exception.toString());
					
					BA.Log("SqlException: " + exception.toString());
					exception.printStackTrace();
					
					List a = new List();
					a.Initialize();
					
					return new Object[]{a,rowmap}; 
				}catch(Exception e){
					Map rowmap = new Map();
					rowmap.Initialize();
					
					// Non-SQL failures are marked with ErrorCode -1 so that they share the error
					// map's shape.
					rowmap.Put("ErrorCode", -1);
					rowmap.Put("ColumnCount",0);
					rowmap.Put("RecordCount",0);
					rowmap.Put("TaskID",Task);
					rowmap.Put("Exception", e.toString());
					
					if(debug) BA.Log("SqlException: " + e.toString());
					e.printStackTrace();
					
					List a = new List();
					a.Initialize();
					
					if(debug) BA.Log("lib:Exception:" + e.toString());
					
					return new Object[]{a,rowmap};
				}finally{
					if(statement != null) statement.close();
				}
			}
		});
		
	}
	
	
	/**
	 * Sends all statements in one JDBC batch and raises "<eventname>_batchresult" with {update
	 * counts, info}. The info map holds ms, size, TaskID and the counts as text in "results".
	 */
	public void ExecuteBatchASync(final BA _ba,final List queries,final String Task){
		BA.runAsync(_ba, this, eventName + "_batchresult", new Object[]{null},new Callable<Object[]>() {
			@Override
			public Object[] call() throws Exception {

				Statement statement = null;
				try {
					
					long t1 = System.currentTimeMillis();
					
					List rows = new List();
					rows.Initialize();
					
					// Ensure that a MySQL connection is established
					check_connection();
					
					
					// Create a new statement and get the query results
					statement = mysql_connection.createStatement();
					// The statement was just created, so clearing its batch only makes sure it
					// starts empty.
					statement.clearBatch();
					for(int i=0;i<queries.getSize();i++){
						// Each list item is cast to String. A non-string item throws
						// ClassCastException, which lands in the general catch with ErrorCode -1.
						statement.addBatch((String) queries.Get(i));
					}
					
					// The array holds one update count per queued statement, in list order.
					int[] updateCounts = statement.executeBatch();
					for(int i=0;i<updateCounts.length;i++){
						rows.Add(updateCounts[i]);
					}
					Map rowmap = new Map();
					rowmap.Initialize();
					
					rowmap.Put("ms",System.currentTimeMillis()-t1);
					rowmap.Put("size",queries.getSize());
					rowmap.Put("TaskID",Task);
					rowmap.Put("results", rows.toString());
					
					statement.close();
					
					return new Object[]{rows,rowmap};
				}
				catch (SQLException exception) {
					
					exception.printStackTrace();
					
					Map rowmap = new Map();
					rowmap.Initialize();
					
					rowmap.Put("ErrorCode", exception.getErrorCode());
					rowmap.Put("ColumnCount",0);
					rowmap.Put("RecordCount",0);
					rowmap.Put("TaskID",Task);
					rowmap.Put("Exception", exception.toString());
					
					BA.Log("SqlException: " + exception.toString());
					exception.printStackTrace();
					
					List a = new List();
					a.Initialize();
					BA.Log("SqlException: " + exception.toString());
					return new Object[]{a,rowmap}; 
				}catch(Exception e){
					
					BA.Log("lib:Exception:" + e.toString());
					
					Map rowmap = new Map();
					rowmap.Initialize();
					
					rowmap.Put("ErrorCode", -1);
					rowmap.Put("ColumnCount",0);
					rowmap.Put("RecordCount",0);
					rowmap.Put("TaskID",Task);
					rowmap.Put("Exception", e.toString());
					
					BA.Log("SqlException: " + e.toString());
					e.printStackTrace();
					
					List a = new List();
					a.Initialize();
					BA.Log("SqlException: " + e.toString());
					
					return new Object[]{a,rowmap};
				}finally{
					if(statement != null) statement.close();
				}
			}
		});
		
	}
	
	
	/**
	 * Runs one statement without reading results and raises "<eventname>_execresult". On success
	 * the list is empty and the map holds only ms and TaskID.
	 */
	public void ExecuteASync(final BA _ba,final String query,final String Task){
		BA.runAsync(_ba, this, eventName + "_execresult", new Object[]{null,null},new Callable<Object[]>() {
			@Override
			public Object[] call() throws Exception {

				Statement statement = null;
				try {
					
					long t1 = System.currentTimeMillis();
					
					// Ensure that a MySQL connection is established
					check_connection();
					
					// Create a new statement and execute the query
					statement = mysql_connection.createStatement();
					// The boolean that execute returns is ignored, so no result set or update
					// count is reported.
					statement.execute(query);
					
					Map rowmap = new Map();
					rowmap.Initialize();
					
					rowmap.Put("ms",System.currentTimeMillis()-t1);
					rowmap.Put("TaskID",Task);
					
					statement.close();
					
					List a = new List();
					a.Initialize();
					
					return new Object[]{a,rowmap};
				}
				catch (SQLException exception) {
					if(debug) BA.Log("SqlException: " + exception.toString());
					exception.printStackTrace();
					
					Map rowmap = new Map();
					rowmap.Initialize();
					
					rowmap.Put("ErrorCode", exception.getErrorCode());
					rowmap.Put("ColumnCount",0);
					rowmap.Put("RecordCount",0);
					rowmap.Put("TaskID",Task);
					rowmap.Put("Exception", exception.toString());
					
					BA.Log("SqlException: " + exception.toString());
					exception.printStackTrace();
					
					List a = new List();
					a.Initialize();
					
					if(debug) BA.Log("SqlException: " + exception.toString());
					
					return new Object[]{a,rowmap}; 
				}catch(Exception e){
					BA.Log("lib:Exception:" + e.toString());
					// Non-SQL failures, such as a missing connection, give ErrorCode -1 in the same
					// {list, map} pair.
					Map rowmap = new Map();
					rowmap.Initialize();
					
					rowmap.Put("ErrorCode", -1);
					rowmap.Put("ColumnCount",0);
					rowmap.Put("RecordCount",0);
					rowmap.Put("TaskID",Task);
					rowmap.Put("Exception", e.toString());
					
					List a = new List();
					a.Initialize();
					
					return new Object[]{a,rowmap};
				}finally{
					if(statement != null) statement.close();
				}
			}
		});
	}
	
	/**
	 * Lists the tables of the selected database and raises "<eventname>_listtables" with {names,
	 * elapsed ms}. Here the second value is a number, not a map.
	 */
	public void ListTablesAsync(BA ba)
	{
		BA.runAsync(ba, this, eventName + "_listtables", new Object[]{null,0},new Callable<Object[]>() {
			@Override
			public Object[] call() throws Exception {
				long t1=System.currentTimeMillis();
				
				List rows = new List();
				rows.Initialize();
				
				// Ensure that a MySQL connection is established
				check_connection();
				
				try {
					
					// Create a new statement and get the query results
					Statement statement = mysql_connection.createStatement();
					// SHOW tables works on the catalog chosen by SelectDB. The first column of
					// each row holds a table name.
					ResultSet result = statement.executeQuery("SHOW tables");
					
					while( result.next() ){
						rows.Add(result.getString(1));
					}
					t1 = System.currentTimeMillis()-t1;
					
					result.close();
					statement.close();
					
					return new Object[]{rows,t1};
				}
				catch (SQLException exception) {
					BA.Log("Exception: " + exception.toString());
					exception.printStackTrace();

					Map rowmap = new Map();
					rowmap.Initialize();
					
					rowmap.Put("ErrorCode", exception.getErrorCode());
					rowmap.Put("ColumnCount",0);
					rowmap.Put("RecordCount",0);
					rowmap.Put("Exception", exception.toString());
					
					BA.Log("SqlException: " + exception.toString());
					exception.printStackTrace();
					
					List a = new List();
					a.Initialize();
					
					BA.Log("SqlException: " + exception.toString());
					
					// On failure the pair is an empty list and the Integer 0, so the caller cannot
					// tell it apart from an empty database by the count alone.
					return new Object[]{a,(int)0}; 
				}

			}
		});
		
	}
	
	/**
	 * Unlike close(), no _status event is raised. The field keeps the closed connection, so the
	 * next check_connection probe fails with an SQLException and, with auto-reconnect on, opens a
	 * new connection.
	 */
	public void CloseDatabase()
	{
		try {
			mysql_connection.close();
		}
		catch (SQLException exception) {
			BA.Log("Exception: " + exception.toString());
			exception.printStackTrace();
		}
	}
	
	public void EnableReconnect(){
		/** Enables auto-reconnect (DEFAULT: true) */
		auto_reconnect = true;
	}
	
	public void DisableReconnect(){
		/** Disables auto-reconnect (DEFAULT: true) */
		auto_reconnect = false;
	}
	
	public boolean isReconnectEnabled(){
		return auto_reconnect;
	}
	
	/**
	 * The value goes straight to wait() between attempts. 0 makes wait block until notified, and
	 * nothing in this class notifies. A negative value makes wait throw, which skips the reconnect
	 * on every attempt after the first.
	 */
	public void setReconnectTime(int miliseconds){
		auto_reconnect_time = miliseconds;
	}
	
	public int getReconnectTime(){
		return auto_reconnect_time;
	}
	
	/**
	 * The number of attempts for each auto_reconnect run. With 0 or less the retry loop never
	 * runs, so no reconnect is tried.
	 */
	public void setReconnectNumRetry(int numretries){
		auto_reconnect_retry = numretries;
	}
	
	public int getReconnectNumRetry(){
		return auto_reconnect_retry;
	}
		
	/**
	 * Caches the settings before trying, so auto_reconnect can reuse them even after a failed
	 * connect. Every exception is caught and turned into false.
	 */
	@BA.Hide
	public boolean connect(String host, String user, String password){
		/** Cache the MySQL connection settings */
		username_local_cache = user;
		password_local_cache = password;
		hostname_local_cache = host;

		try {
			// Loading the class registers the MySQL driver with DriverManager before the URL is
			// resolved.
			Class.forName("com.mysql.jdbc.Driver");
			

			mysql_connection = DriverManager.getConnection("jdbc:mysql://" + host, user, password);
			
			return true;
		}catch(Exception e){
			// The log shows host, user and the driver's message, but not the password.
			BA.Log("Can  not connect to the MySQL Database Server. Please check your configuration.\n\nHostname: " + hostname_local_cache + "\nUsername: " + username_local_cache + "\n\nError: " + e.getLocalizedMessage());
		}
		return false;
	}
	
	/**
	 * Connects, reports the outcome on _status, then selects the database. The return value is
	 * SelectDB's, so a connection whose database cannot be selected returns false even though it
	 * is open.
	 */
	@BA.Hide
	public boolean connect(String host, String user, String password, String database){
		boolean res = false;

		/** The cache variable will also be set in the connect function */
		database_local_cache = database;
		
		if(connect(host, user, password))		
		{
			
			if (app.subExists(eventName + "_status")) {
		        if(debug) BA.Log("Raising.. " + eventName +  "_status");
		        // The first true means connected. The second value is false here, also when this
		        // connect is a reconnect attempt.
		        app.raiseEventFromDifferentThread(null,null,0, eventName + "_status",true,new Object[]{true,false,0}); 
		    }else{
		    	if(debug) BA.Log("Sub NOT FOUND: '" + eventName + "_status");
		    }
			// auto_reconnect treats false from here as a failed attempt and tries again.
			res = SelectDB(database);
			
		}else{
			
			// A failed connect raises (false, false, 0). Inside auto_reconnect it follows that
			// loop's own (false, true, n) event.
			if (app.subExists(eventName + "_status")) {
		        if(debug) BA.Log("Raising.. " + eventName +  "_status");
		        app.raiseEventFromDifferentThread(null,null,0, eventName + "_status",true,new Object[]{false,false,0}); 
		    }else{
		    	if(debug) BA.Log("Sub NOT FOUND: '" + eventName + "_status");
		    }
		}	
		return res;
	}
	
	/**
	 * For MySQL, the JDBC catalog is the database, so setCatalog acts like USE.
	 */
	public boolean SelectDB(String databaseName){
		boolean res = true;
		
		try {

			/** Select a database to use */
			mysql_connection.setCatalog(databaseName);
		} catch (Exception e) {
			if(debug) BA.Log(e.getLocalizedMessage());
			res = false;
		}
		return res;
	}
	
	/**
	 * Closes the connection and raises _status (false, false, 0). It returns false on any
	 * exception, including when no connection exists. The debug message goes to System.err rather
	 * than BA.Log.
	 */
	@BA.Hide
	public boolean close(){
		try {
			mysql_connection.close();
			
			if (app.subExists(eventName + "_status")) {
				if(debug) BA.Log("Raising.. " + eventName +  "_status");
				app.raiseEventFromDifferentThread(null,null,0, eventName + "_status",true,new Object[]{false,false,0});    
			}else{
				if(debug) BA.Log("Sub NOT FOUND: '" + eventName + "_status");
			}
			return true;
		} catch (Exception e) {
			if(debug) System.err.println("Could not close connection: " + e.getLocalizedMessage());
		}
		
		return false;
	}
	
	
	/**
	 * Turns a false from connect into SQLTransientConnectionException. When this method returns,
	 * it returns true, and auto_reconnect's catch handles every failure.
	 */
	private boolean reconnect(String host, String user, String password, String from_db) throws SQLTransientConnectionException
	{
		boolean status = false;
		
		try {
			status = connect(host, user, password, from_db);
		} catch(Exception e){}
		
		if(status==false)
			throw new SQLTransientConnectionException("Unable to re-establish database connection, please try agian later.");
		else
			if(debug) BA.Log("Database connection re-established");
		
		return status;
	}
	
	/*
	 * Auto-Reconnection
	 */
	private synchronized void auto_reconnect(){
		
		
		// Closes the old connection, then tries connect up to auto_reconnect_retry times with the
		// cached settings. synchronized keeps two threads from running the loop together, but the
		// wait inside lets another thread enter during a pause. A successful attempt raises
		// (false, true, n), (true, false, 0), then (true, true, n) on _status. A failed attempt
		// raises only (false, true, n), then (false, false, 0).
		if(debug) BA.Log("Attempting Auto-Reconnect...");
		if(debug)  System.out.println("Attempting Auto-Reconnect...");

		/** Close the current MySQL connection */
		try {
			// If close throws, mysql_connection is not set to null here. connect() replaces it on
			// success either way. A connection that never opened has nothing to close.
			if(mysql_connection != null) mysql_connection.close();
			mysql_connection = null;
		} 
		catch (SQLException e) {}
		
		boolean status = false;
		// tries drops before each attempt, so the last value reported is 0.
		int tries = auto_reconnect_retry;
		while(tries > 0 && !status)
		{
			tries--;
			
			if (app.subExists(eventName + "_status")) {
				BA.Log("Raising.. " + eventName + "_status");
				app.raiseEventFromDifferentThread(null, null, 0, eventName + "_status",true, new Object[] { false, true,tries });
			} else {
				BA.Log("Sub NOT FOUND: '" + eventName + "_status");
			}
			
			// With 15 retries, the first pass has tries at 14 and logs "#1 of 15"; the last has
			// tries at 0 and logs "#15 of 15".
			BA.Log("Auto-Reconnect Attempt #" + (auto_reconnect_retry-tries) + " of " + auto_reconnect_retry);
			
			try {
				// wait() needs this object's monitor, which the synchronized method holds, and it
				// releases the monitor while sleeping. It pauses before every attempt but the first.
				if(tries < auto_reconnect_retry-1) wait(auto_reconnect_time);
				status = reconnect(hostname_local_cache, username_local_cache, password_local_cache, database_local_cache);
				
				if (app.subExists(eventName + "_status")) {
			        if(debug) BA.Log("Raising.. " + eventName +  "_status");
			        app.raiseEventFromDifferentThread(null,null,0, eventName + "_status",true,new Object[]{status,true,tries});    
			    }else{
			    	if(debug) BA.Log("Sub NOT FOUND: '" + eventName + "_status");
			    }
				
			} catch (InterruptedException e) {
				// An interrupt only logs. The loop goes on with the remaining tries.
				BA.LogError("Reconnect Canceled!");
			}catch(SQLTransientConnectionException e){
				if(debug) BA.LogError("AUTO RECONNECT: "+e.getMessage());
			}catch(Exception e){
				if(debug) BA.LogError("Unkown faliure: "+e.getLocalizedMessage());
			}
			
		}
	}
	
	/** Function: check_connection 
	 * 
	 * 
	 * Checks the local MySQL connection and, if enabled, attempts to auto-reconnect when it was lost
	 * or never opened */
	public void check_connection()
	{
		// Callers rely on this returning normally. Whether or not a reconnect worked, they use
		// mysql_connection right afterwards.
		try {
			
			// Is this MySQL Connection active?
			Statement statement = mysql_connection.createStatement();
			// This probe returns no rows. It only exercises the connection, at the cost of one
			// round trip to the server.
			ResultSet result = statement.executeQuery("SELECT 1 from DUAL WHERE 1=0");
			result.close();
			statement.close();
			
			// this is valid

		} catch (CommunicationsException exception) { // ConnectionException
			
			// Every branch runs auto_reconnect when it is enabled and differs only in what it logs
			// with debug. SQLTransientConnectionException is an SQLException, so its branch must
			// stay above the general one for Java to accept it.
			if( debug ){
				BA.LogError("Database connection lost");
			}
			
			if( auto_reconnect )
				auto_reconnect(); // Execute Auto-Reconnection
			
		} catch (NullPointerException exception) {
			// Reached when mysql_connection is null, that is, before any successful connect or
			// after a reconnect run that ended without one.
			if( debug )
				BA.LogError("MySQL Database not connected!");
			
			if( auto_reconnect )
				auto_reconnect(); // Execute Auto-Reconnection
			
		} catch (SQLTransientConnectionException exception) {
			if( debug ){
				BA.LogError("Database connection problem");
			}
			
			if( auto_reconnect )
				auto_reconnect(); // Execute Auto-Reconnection
			
		} catch (SQLException exception) {
			// Any other SQLException, including one from a connection closed by CloseDatabase,
			// also triggers a reconnect.
			if( auto_reconnect ){
				if( debug ){
					BA.LogError("ReConnecting");
				}
				auto_reconnect(); // Execute Auto-Reconnection	
			}
			else
				if( debug )
					BA.LogError("Database Communications Error");
		}
	}
	
	/** Function: convert 
	 * @throws JSONException 
	 * @throws SQLException */
	private static JSONArray convert( ResultSet rs ) throws SQLException, JSONException {
	    // Builds a JSON array with one object per row, keyed by column name, and reads each value
	    // by name rather than index.
	    JSONArray json = new JSONArray();
	    ResultSetMetaData rsmd = rs.getMetaData();

	    while(rs.next()) {
	      int numColumns = rsmd.getColumnCount();
	      JSONObject obj = new JSONObject();

	      for (int i=1; i<numColumns+1; i++) {
	        // This uses the column name, not the label, so an "AS" alias is not the key here,
	        // unlike QueryASync. With duplicate names, reading by name returns the first matching
	        // column.
	        String column_name = rsmd.getColumnName(i);

	        if(rsmd.getColumnType(i)==java.sql.Types.ARRAY){
	     	 obj.put(column_name, rs.getArray(column_name));
	        }
	        else if(rsmd.getColumnType(i)==java.sql.Types.BIGINT){
	     	   // BIGINT is read as int here, while QueryASync reads it as long.
	     	   obj.put(column_name, rs.getInt(column_name));
	        }
	        else if(rsmd.getColumnType(i)==java.sql.Types.BOOLEAN){
	     	   obj.put(column_name, rs.getBoolean(column_name));
	        }
	        else if(rsmd.getColumnType(i)==java.sql.Types.BLOB){
	     	   obj.put(column_name, rs.getBlob(column_name));
	        }
	        else if(rsmd.getColumnType(i)==java.sql.Types.DOUBLE){
	     	   obj.put(column_name, rs.getDouble(column_name));
	        }
	        else if(rsmd.getColumnType(i)==java.sql.Types.FLOAT){
	     	   obj.put(column_name, rs.getFloat(column_name));
	        }
	        else if(rsmd.getColumnType(i)==java.sql.Types.INTEGER){
	     	   obj.put(column_name, rs.getInt(column_name));
	        }
	        else if(rsmd.getColumnType(i)==java.sql.Types.NVARCHAR){
	     	   obj.put(column_name, rs.getNString(column_name));
	        }
	        else if(rsmd.getColumnType(i)==java.sql.Types.VARCHAR){
	     	   obj.put(column_name, rs.getString(column_name));
	        }
	        else if(rsmd.getColumnType(i)==java.sql.Types.TINYINT){
	     	   obj.put(column_name, rs.getInt(column_name));
	        }
	        else if(rsmd.getColumnType(i)==java.sql.Types.SMALLINT){
	     	   obj.put(column_name, rs.getInt(column_name));
	        }
	        else if(rsmd.getColumnType(i)==java.sql.Types.DATE){
	     	   obj.put(column_name, rs.getDate(column_name));
	        }
	        else if(rsmd.getColumnType(i)==java.sql.Types.TIMESTAMP){
	     	   obj.put(column_name, rs.getTimestamp(column_name));
	        }
	        else{
	     	   // With org.json, putting a null value removes the key, so an SQL NULL read as null
	     	   // leaves the key out of the object.
	     	   obj.put(column_name, rs.getObject(column_name));
	        }
	      }
	      json.put(obj);
	    }

	    return json;
	}
	
	/**
	 * These four placeholders are replaced in Initialize before connect uses them.
	 */
	private String dbHost = "jdbc:mysql://host";/** Database host[:port], e.g. "www.codeproject.com:3306"*/
	private String dbUser = "username";/** Database Username, e.g. "your_name_plus_x" */
	private String dbPassword = "MySql Password";/** Database Password */
	private String dbDatabase = "MySql Database";/** Database, e.g. "your_name_plus_x" */
	/**
	 * false until Initialize sets it. Most diagnostic logs are shown only when it is true.
	 */
	private boolean debug;
	
	/**
	 * The single statement used by the prepared-statement methods. ExecutePeparedStatement closes
	 * it but does not clear this reference.
	 */
	private PreparedStatement preparedStatement = null;
	
}
