// Stand-in server, not a Minecraft server: it loads the plug-in that plugin.yml names and lets a person
// join, run commands, chat and quit, one line of standard input at a time (see README.md).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {
    private final File folder;
    private final PrintStream out;
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final CommandSender console;
    public JavaPlugin plugin;

    public StandInServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        this.console = new CommandSender() {
            public boolean hasPermission(String name) {
                return true;
            }

            public void sendMessage(String message) {
                out.println(message);
            }
        };
        Bukkit.setServer(this);
    }

    /** Creates the main class that plugin.yml names, gives it plugins/NAME/ and its commands, and enables it. */
    public void enable() throws Exception {
        Map<String, Object> description;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        Map<String, PluginCommand> commands = new LinkedHashMap<>();
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        declared.forEach((name, entry) -> commands.put(name, new PluginCommand(name, entry == null ? null : (String) entry.get("usage"))));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(folder, "plugins/" + description.get("name")), commands);
        plugin.onEnable();
        scheduler.awaitTasks();
    }

    public void disable() throws InterruptedException {
        plugin.onDisable();
        pluginManager.unregisterEvents(plugin);
        scheduler.awaitTasks();
    }

    public StandInPlayer player(String login) {
        return players.get(login);
    }

    /** Runs one console line, then waits for the asynchronous tasks that it started. */
    public void run(String line) throws Exception {
        String[] words = line.trim().split(" +");
        StandInPlayer player = players.get(words[0]);
        if (words[0].equals("join") && words.length > 1) {
            StandInPlayer joined = new StandInPlayer(words[1], out);
            joined.permissions.addAll(Arrays.asList(words).subList(2, words.length));
            players.put(words[1], joined);
            for (StandInPlayer other : players.values()) {
                other.showPlayer(null, joined);
                joined.showPlayer(null, other);
            }
            PlayerJoinEvent event = new PlayerJoinEvent(joined, words[1] + " joined the game");
            pluginManager.callEvent(event);
            if (event.getJoinMessage() != null) out.println(event.getJoinMessage());
        } else if (words[0].equals("quit") && words.length > 1 && players.containsKey(words[1])) {
            pluginManager.callEvent(new PlayerQuitEvent(players.get(words[1])));
            players.remove(words[1]);
        } else if (words[0].equals("reload")) {
            disable();
            enable();
        } else if (player != null && words.length > 1 && words[1].startsWith("/")) {
            command(player, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
        } else if (player != null && words.length > 1) {
            // The event carries no message, format or recipients and cannot be cancelled, and it
            // runs on this thread, unlike Bukkit's asynchronous chat event; listeners can change
            // the printed line only through the player's display name.
            pluginManager.callEvent(new AsyncPlayerChatEvent(player));
            out.println("<" + player.getDisplayName() + "> " + line.trim().substring(words[0].length() + 1));
        } else {
            out.println("Unknown line: " + line);
        }
        // A Bukkit server does not wait for asynchronous tasks after each action; here it makes a
        // task's effects, such as a saved row, visible before the next line or check.
        scheduler.awaitTasks();
    }

    public void command(CommandSender sender, String label, String[] args) {
        PluginCommand command = plugin.getCommand(label);
        if (command == null) {
            sender.sendMessage("Unknown command: /" + label);
        } else {
            command.execute(sender, label, args);
        }
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public Collection<StandInPlayer> getOnlinePlayers() {
        return players.values();
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Runs in the folder given as argument, or the current one, until "stop" or the end of input. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "."), System.out);
        server.enable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                if (!line.isBlank()) server.run(line);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        server.disable();
    }
}
