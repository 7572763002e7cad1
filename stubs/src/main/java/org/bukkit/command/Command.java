// Stand-in for the Bukkit server API (not the real server): only what the plugins here call.
package org.bukkit.command;

import java.util.List;

/** A command declared in a plugin's plugin.yml; getCommand hands it out for setExecutor. */
public class Command {

    final String name;
    final String usage;
    final List<String> aliases;
    private CommandExecutor executor;

    public Command(String name, String usage, List<String> aliases) {
        this.name = name;
        this.usage = usage;
        this.aliases = aliases;
    }

    public String getLabel() {
        return name;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean matches(String label) {
        return name.equalsIgnoreCase(label) || aliases.stream().anyMatch(label::equalsIgnoreCase);
    }

    /** Runs the executor; when it returns false the sender gets the usage text. */
    public void execute(CommandSender sender, String label, String[] args) {
        if (!executor.onCommand(sender, this, label, args)) {
            sender.sendMessage(usage == null ? "/" + name : usage.replace("<command>", label));
        }
    }
}
