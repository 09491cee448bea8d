/*
 * Keeps a list of plugin entries in plugins.txt in the data folder and shows it, colored, to
 * senders who run pl without pluginfake.list, while senders with that permission see the plugins
 * actually loaded. The pf subcommands edit that file through the add, enable, disable, delete and
 * rename methods. Each of these reads the whole file into one string, then rewrites the file in
 * full. Entries have the form "name: state", and a match compares the text before the first ": "
 * while ignoring case.
 */
package me.alvator.pluginfake;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class pluginfake extends JavaPlugin {	
	@Override
	public void onEnable() {
		Logger log = this.getLogger();
		log.info(ChatColor.GREEN + "[PluginFake]" + ChatColor.RED + " Loading plugin PluginFake -   0%");
		
		// Both commands are handled by onCommand below, which tells them apart by command name.
		this.getCommand("pl").setExecutor(this);
	    log.info(ChatColor.GREEN + "[PluginFake]" + ChatColor.RED + " Loading plugin PluginFake -  50%");
	    
		this.getCommand("pf").setExecutor(this);
	    log.info(ChatColor.GREEN + "[PluginFake]" + ChatColor.RED + " Loading plugin PluginFake - 100%");
	}
	
	/**
	 * Returns the non-empty lines of plugins.txt, each ending in '\n'; for example, "a: enable", a
	 * blank line and then "b: disable" become "a: enable\nb: disable\n". A missing file logs a
	 * hint and gives "", and any other read error returns the literal text "IOException e".
	 */
	public String getPlik() {
		try {
			FileReader pluginsf = new FileReader(this.getDataFolder() + File.separator + "plugins.txt");
			BufferedReader br = new BufferedReader(pluginsf);
			
			String line;
			String dane = "";
			while((line = br.readLine()) != null) {
				if (!line.isEmpty())
					dane += line+'\n';
			}
			br.close();
			return dane;
		} catch (FileNotFoundException e) {
			Bukkit.getLogger().info(ChatColor.GREEN + "[PluginFake]" + ChatColor.RED + "Please create file plugins.txt in plugins/PluginFake/");
			return "";
		} catch (IOException e) {
			return "IOException e";
		}
	}
	
	/**
	 * Replaces every line whose name matches with the argument plus ": enable", so the stored name
	 * takes the caller's casing; all other lines, blank ones included, are copied as they are.
	 */
	public void enable(String plugin) {
		String poprzednie = "";
		try {
			FileReader pluginsf = new FileReader(this.getDataFolder() + File.separator + "plugins.txt");
			BufferedReader br = new BufferedReader(pluginsf);
			String line = "";

			while((line = br.readLine()) != null) {
				// Putting '\n' before each line makes the split put an empty string at index 0, so
				// the loops start at 1; "a: enable" and "b: x" give "\na: enable\nb: x", which
				// splits into ["", "a: enable", "b: x"].
				poprzednie += '\n' + line;
			}
			br.close();
		} catch (FileNotFoundException e) {
			Bukkit.getLogger().info(ChatColor.GREEN + "[PluginFake]" + ChatColor.RED + "Please create file plugins.txt in plugins/PluginFake/");
		} catch (IOException e) {}
		
		try {
			// Opening the PrintWriter truncates the file, so the read above must finish first; if
			// nothing was read, the text splits into [""] and nothing is written.
			PrintWriter plik = new PrintWriter(this.getDataFolder()+ File.separator +  "plugins.txt");
			String[] calosc = poprzednie.split("\n");
			
			for (int i = 1; i < calosc.length; i++) {
				// A line without ": " gives a one-element array, so the whole line is compared as
				// the name.
				String[] info = calosc[i].split(": ");
				if (info[0].equalsIgnoreCase(plugin)) {
					plik.println(plugin + ": enable");
				} else {
					plik.println(calosc[i]);
				}
			}
			plik.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Works the same way as enable, but writes ": disable" for each matching line.
	 */
	public void disable(String plugin) {
		String poprzednie = "";
		try {
			FileReader pluginsf = new FileReader(this.getDataFolder() + File.separator + "plugins.txt");
			BufferedReader br = new BufferedReader(pluginsf);
			String line = "";

			while((line = br.readLine()) != null) {
				poprzednie += '\n' + line;
			}
			br.close();
		} catch (FileNotFoundException e) {
			Bukkit.getLogger().info(ChatColor.GREEN + "[PluginFake]" + ChatColor.RED + "Please create file plugins.txt in plugins/PluginFake/");
		} catch (IOException e) {}
		
		try {
			PrintWriter plik = new PrintWriter(this.getDataFolder()+ File.separator +  "plugins.txt");
			String[] calosc = poprzednie.split("\n");
			
			for (int i = 1; i < calosc.length; i++) {
				String[] info = calosc[i].split(": ");
				if (info[0].equalsIgnoreCase(plugin)) {
					plik.println(plugin + ": disable");
				} else {
					plik.println(calosc[i]);
				}
			}
			plik.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Appends the given line after the existing ones without checking for duplicates, so adding a
	 * name that is already listed yields two entries.
	 */
	public void dodaj(String dodaj) {
		String poprzednie = "";
		try {
			FileReader pluginsf = new FileReader(this.getDataFolder() + File.separator + "plugins.txt");
			BufferedReader br = new BufferedReader(pluginsf);
			String line = "";

			while((line = br.readLine()) != null) {
				poprzednie += '\n' + line;
			}
			br.close();
		} catch (FileNotFoundException e) {
			Bukkit.getLogger().info(ChatColor.GREEN + "[PluginFake]" + ChatColor.RED + "Please create file plugins.txt in plugins/PluginFake/");
		} catch (IOException e) {}
		
		try {
			PrintWriter plik = new PrintWriter(this.getDataFolder()+ File.separator +  "plugins.txt");
			poprzednie += '\n' + dodaj;
			String[] calosc = poprzednie.split("\n");
			
			for (int i = 1; i < calosc.length; i++) {
				plik.println(calosc[i]);
			}
			plik.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Drops every line whose name matches and keeps all the others in their order.
	 */
	public void delete(String plugin) {
		String poprzednie = "";
		try {
			FileReader pluginsf = new FileReader(this.getDataFolder() + File.separator + "plugins.txt");
			BufferedReader br = new BufferedReader(pluginsf);
			String line = "";

			while((line = br.readLine()) != null) {
				poprzednie += '\n' + line;
			}
			br.close();
		} catch (FileNotFoundException e) {
			Bukkit.getLogger().info(ChatColor.GREEN + "[PluginFake]" + ChatColor.RED + "Please create file plugins.txt in plugins/PluginFake/");
		} catch (IOException e) {}
		
		try {
			PrintWriter plik = new PrintWriter(this.getDataFolder()+ File.separator +  "plugins.txt");
			String[] calosc = poprzednie.split("\n");
			
			for (int i = 1; i < calosc.length; i++) {
				String[] info = calosc[i].split(": ");
				if (!info[0].equalsIgnoreCase(plugin)) {
					plik.println(calosc[i]);
				}
			}
			plik.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Swaps only the name and keeps the rest of the line; with "Foo: disable" and na "Bar", the
	 * result is "Bar" followed by ": disable".
	 */
	public void rename(String plugin, String na) {
		String poprzednie = "";
		try {
			FileReader pluginsf = new FileReader(this.getDataFolder() + File.separator + "plugins.txt");
			BufferedReader br = new BufferedReader(pluginsf);
			String line = "";

			while((line = br.readLine()) != null) {
				poprzednie += '\n' + line;
			}
			br.close();
		} catch (FileNotFoundException e) {
			Bukkit.getLogger().info(ChatColor.GREEN + "[PluginFake]" + ChatColor.RED + "Please create file plugins.txt in plugins/PluginFake/");
		} catch (IOException e) {}
		
		try {
			PrintWriter plik = new PrintWriter(this.getDataFolder()+ File.separator +  "plugins.txt");
			String[] calosc = poprzednie.split("\n");
	
			for (int i = 1; i < calosc.length; i++) {
				String[] info = calosc[i].split(": ");
				if (info[0].equalsIgnoreCase(plugin)) {
					plik.println(na + calosc[i].substring(info[0].length()));
				} else {
					plik.println(calosc[i]);
				}
			}
			plik.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The pf subcommands are tested one after another, each guarded by its own permission. A
	 * missing argument returns false, and a sender without the permission is told the command is
	 * unknown. An unrecognised subcommand falls through and returns true with no message.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (command.getName().equalsIgnoreCase("pf")) {
			if (args.length < 1)
				return false;
			
			if (args[0].equalsIgnoreCase("add")) {
				if (sender.hasPermission("pluginfake.add")) {
					if (args.length < 2)
						return false;
					// New entries always start in the enabled state.
					dodaj(args[1] + ": enable");
				} else {
					sender.sendMessage("Unknow command. Type \"help\" for help.");
				}
			}
			
			if (args[0].equalsIgnoreCase("enable")) {
				if (sender.hasPermission("pluginfake.enable")) {
					if (args.length < 2)
						return false;
					enable(args[1]);
				} else {
					sender.sendMessage("Unknow command. Type \"help\" for help.");
				}
			}
			
			if (args[0].equalsIgnoreCase("disable")) {
				if (sender.hasPermission("pluginfake.disable")) {
					if (args.length < 2)
						return false;
					disable(args[1]);
				} else {
					sender.sendMessage("Unknow command. Type \"help\" for help.");
				}
			}
			
			if (args[0].equalsIgnoreCase("delete")) {
				if (sender.hasPermission("pluginfake.delete")) {
					if (args.length < 2)
						return false;
					delete(args[1]);
				} else {
					sender.sendMessage("Unknow command. Type \"help\" for help.");
				}
			}
			
			if (args[0].equalsIgnoreCase("rename")) {
				if (sender.hasPermission("pluginfake.rename")) {
					if (args.length < 3)
						return false;
					rename(args[1], args[2]);
				} else {
					sender.sendMessage("Unknow command. Type \"help\" for help.");
				}
			}
		}
		if (command.getName().equalsIgnoreCase("pl")) {
			// Senders without the list permission get the fake list from plugins.txt
			if (!sender.hasPermission("pluginfake.list")) {
				String plik = getPlik();
				// The empty case is handled first because "".split("\n") gives one empty element,
				// which would count as a plugin.
				String[] dane = plik.isEmpty() ? new String[0] : plik.split("\n");
				String[] typ2;
				String[] nazwa2;
				String nazwa = "";
				String typ = "";
				String wynik = "";
				for (int i = 0; i < dane.length; i++) {
					String[] temp = dane[i].split(": ");
					nazwa += '\n' + temp[0];
					// An entry without ": " gets an empty state, which is later shown in green.
					typ += '\n' + (temp.length > 1 ? temp[1] : "");
				}
				wynik = "Plugins (" + dane.length + "): ";
				if (dane.length < 1) {
					sender.sendMessage(wynik);
					return true;
				}
				// A limit of -1 keeps trailing empty states, so typ2 stays aligned with nazwa2 by
				// index; both arrays have an empty slot at 0 from the leading '\n'.
				typ2 = typ.split("\n", -1);
				nazwa2 = nazwa.split("\n");
				// Only the state "disable" is shown in red, and every other state is shown in
				// green; "Foo: disable" and "Bar: enable" give "Plugins (2): " then red Foo, white
				// ", " and green Bar.
				if (typ2[1].equalsIgnoreCase("disable"))
					wynik += ChatColor.RED;
				else
					wynik += ChatColor.GREEN;
				wynik += nazwa2[1];
				
				for (int i = 2; i < nazwa2.length; i++) {
					wynik += ChatColor.WHITE + ", ";
					if (typ2[i].equalsIgnoreCase("disable"))
						wynik += ChatColor.RED;
					else
						wynik += ChatColor.GREEN;
					wynik += nazwa2[i];
				}
				sender.sendMessage(wynik);
				return true;
			} else {
				// The real list uses the same layout, with the color taken from each plugin's
				// enabled state.
				Plugin[] pluginy = Bukkit.getPluginManager().getPlugins();
				String wynik = "Plugins (" + pluginy.length + "): ";
				if (pluginy.length < 1) {
					sender.sendMessage(wynik);
				} else {					
					if (!pluginy[0].isEnabled())
						wynik += ChatColor.RED;
					else
						wynik += ChatColor.GREEN;
					// Each plugin is appended through its string form.
					wynik += pluginy[0];
					
					for (int i = 1; i < pluginy.length; i++) {
						wynik += ChatColor.WHITE + ", ";
						if (!pluginy[i].isEnabled())
							wynik += ChatColor.RED;
						else
							wynik += ChatColor.GREEN;
						wynik += pluginy[i];
					}
					sender.sendMessage(wynik);
					return true;
				}
				return true;
			}
		}
		return true;
	}
}
