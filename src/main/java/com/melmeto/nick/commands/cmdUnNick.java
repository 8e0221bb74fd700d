/*
 * Handles /unnick for permission holders: it loads the cached record if needed, clears the nick
 * through Util.clearName and sends the UnNick message.
 */
package com.melmeto.nick.commands;

import com.melmeto.nick.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class cmdUnNick implements CommandExecutor{
    private Main main;

    public cmdUnNick(Main main){
        this.main = main;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args) {

        // Non-players are ignored silently, with no usage text.
        if (!(sender instanceof Player)) {
            return true;
        }

        if (!sender.hasPermission(this.main.getLang().getString("PermissionUse"))) {
            sender.sendMessage(c(this.main.getLang().getString("Messages.NoPermission")));
            return true;
        }

        if (cmd.getName().equalsIgnoreCase("unnick")) {
            Player p = (Player) sender;

            // Makes sure a cached record exists before clearing it, as /nick does.
            if (!this.main.getPlayerManager().containsPlayer(p.getUniqueId())) {
                this.main.getPlayerDB().loadPlayer(p);
            }

            this.main.getUtil().clearName(p);

            p.sendMessage(c(this.main.getLang().getString("Messages.UnNick")));
        }
        // Always true, so extra arguments are ignored and Bukkit never shows usage text for this
        // command.
        return true;
    }

    private String c(String c){
        return ChatColor.translateAlternateColorCodes('&', c);
    }
}
