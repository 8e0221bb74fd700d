/*
 * Keeps one static JDBC connection for the whole plug-in, to a MySQL server or else to a SQLite
 * file, and runs SQL text on it. connect reads the static settings at the moment it is called, so
 * they must be set first. A failed connect prints its error and leaves the field as it was. update
 * closes its statement and prints any SQL error, while query passes its exception and its open
 * ResultSet to the caller.
 */
package com.melmeto.nick.mysql;

import com.melmeto.nick.Main;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The one connection to the PlayerStats database: the MySQL server when isEnabled, otherwise a
 * SQLite file named after database in the plugin's data folder.
 */
public class MySQL {
    public static String host;
    public static int port;
    public static String database;
    public static String username;
    public static String password;
    public static boolean isEnabled;

    private static Connection connection;

    public static void connect(Main main){
        try {
            if (isEnabled) {
                connection = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database, username, password);
            } else {
                connection = DriverManager.getConnection("jdbc:sqlite:" + new File(main.getDataFolder(), database + ".db"));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static void disconnect(){
        try {
            if (connection != null) {
                connection.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static void update(String sql){
        try (Statement statement = connection.createStatement()) {
            statement.executeUpdate(sql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static ResultSet query(String sql) throws SQLException {
        // After disconnect the connection is closed, so createStatement throws SQLException here
        // and the caller receives it.
        return connection.createStatement().executeQuery(sql);
    }

}
