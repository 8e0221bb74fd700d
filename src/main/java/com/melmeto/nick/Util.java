package com.melmeto.nick;

import com.melmeto.nick.mysql.Utils.GamePlayer;

import java.lang.reflect.Field;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Util {
    private Main main;

    public Util(Main main){
        this.main = main;
    }

    /**
     * The declared field, made accessible, or null when the class has none of that name.
     */
    public Field getField(Class<?> clazz, String name){
        // getDeclaredField sees only fields declared on clazz itself, never inherited ones.
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            // The trace is printed and null returned, so callers must check for null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The cached record must exist; the nick is kept there until the player's record is saved.
     */
    public void setName(Player p, String name){
        this.main.getPlayerManager().getPlayer(p.getUniqueId()).setNick(name);
        this.rename(p, name);
    }

    public void clearName(Player p){
        GamePlayer gamePlayer = this.main.getPlayerManager().getPlayer(p.getUniqueId());
        // "none" is what a record without a nick holds; the stored row gets the same value.
        gamePlayer.setNick("none");
        this.rename(p, gamePlayer.getDefaultName());
    }

    /**
     * Player does not declare getProfile, but a server's player class has it, so it is reached by
     * reflection. Hiding and showing the player again sends every client the new name.
     */
    private void rename(Player p, String name){
        try {
            Object profile = p.getClass().getMethod("getProfile").invoke(p);
            this.main.nameField.set(profile, name);
        } catch (ReflectiveOperationException e) {
            // A failed lookup is only printed; the display name and the refresh below still run.
            e.printStackTrace();
        }
        p.setDisplayName(name);

        for (Player online : Bukkit.getOnlinePlayers()) {
            online.hidePlayer(this.main, p);
            online.showPlayer(this.main, p);
        }
    }

}
