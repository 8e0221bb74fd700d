// Stand-in for the Bukkit API: a Configuration read from a file.
package org.bukkit.configuration.file;

import org.bukkit.configuration.Configuration;

public abstract class FileConfiguration extends Configuration {
}
