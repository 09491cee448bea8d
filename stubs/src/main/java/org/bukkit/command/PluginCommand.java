// Stand-in for the Bukkit API, which no registry here serves: only the members this project calls.
package org.bukkit.command;

/** A command that a plugin's plugin.yml lists; its executor is the plugin until setExecutor changes it. */
public class PluginCommand extends Command {
	private CommandExecutor executor;

	public PluginCommand(String name, CommandExecutor executor) {
		super(name);
		this.executor = executor;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Called by the stand-in server (standin.Server) for a typed command. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		return executor.onCommand(sender, this, label, args);
	}
}
