package com.melmeto.nick.listeners.bukkit;

import com.melmeto.nick.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class onLeft implements Listener {

    private Main main;

    public onLeft(Main main){
        this.main = main;
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e){
        // Only permission holders were loaded at join, so only they are saved.
        if (!e.getPlayer().hasPermission(main.getLang().getString("PermissionUse"))) return;
        // A holder whose record was never cached has nothing newer than the stored row.
        if (!this.main.getPlayerManager().containsPlayer(e.getPlayer().getUniqueId())) return;

        System.out.println("Left "+ this.main.getPlayerManager().getPlayer(e.getPlayer().getUniqueId()).getNick());

        // Runs on this thread, so the save and eviction end before a rejoin's load can start;
        // savePlayer also drops the cached record after writing it.
        this.main.getPlayerDB().savePlayer(e.getPlayer());
    }
}
