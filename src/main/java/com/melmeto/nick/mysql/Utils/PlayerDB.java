/*
 * Moves nick records between the MySQL table PlayerStats and the PlayerManager cache. loadMySQL
 * must run first: it copies connection settings into MySQL's static fields, connects and creates
 * the table. loadPlayer then caches one record per player and inserts a row the first time a
 * player is seen. savePlayer and saveOnlinePlayer write the cached values back by UUID. Every
 * statement is built by string concatenation, with names and nicks passed through escape.
 */
package com.melmeto.nick.mysql.Utils;

import com.melmeto.nick.Main;
import com.melmeto.nick.mysql.MySQL;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.configuration.Configuration;
import org.bukkit.entity.Player;

public class PlayerDB {
    private Main plugin;

    public PlayerDB(Main plugin){
        this.plugin = plugin;
    }

    public void loadPlayer(Player p){
        // playerExist returns false both for unknown players and on a SQLException, and either
        // case takes this insert branch.
        if(!playerExist(p)) {
            GamePlayer gamePlayer = new GamePlayer(p, p.getName(), "none");
            // addPlayer ignores a UUID that is already cached, so a record loaded earlier is kept
            // rather than replaced.
            this.plugin.getPlayerManager().addPlayer(p.getUniqueId(), gamePlayer);
            MySQL.update("INSERT INTO PlayerStats (UUID, DefaultName, Nick) VALUES ('" + p.getUniqueId() + "', '" + escape(p.getName()) + "', 'none');");
        }else{
            // These defaults remain in place if the query fails or returns no row.
            GamePlayer gamePlayer = new GamePlayer(p, p.getName(), "none");
            ResultSet infoResult = null;
            try {
                infoResult = MySQL.query("SELECT * FROM PlayerStats WHERE UUID='" + p.getUniqueId().toString() + "'");
            } catch (SQLException e) {
                e.printStackTrace();
            }
            try {
                // If several rows share the UUID, only the first one is read.
                if (infoResult != null && infoResult.next()) {
                    gamePlayer.setDefaultName(infoResult.getString("DefaultName"));
                    gamePlayer.setNick(infoResult.getString("Nick"));
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }

            this.plugin.getPlayerManager().addPlayer(p.getUniqueId(), gamePlayer);
        }
    }

    /**
     * Writes the cached record and then evicts it, so it only suits players who are leaving.
     * Players without a row or a cached record are neither written nor evicted.
     */
    public void savePlayer(Player p) {
        // Requires both a row and a cached record; the cache check keeps getPlayer from returning
        // null below.
        if(playerExist(p) && this.plugin.getPlayerManager().containsPlayer(p.getUniqueId())) {
            GamePlayer gamePlayer = this.plugin.getPlayerManager().getPlayer(p.getUniqueId());
            MySQL.update("UPDATE PlayerStats SET " +
                    "DefaultName='" + escape(gamePlayer.getDefaultName()) + "', " +
                    "Nick='" + escape(gamePlayer.getNick()) + "' WHERE UUID='" + p.getUniqueId() + "'");

            this.plugin.getPlayerManager().removePlayer(p.getUniqueId());
        }
    }

    /**
     * Writes the cached values without evicting them, for players who stay online. It checks only
     * for the row, so a cached record must already exist.
     */
    public void saveOnlinePlayer(Player p){
        if(playerExist(p)){
            GamePlayer gamePlayer = this.plugin.getPlayerManager().getPlayer(p.getUniqueId());
            MySQL.update("UPDATE PlayerStats SET " +
                    "DefaultName='" + escape(gamePlayer.getDefaultName()) + "', " +
                    "Nick='" + escape(gamePlayer.getNick()) + "' WHERE UUID='" + p.getUniqueId() + "'");
        }
    }

    public void loadMySQL(){
        Configuration config = this.plugin.getConfigUtils().getConfig(this.plugin, "Settings");

        MySQL.host = config.getString("MySQL.hostname");
        MySQL.port = config.getInt("MySQL.port");
        MySQL.database = config.getString("MySQL.database");
        MySQL.username = config.getString("MySQL.username");
        MySQL.password = config.getString("MySQL.password");
        MySQL.isEnabled = config.getBoolean("MySQL.enabled");

        MySQL.connect(this.plugin);

        // With MySQL.enabled, the table gets an auto-increment ID primary key; otherwise it has
        // only the three text columns. IF NOT EXISTS leaves an existing table unchanged in both
        // cases.
        if(config.getBoolean("MySQL.enabled")){
            MySQL.update(
                    "CREATE TABLE IF NOT EXISTS PlayerStats (" +
                            "`ID` INT PRIMARY KEY AUTO_INCREMENT, " +
                            "`UUID` VARCHAR(100)," +
                            " `DefaultName` VARCHAR(100)," +
                            " `Nick` VARCHAR(100))"
            );
        }else{
            MySQL.update(
                    "CREATE TABLE IF NOT EXISTS PlayerStats (" +
                            "`UUID` VARCHAR(100)," +
                            " `DefaultName` VARCHAR(100)," +
                            " `Nick` VARCHAR(100))"
            );
        }

    }

    private boolean playerExist(Player p){
        try {
            ResultSet rs = MySQL.query("SELECT * FROM PlayerStats WHERE UUID='" + p.getUniqueId().toString() + "'");
            // True only when a first row exists and its UUID is non-null; any SQLException also
            // yields false.
            if (rs.next())
                return rs.getString("UUID") != null;
            return false;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    // Escapes a value for use inside a single-quoted SQL string literal
    private String escape(String value){
        // For example, O'Brien becomes O''Brien and a\b becomes a\\b. A null stays null and
        // concatenates as the text null inside the quotes.
        if (value == null) return null;
        return value.replace("\\", "\\\\").replace("'", "''");
    }

}
