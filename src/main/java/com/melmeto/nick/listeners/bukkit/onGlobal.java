package com.melmeto.nick.listeners.bukkit;

import com.melmeto.nick.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class onGlobal implements Listener {
    private Main main;

    public onGlobal(Main main){
        this.main = main;
    }

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent e){

        if (!e.getPlayer().hasPermission(main.getLang().getString("PermissionUse"))) return;
        // A holder with no cached record yet (still loading, or given the permission after joining)
        // has no nick to show. "none" marks the absence of a nick, and the display name is then
        // left untouched.
        if (!main.getPlayerManager().containsPlayer(e.getPlayer().getUniqueId())) return;
        if (main.getPlayerManager().getPlayer(e.getPlayer().getUniqueId()).getNick().equals("none")) return;

        // Reapplied on every chat message, from the asynchronous chat thread.
        e.getPlayer().setDisplayName(main.getPlayerManager().getPlayer(e.getPlayer().getUniqueId()).getNick());
    }

}
