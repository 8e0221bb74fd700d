package com.melmeto.nick.configuration;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class ConfigUtils {

    /**
     * Reads configname.yml from the plugin's data folder on every call, as Main.getLangFile does
     * for Lang.yml.
     */
    public FileConfiguration getConfig(Plugin p, String configname){
        File configFile = new File(p.getDataFolder(), configname + ".yml");
        // Bukkit gives an empty configuration for a missing or unreadable file instead of
        // throwing.
        return YamlConfiguration.loadConfiguration(configFile);
    }

}
