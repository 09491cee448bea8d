// Stand-in for the Bukkit API, which no registry here serves: only the members this project calls.
package org.bukkit;

public enum ChatColor {
	RED('c'), GREEN('a'), WHITE('f'), YELLOW('e'), GOLD('6');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
