/*
 * Loads a joining permission holder's record asynchronously and, when Settings enables
 * oldNameJoin, reapplies their stored nick. The join message is removed for those players only,
 * because others return earlier.
 */
package com.melmeto.nick.listeners.bukkit;

import com.melmeto.nick.Main;
import com.melmeto.nick.mysql.Utils.GamePlayer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class onJoin implements Listener {

    private Main main;

    public onJoin(Main main){
        this.main = main;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {

        Player p = e.getPlayer();

        if (!e.getPlayer().hasPermission(main.getLang().getString("PermissionUse"))) return;

        // The load and the getPlayer lookup share one task, so the record is cached before it is
        // read.
        Bukkit.getScheduler().runTaskAsynchronously(main, () -> {

            this.main.getPlayerDB().loadPlayer(p);
            GamePlayer gamePlayer = this.main.getPlayerManager().getPlayer(p.getUniqueId());

            if (main.getSettings().getBoolean("oldNameJoin")){
                // "none" in any casing counts as no nick, and the name is left unchanged.
                if(!gamePlayer.getNick().equalsIgnoreCase("none")){
                    this.main.getUtil().setName(p, gamePlayer.getNick());
                }
            }
        });

        e.setJoinMessage(null);
    }

}
