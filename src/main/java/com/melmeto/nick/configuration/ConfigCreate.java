/*
 * Copies bundled YAML defaults into the plugin's data folder, through one lazily created shared
 * instance.
 */
package com.melmeto.nick.configuration;

import java.io.File;

import org.bukkit.plugin.Plugin;

public class ConfigCreate {

    private static ConfigCreate instance;
    private File configFile;

    public static ConfigCreate get()
    {
        if (instance == null)
        {
            instance = new ConfigCreate();
        }
        return instance;
    }

    public void setup(Plugin p, String configname){
        File pluginDir = p.getDataFolder();
        this.configFile = new File(pluginDir, configname + ".yml");
        // Files that already exist are left alone, so user edits persist; only a missing
        // <name>.yml is copied from the jar.
        if (!this.configFile.exists()) {
            p.saveResource(configname + ".yml", false);

        }
    }

}
