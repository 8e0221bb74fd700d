/*
 * Mutable per-player record holding the player, their stored default name and their current nick,
 * where "none" means no nick is set. loadPlayer creates it with defaults, then overwrites them
 * from the database row.
 */
package com.melmeto.nick.mysql.Utils;

import org.bukkit.entity.Player;

public class GamePlayer {
    private Player Player;
    private String DefaultName;
    private String Nick;

    public GamePlayer(Player player, String DefaultName, String Nick){
        this.Player = player;
        this.DefaultName = DefaultName;
        this.Nick = Nick;
    }

    public Player getPlayer() {
        return Player;
    }

    public String getDefaultName() {
        return DefaultName;
    }

    public void setDefaultName(String defaultName) {
        DefaultName = defaultName;
    }

    public String getNick() {
        return Nick;
    }

    public void setNick(String nick) {
        Nick = nick;
    }
}
