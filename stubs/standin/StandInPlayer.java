// Stand-in for a server's player: its name is its GameProfile's, and its messages print as [LOGIN] message.
package standin;

import com.mojang.authlib.GameProfile;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class StandInPlayer implements Player {
    private final GameProfile profile;
    private final String login;
    private final PrintStream out;
    private String displayName;
    public final Set<String> permissions = new HashSet<>();
    /** The name this player's client was last sent for each player it sees. */
    public final Map<UUID, String> shownNames = new ConcurrentHashMap<>();

    public StandInPlayer(String login, PrintStream out) {
        // An offline-mode server's id: the same name always gets the same UUID.
        this.profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + login).getBytes(StandardCharsets.UTF_8)), login);
        this.login = login;
        this.out = out;
    }

    public GameProfile getProfile() {
        return profile;
    }

    public String getName() {
        return profile.getName();
    }

    public UUID getUniqueId() {
        return profile.getId();
    }

    public String getDisplayName() {
        return displayName == null ? getName() : displayName;
    }

    public void setDisplayName(String name) {
        this.displayName = name;
    }

    public boolean hasPermission(String name) {
        return permissions.contains(name);
    }

    public void sendMessage(String message) {
        out.println("[" + login + "] " + message);
    }

    public void hidePlayer(Plugin plugin, Player player) {
        // The plugin argument is ignored; Bukkit tracks hiding per plugin.
        shownNames.remove(player.getUniqueId());
    }

    public void showPlayer(Plugin plugin, Player player) {
        shownNames.put(player.getUniqueId(), player.getName());
    }
}
