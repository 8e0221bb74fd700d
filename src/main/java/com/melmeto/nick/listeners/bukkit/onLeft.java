package com.melmeto.nick.listeners.bukkit;

import com.melmeto.nick.Main;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class onLeft implements Listener {

    private Main main;

    public onLeft(Main main){
        this.main = main;
    }

    @EventHandler
    public void PlayerLeftEvent(PlayerQuitEvent e){
        // Only permission holders were loaded at join, so only they are saved.
        if (!e.getPlayer().hasPermission(main.getLang().getString("PermissionUse"))) return;

        System.out.println("Left "+ this.main.getPlayerManager().getPlayer(e.getPlayer().getUniqueId()).getNick());

        // Runs asynchronously; savePlayer also drops the cached record after writing it.
        Bukkit.getScheduler().runTaskAsynchronously(this.main, () -> this.main.getPlayerDB().savePlayer(e.getPlayer()));
    }
}
