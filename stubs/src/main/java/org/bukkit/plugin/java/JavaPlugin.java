// Stand-in for the Bukkit API, which no registry here serves: only the members this project calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public class JavaPlugin implements Plugin, CommandExecutor {
	private String name;
	private File dataFolder;
	private Logger logger;
	private boolean enabled;
	private final Map<String, PluginCommand> commands = new HashMap<>();

	/** Called by the stand-in server (standin.Server) when it loads the plugin from its plugin.yml. */
	public void load(String name, File dataFolder, Map<String, String> usages) {
		this.name = name;
		this.dataFolder = dataFolder;
		logger = Logger.getAnonymousLogger();
		logger.setParent(Bukkit.getLogger());
		for (Map.Entry<String, String> command : usages.entrySet()) {
			commands.put(command.getKey(), new PluginCommand(command.getKey(), this, command.getValue()));
		}
	}

	/** Called by the stand-in server (standin.Server) around onEnable. */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void onEnable() {
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		return logger;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public String toString() {
		return name;
	}
}
