/*
 * Registers this plugin as the handler for the pl command and answers plugin-list requests:
 * senders without pluginfake.list get a fixed, made-up list, while permitted senders get every
 * loaded plugin, white if enabled and red if not.
 */
package me.alvator.pluginfake;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class pluginfake extends JavaPlugin {

	public void onEnable(){
		Logger log = this.getLogger();
		log.info("Ladowanie pluginu pl - 0%");
		// Bukkit returns null here if pl is not declared in plugin.yml.
		this.getCommand("pl").setExecutor(this);
		log.info("Ladowanie pluginu pl - 100%");
	}
	    
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if((command.getName().equalsIgnoreCase("pl")) || (command.getName().equalsIgnoreCase("plugin")) || (command.getName().equalsIgnoreCase("plugins"))) {
			if(!sender.hasPermission("pluginfake.list")) {
				sender.sendMessage(ChatColor.WHITE + "Plugins (twoj wiek):" + ChatColor.GREEN + " imie" + ChatColor.WHITE + "," + ChatColor.GREEN + " nazwisko" + ChatColor.WHITE + "," + ChatColor.RED + " buraki" + ChatColor.WHITE + "," + ChatColor.GREEN + " kopytko");
				return true;		
			}
			else {
				Plugin[] arr = Bukkit.getPluginManager().getPlugins();
				// The count covers all loaded plugins, disabled ones included.
				sender.sendMessage(ChatColor.WHITE + "Plugins (" + arr.length + "):");
				for(int i = 0; i < arr.length; i++) {
					if (arr[i].isEnabled()) sender.sendMessage(ChatColor.WHITE + " " + arr[i]);
					else sender.sendMessage(ChatColor.RED + " " + arr[i]);
				}
				return true;
			}
		}
		// Returning false makes Bukkit show the command's usage text.
		return false; 
	}
}
