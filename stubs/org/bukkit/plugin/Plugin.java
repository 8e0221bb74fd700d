// Stand-in for the Bukkit API: only the members this plug-in calls.
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {
    File getDataFolder();

    void saveResource(String resourcePath, boolean replace);
}
