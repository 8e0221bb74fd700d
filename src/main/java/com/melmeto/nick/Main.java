/*
 * Plugin entry point that wires the config files, listeners, commands and the MySQL-backed nick
 * cache together. The constructor builds the shared PlayerManager, PlayerDB and listener loader
 * before Bukkit calls onEnable. onEnable then writes any missing YAML files, registers listeners,
 * connects to MySQL, loads records for online permission holders and binds the two commands.
 * onDisable saves those holders' records and then disconnects. Other classes reach the cache, the
 * database helper, Util and the configs through the getters here.
 */
package com.melmeto.nick;

import com.melmeto.nick.commands.cmdNick;
import com.melmeto.nick.commands.cmdUnNick;
import com.melmeto.nick.configuration.ConfigCreate;
import com.melmeto.nick.configuration.ConfigUtils;
import com.melmeto.nick.listeners.loadListeners;
import com.melmeto.nick.mysql.MySQL;
import com.melmeto.nick.mysql.Utils.PlayerDB;
import com.melmeto.nick.mysql.Utils.PlayerManager;
import com.mojang.authlib.GameProfile;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    private ConfigUtils configUtils = new ConfigUtils();
    private loadListeners loadListeners;
    /**
     * Looked up once, in the constructor, from GameProfile's "name" field through Util; it is
     * public and never reassigned afterwards.
     */
    public Field nameField;
    /**
     * The single cache shared by every command and listener, keyed by player UUID.
     */
    private PlayerManager playerManager = new PlayerManager();
    private PlayerDB playerDB;
    private Util util;

    public Main(){
        this.loadListeners = new loadListeners(this);
        this.playerDB = new PlayerDB(this);
        this.nameField = new Util(this).getField(GameProfile.class, "name");
        this.util = new Util(this);
    }

    public void onEnable() {
        // The three YAML files must be on disk before loadMySQL reads Settings and before any
        // permission check reads Lang.
        ConfigCreate.get().setup(this, "Settings");
        ConfigCreate.get().setup(this, "Lang");
        ConfigCreate.get().setup(this, "Nicks");
        this.loadListeners.loadEvents();

        Bukkit.getConsoleSender().sendMessage("");
        Bukkit.getConsoleSender().sendMessage("______     _   _ _      _    ");
        Bukkit.getConsoleSender().sendMessage("|  _  \\   | \\ | (_)    | |   ");
        Bukkit.getConsoleSender().sendMessage("| | | |___|  \\| |_  ___| | __");
        Bukkit.getConsoleSender().sendMessage("| | | |_  / . ` | |/ __| |/ /");
        Bukkit.getConsoleSender().sendMessage("| |/ / / /| |\\  | | (__|   < ");
        Bukkit.getConsoleSender().sendMessage("|___/ /___\\_| \\_/_|\\___|_|\\_\\");
        Bukkit.getConsoleSender().sendMessage("");
        Bukkit.getConsoleSender().sendMessage(c("&7Loading DzNick 1.0 by &9ExampleAuthor"));
        Bukkit.getConsoleSender().sendMessage(c("&7Using version &a1.0"));
        Bukkit.getConsoleSender().sendMessage("");

        // The table must exist before the loop below, because loadPlayer queries it.
        this.playerDB.loadMySQL();

        // Covers players already online when the plugin is enabled; each load runs off the main
        // thread so its queries do not block it.
        for (Player pla : Bukkit.getOnlinePlayers()) {
            if (!pla.hasPermission(getLang().getString("PermissionUse"))) continue;
            Bukkit.getScheduler().runTaskAsynchronously(this, () -> getPlayerDB().loadPlayer(pla));
        }

        this.getCommand("nick").setExecutor(new cmdNick(this));
        this.getCommand("unnick").setExecutor(new cmdUnNick(this));
    }

    @Override
    public void onDisable() {
        for (Player p : Bukkit.getOnlinePlayers()){
            if (!p.hasPermission(getLang().getString("PermissionUse"))) continue;
            // Saves run on this thread and all of them finish before the connection is closed
            // below.
            getPlayerDB().savePlayer(p);
        }

        MySQL.disconnect();
    }

    public String getRandomName(){
        FileConfiguration config = this.getConfigUtils().getConfig(this, "Nicks");
        List<String> nicks = config.getStringList("RandomNicks");

        // Picks uniformly: with three entries, nextInt(3) yields index 0, 1 or 2. An empty
        // RandomNicks list makes nextInt(0) throw IllegalArgumentException.
        return nicks.get(new Random().nextInt(nicks.size()));
    }

    public Configuration getLang(){
        return this.getLangFile();
    }

    public Configuration getSettings(){
        return this.getConfigUtils().getConfig(this, "Settings");
    }

    /**
     * Re-reads Lang.yml from disk on every call, so each permission check and message lookup
     * parses the file, and edits apply without a restart.
     */
    public FileConfiguration getLangFile(){
        File configFile = new File(this.getDataFolder(), "Lang.yml");
        return YamlConfiguration.loadConfiguration(configFile);
    }

    public PlayerManager getPlayerManager(){
        return playerManager;
    }

    public PlayerDB getPlayerDB(){
        return playerDB;
    }

    public ConfigUtils getConfigUtils(){
        return configUtils;
    }

    public Util getUtil() {
        return util;
    }

    /**
     * Turns & colour codes into Bukkit's section-sign codes; for example, "&7" becomes grey.
     */
    private String c(String c){
        return ChatColor.translateAlternateColorCodes('&', c);
    }

}
