/*
 * In-memory cache of GamePlayer records keyed by UUID, filled by PlayerDB.loadPlayer and emptied
 * by PlayerDB.savePlayer.
 */
package com.melmeto.nick.mysql.Utils;

import java.util.HashMap;
import java.util.UUID;

public class PlayerManager {
    private HashMap<UUID, GamePlayer> gamePlayers;

    public PlayerManager(){
        this.gamePlayers = new HashMap<>();
    }

    public void addPlayer(UUID uuid, GamePlayer gamePlayer){
        // The first record stored for a UUID wins; later adds are ignored until removePlayer drops
        // it.
        if(!containsPlayer(uuid)) {
            gamePlayers.put(uuid, gamePlayer);
        }
    }

    public void removePlayer(UUID uuid){
        gamePlayers.remove(uuid);
    }

    public boolean containsPlayer(UUID uuid){
        return gamePlayers.containsKey(uuid);
    }

    /**
     * Returns null for a UUID that is not cached.
     */
    public GamePlayer getPlayer(UUID uuid){
        if(containsPlayer(uuid)){
            return gamePlayers.get(uuid);
        }
        return null;
    }

}
