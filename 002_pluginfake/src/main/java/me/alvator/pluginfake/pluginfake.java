/*
 * Answers the pl command with a one-line plugin list, each entry green or red. onEnable binds the
 * command to this class. Senders with pluginfake.list see the server's real plugins, colored by
 * enabled state. Everyone else sees the names and statuses that getPlik reads from plugins.txt in
 * the data folder.
 */
package me.alvator.pluginfake;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class pluginfake extends JavaPlugin {

	public void onEnable()
	{
		Logger log = this.getLogger();
		log.info("[PluginFake] Loading plugin PluginFake - 0%");
		this.getCommand("pl").setExecutor(this);
		log.info("[PluginFake] Ladowanie pluginu pl - 100%");
	}

	//FileReader:
	public String getPlik()
	{
		try {
			FileReader reader = new FileReader(this.getDataFolder() + File.separator + "plugins.txt");
			BufferedReader br = new BufferedReader(reader);
			String line = "";
			String dane = "";

			// Blank lines are dropped, so a file of only blank lines yields an empty string, shown
			// as zero plugins.
			while ( (line = br.readLine()) != null)
				if (!line.isEmpty())
					dane += line + '\n';

			br.close();
			return dane;
		} catch (FileNotFoundException e) {
			Bukkit.getLogger().info("Please create file plugins.txt in plugins/PluginFake/");
			return "";
		} catch (IOException e) {
			return "IOException e";
		}
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		if(sender.hasPermission("pluginfake.list")){
			//Pobranie listy pluginów:
			Plugin[] pluginy = Bukkit.getPluginManager().getPlugins();
			String wynik = "Plugins (" + pluginy.length + "): ";
			if(pluginy.length < 1){
				sender.sendMessage(wynik);
				return true;
			}

			//Pierwszy plugin:
			if(pluginy[0].isEnabled() == false)
				wynik += ChatColor.RED;
			else
				wynik += ChatColor.GREEN;
			wynik += pluginy[0];

			//Lista pluginów:
			for(int i = 1; i < pluginy.length; i++){
				wynik += ChatColor.WHITE + ", ";
				if( pluginy[i].isEnabled() == false)
					wynik += ChatColor.RED;
				else
					wynik += ChatColor.GREEN;

				wynik += pluginy[i];
			}
			sender.sendMessage(wynik);
			return true;

		}

		String plik = this.getPlik();
		String temp[] = plik.isEmpty() ? new String[0] : plik.split("\n");	//Wczytanie pliku i podzielenie stringa na tablice
		String name = "", status = "";
		for(int i = 0; i < temp.length; i++){		//Podzielenie nazw pluginów oraz flagi od stringa
			String temp2[] = temp[i].split(": ");
			// Splits at ": ". Each entry adds a leading newline to both strings, so after
			// splitting, index 0 is empty and entries start at index 1.
			name += '\n' + temp2[0];
			status += '\n' + (temp2.length > 1 ? temp2[1] : "");
		}
		String wynik = "Plugins (" + temp.length + "): ";
		if(temp.length < 1){
			sender.sendMessage(wynik);
			return true;
		}

		// The -1 limit keeps trailing empty statuses so indexes match names: lines "A: disable"
		// and "B" give statuses ["", "disable", ""] and names ["", "A", "B"]. Without it,
		// statuses[2] would not exist.
		String statuses[] = status.split("\n", -1);
		String names[] = name.split("\n");

		// Only a status of disable, ignoring case, turns red; a missing or other status is green.
		if(statuses[1].equalsIgnoreCase("disable"))
			wynik += ChatColor.RED;
		else
			wynik += ChatColor.GREEN;
		wynik += names[1];

		for(int i = 2; i < names.length; i++){
			wynik += ChatColor.WHITE + ", ";
			if(statuses[i].equalsIgnoreCase("disable"))
				wynik += ChatColor.RED;
			else
				wynik += ChatColor.GREEN;
			wynik += names[i];
		}
		sender.sendMessage(wynik);

		return true;
	}

}
