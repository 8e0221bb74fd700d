/*
 * Handles /nick for players holding the permission named by PermissionUse in Lang.yml. One
 * argument sets that name, and no argument picks a random one from Nicks.yml; both go through
 * Util.setName. Console senders are ignored without a message.
 */
package com.melmeto.nick.commands;

import com.melmeto.nick.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class cmdNick implements CommandExecutor {
    private Main main;

    public cmdNick(Main main){
        this.main = main;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args) {

        // Returning true here suppresses the usage text, so non-players get no reply at all.
        if (!(sender instanceof Player)) {
            return true;
        }

        if (!sender.hasPermission(this.main.getLang().getString("PermissionUse"))) {
            sender.sendMessage(c(this.main.getLang().getString("Messages.NoPermission")));
            return true;
        }

        if (cmd.getName().equalsIgnoreCase("nick")) {
            Player p = (Player) sender;

            // Makes sure a cached record exists before renaming, for both branches.
            if (!this.main.getPlayerManager().containsPlayer(p.getUniqueId())) {
                // Runs on the command's thread, so loadPlayer's queries finish and the record is
                // cached before the name is set.
                this.main.getPlayerDB().loadPlayer(p);
            }

            // Two or more arguments match neither branch and fall through to return false.
            if (args.length == 1) {

                String name = args[0];

                this.main.getUtil().setName(p, name);
                p.sendMessage(c(this.main.getLang().getString("Messages.Nick")));
                return true;
            } else if (args.length == 0) {

                this.main.getUtil().setName(p, this.main.getRandomName());
                p.sendMessage(c(this.main.getLang().getString("Messages.NickRandom")));
                return true;
            }
        }
        // Returning false makes Bukkit send the usage text from plugin.yml.
        return false;
    }

    private String c(String c){
        return ChatColor.translateAlternateColorCodes('&', c);
    }
}
