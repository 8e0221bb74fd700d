// Stand-in for the Bukkit API: a command that plugin.yml declares, run by its executor.
package org.bukkit.command;

public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name, String usage) {
        super(name, usage);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** Runs the executor; when it returns false the usage is sent to the sender, as a server does. */
    public void execute(CommandSender sender, String label, String[] args) {
        // Sent unchanged; Bukkit replaces <command> first.
        if (!executor.onCommand(sender, this, label, args) && getUsage() != null) {
            sender.sendMessage(getUsage());
        }
    }
}
