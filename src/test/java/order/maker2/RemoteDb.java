package order.maker2;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

/** The MariaDB of the server stand-in (bash stubs/server/start has run): the rows a test needs, removed by the test. */
public class RemoteDb {
    static PreparedStatement prepare(Connection c, String sql, Object... params) throws SQLException {
        PreparedStatement ps = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
        for (int i = 0; i < params.length; i++)
            ps.setObject(i + 1, params[i]);
        return ps;
    }

    /** The driver is asked directly: DriverManager keeps the one of the first Robolectric sandbox only. */
    static Connection connect(String db) throws SQLException {
        Properties p = new Properties();
        p.setProperty("user", "orders");
        p.setProperty("password", "orders");
        return new com.mysql.jdbc.Driver().connect("jdbc:mysql://127.0.0.1:3307/" + db + "?useSSL=false&characterEncoding=UTF-8", p);
    }

    /** Runs sql with its parameters on db ("orders", or "orders_demo" for the demo pages); answers the new row's id, or 0. */
    public static int exec(String db, String sql, Object... params) throws SQLException {
        try (Connection c = connect(db); PreparedStatement ps = prepare(c, sql, params)) {
            ps.executeUpdate();
            ResultSet k = ps.getGeneratedKeys();
            return k.next() ? k.getInt(1) : 0;
        }
    }

    /** The first column of the first row of a query, or null. */
    public static String value(String db, String sql, Object... params) throws SQLException {
        try (Connection c = connect(db); PreparedStatement ps = prepare(c, sql, params)) {
            ResultSet rs = ps.executeQuery();
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /** An agent: a user enabled in a company, as the login reads them. */
    public static class Agent {
        public final String db;
        public final int company, user;

        public Agent(String db, String username, String password, String code) throws SQLException {
            this.db = db;
            company = exec(db, "INSERT INTO aziende (CODICE, EMAIL_ORDINI) VALUES (?, ?)", code, "ordini@" + code + ".example");
            user = exec(db, "INSERT INTO utenti (USERNAME, PASSWORD, COGNOME, NOME) VALUES (?, ?, 'Rossi', 'Mario')", username, password);
            exec(db, "INSERT INTO utenti_aziende (ID_UTENTE, ID_AZIENDA, ABILITATO) VALUES (?, ?, 1)", user, company);
        }

        public void remove() throws SQLException {
            exec(db, "DELETE FROM utenti_aziende WHERE ID_UTENTE = ?", user);
            exec(db, "DELETE FROM utenti WHERE ID = ?", user);
            exec(db, "DELETE FROM aziende WHERE ID = ?", company);
        }
    }
}
