// Stand-in for the Bukkit API, which no registry here serves: only the members this project calls.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	private static PluginManager pluginManager;
	private static Logger logger;

	private Bukkit() {
	}

	/** Called by the stand-in server (standin.Server) when it starts. */
	public static void setServer(PluginManager pluginManager, Logger logger) {
		Bukkit.pluginManager = pluginManager;
		Bukkit.logger = logger;
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static Logger getLogger() {
		return logger;
	}
}
