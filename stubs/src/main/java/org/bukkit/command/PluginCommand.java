// Stand-in for the Bukkit API, which no registry here serves: only the members this project calls.
package org.bukkit.command;

/** A command that a plugin's plugin.yml lists; its executor is the plugin until setExecutor changes it. */
public class PluginCommand extends Command {
	private CommandExecutor executor;
	private final String usage;

	public PluginCommand(String name, CommandExecutor executor, String usage) {
		super(name);
		this.executor = executor;
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Called by the stand-in server (standin.Server) for a typed command; when the executor returns false, the sender gets the usage. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		boolean success = executor.onCommand(sender, this, label, args);
		if (!success) {
			for (String line : usage.replace("<command>", label).split("\n")) {
				sender.sendMessage(line);
			}
		}
		return success;
	}
}
