/*
 * Registers the chat, join and quit listeners with Bukkit under this plugin.
 */
package com.melmeto.nick.listeners;

import com.melmeto.nick.Main;
import com.melmeto.nick.listeners.bukkit.onGlobal;
import com.melmeto.nick.listeners.bukkit.onJoin;
import com.melmeto.nick.listeners.bukkit.onLeft;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;

public class loadListeners {
    private Main main;

    public loadListeners(Main main){
        this.main = main;
    }

    /**
     * Called once from onEnable. Each call registers new instances, so a second call would make
     * every handler run twice per event.
     */
    public void loadEvents(){
        this.registerEvents(new onGlobal(this.main));
        this.registerEvents(new onJoin(this.main));
        this.registerEvents(new onLeft(this.main));
    }

    private void registerEvents(Listener listener) { Bukkit.getPluginManager().registerEvents(listener, this.main); }
}
