// Stand-in for the Bukkit API: only the members this plug-in and the stand-in server call.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public interface Player extends CommandSender {
    String getName();

    UUID getUniqueId();

    String getDisplayName();

    void setDisplayName(String name);

    void hidePlayer(Plugin plugin, Player player);

    void showPlayer(Plugin plugin, Player player);
}
