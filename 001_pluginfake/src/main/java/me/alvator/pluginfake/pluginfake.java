/*
 * Serves a plugin list for the /pl command: senders holding pluginfake.list see the server's real
 * plugins, and everyone else sees entries read from plugins.txt in the data folder. A
 * command-preprocess listener rewrites /plugin, /plugins and /pl, with or without a bukkit:
 * prefix, to /pl so that onCommand handles them all. onCommand checks one permission per
 * subcommand and dispatches to add, delete, enable, disable or rename. Each of these reads the
 * whole file, then rewrites it from scratch with the change applied. Each entry is a line of the
 * form name: status, and only the status enable is drawn green.
 */
package me.alvator.pluginfake;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class pluginfake extends JavaPlugin implements Listener {
	/**
	 * Runs when the server enables the plugin; wiring this class as both the executor of pl and an
	 * event listener is what lets the redirected commands reach onCommand.
	 */
	public void onEnable() {
		this.getCommand("pl").setExecutor(this);
		Bukkit.getPluginManager().registerEvents(this, this);
	}
	
	/**
	 * Appends name: enable for args[1] to plugins.txt; onCommand only calls it once args has at
	 * least two elements. There is no check for an existing entry, so adding the same name twice
	 * yields two lines, and delete, enable and disable then match both.
	 */
	public void add(CommandSender sender, String[] args) {
		String poprzednie = "";
		try {
			FileReader reader = new FileReader(this.getDataFolder()+File.separator+"plugins.txt");
		    BufferedReader br = new BufferedReader(reader);
		    
		    String line = "";
	
		    // Blank lines are dropped and every kept line is prefixed with a newline, so for lines
		    // A and B the text becomes \nA\nB, and split later yields an empty first element.
		    while((line= br.readLine() ) != null) {
		    	if(!line.equalsIgnoreCase("")) {
		    		poprzednie += '\n' + line;
		    	}
		    }	    
		    br.close();	
		}catch (FileNotFoundException e) {
			Bukkit.getLogger().info("[PluginFake] Please create file plugins.txt in plugins/PluginFake/");
		}catch(IOException e) {
			Bukkit.getLogger().info("[PluginFake] IOExceprtion error");
		}
		
		try {
			// Opening the PrintWriter truncates the file at once, so the text read above is the
			// only copy of the entries until every line is printed back.
			PrintWriter plik = new PrintWriter(this.getDataFolder()+File.separator+"plugins.txt");
			// The leading element is always empty, so one blank line is written first; the next
			// read skips it, so blank lines never pile up.
			String[] calosc = poprzednie.split("\n");
			for(int i=0; i < calosc.length; i++) {
				plik.println(calosc[i]);
			}
			// New entries always start enabled, so they show green in the fake list.
			plik.println(args[1]+": enable");
			plik.close();
			sender.sendMessage(ChatColor.RED + "[PluginFake]" + ChatColor.GREEN + " Added fake plugin " + args[1]);
			Bukkit.getLogger().info("[PluginFake] "+sender.getName() +" added new fake plugin " + args[1]);
		}catch (FileNotFoundException e) {
			Bukkit.getLogger().info("[PluginFake] Please create file plugins.txt in plugins/PluginFake/");
		}
	}
	
	/**
	 * Removes every line whose name part, the text before the first colon-space, equals args[1]
	 * ignoring case, and keeps the other lines in order.
	 */
	public void delete(CommandSender sender, String[] args) {
		String poprzednie = "";
		try {
			FileReader reader = new FileReader(this.getDataFolder()+File.separator+"plugins.txt");
		    BufferedReader br = new BufferedReader(reader);
		    
		    String line = "";
	
		    while((line= br.readLine() ) != null) {
		    	if(!line.equalsIgnoreCase("")) {
		    		poprzednie += '\n' + line;
		    	}
		    }	    
		    br.close();	
		}catch (FileNotFoundException e) {
			Bukkit.getLogger().info("[PluginFake] Please create file plugins.txt in plugins/PluginFake/");
		}catch(IOException e) {
			Bukkit.getLogger().info("[PluginFake] IOExceprtion error");
		}
		
		try {
			Boolean usuniete = false;
			PrintWriter plik = new PrintWriter(this.getDataFolder()+File.separator+"plugins.txt");
			String[] calosc = poprzednie.split("\n");
			for(int i=0; i < calosc.length; i++) {
				// For a line without a colon-space, split returns the whole line, so the full line
				// is compared as the name.
				if(calosc[i].split(": ")[0].equalsIgnoreCase(args[1])) {
					usuniete = true;
				} else {
					plik.println(calosc[i]);
				}
			}
			plik.close();
			// The flag only records whether any line matched; the file has already been rewritten
			// either way.
			if(usuniete) {
				sender.sendMessage(ChatColor.RED + "[PluginFake]" + ChatColor.GREEN + " Deleted fake plugin " + args[1]);
				Bukkit.getLogger().info("[PluginFake] "+sender.getName() +" deleted fake plugin " + args[1]);
			} else {
				sender.sendMessage(ChatColor.RED + "[PluginFake]" + ChatColor.GREEN + " Can not found fake plugin " + args[1]);
			}
		}catch (FileNotFoundException e) {
			Bukkit.getLogger().info("[PluginFake] Please create file plugins.txt in plugins/PluginFake/");
		}
	}
	
	public void help(CommandSender sender, String[] args) {
		String[] help = {ChatColor.YELLOW + "--------- " + ChatColor.WHITE+"Help: PluginFake "+ChatColor.YELLOW+"----------------------","Below is a list of all PluginFake commands:",ChatColor.GOLD+"/pl: "+ChatColor.WHITE+"If player has permission, he will see real list of plugins",
				ChatColor.GOLD+"/pl add: "+ChatColor.WHITE+"Add the plugin of fake list"
				,ChatColor.GOLD+"/pl delete: "+ChatColor.WHITE+"Delete the plugin " +
		"of fake list",ChatColor.GOLD+"/pl disable: "+ChatColor.WHITE+"Disable " +
		"the plugin of fake list",
		ChatColor.GOLD+"/pl enable: "+ChatColor.WHITE+"Enable the plugin of fake list",ChatColor.GOLD+"/pl help: "+ChatColor.WHITE+"View this help",ChatColor.GOLD+"/pl rename: "+ChatColor.WHITE+"Rename the plugin of fake list",ChatColor.GOLD+"/pl fakelist: "+ChatColor.WHITE+"View fake list of plugin",ChatColor.GOLD+"/pl reallist: "+ChatColor.WHITE+"View real list of plugin"};
		sender.sendMessage(help);
	}
	
	/**
	 * Lists the loaded plugins in the order the plugin manager returns them, each green if enabled
	 * and red otherwise, separated by white commas.
	 */
	public void viewRealPlugins(CommandSender sender) {
		Plugin[] pluginy = Bukkit.getPluginManager().getPlugins();
		String wynik = "Plugins ("+pluginy.length+"): ";
		// The first name is added before the loop so that a separator only goes between names;
		// with no plugins, just the count prefix is sent.
		if(pluginy.length >= 1) {
			if(pluginy[0].isEnabled()) {
				wynik += ChatColor.GREEN;
			} else {
				wynik += ChatColor.RED;
			}
			wynik += pluginy[0].getName();
			for(int i=1; i < pluginy.length; i++) {
				wynik += ChatColor.WHITE+", ";
				if(pluginy[i].isEnabled()) {
					wynik += ChatColor.GREEN;
				} else {
					wynik += ChatColor.RED;
				}
				wynik += pluginy[i].getName();
			}
			sender.sendMessage(wynik);
		} else {
			sender.sendMessage(wynik);
		}
	}

	/**
	 * Builds the same colored one-line layout as viewRealPlugins, but from plugins.txt, where any
	 * status other than enable, including a missing one, draws the name red.
	 */
	public void viewFakePlugins(CommandSender sender) {
		String poprzednie = "";
		try {
			FileReader reader = new FileReader(this.getDataFolder()+File.separator+"plugins.txt");
		    BufferedReader br = new BufferedReader(reader);
		    
		    String line = "";
	
		    while((line= br.readLine() ) != null) {
		    	if(!line.equalsIgnoreCase("")) {
		    		poprzednie += '\n' + line;
		    	}
		    }	    
		    br.close();	
		}catch (FileNotFoundException e) {
			Bukkit.getLogger().info("[PluginFake] Please create file plugins.txt in plugins/PluginFake/");
		}catch(IOException e) {
			Bukkit.getLogger().info("[PluginFake] IOExceprtion error");
		}
		// The first element is always empty, because every stored line is prefixed with '\n'
		String[] calosc = poprzednie.split("\n");
		
		String[] pluginy = new String[calosc.length];
		String[] status = new String[calosc.length];
		// Starting at 1 skips the empty element and shifts every entry down one slot: for \nA:
		// enable\nB: disable, calosc has three elements, and pluginy holds A and B in slots 0 and
		// 1, with the last slot left null.
		for(int i=1; i < calosc.length; i++) {
			String[] temporary = calosc[i].split(": ");
			pluginy[i-1] = temporary[0];
			status[i-1] = temporary.length > 1 ? temporary[1] : "";
		}
		// The count leaves out the empty leading element; an empty or missing file gives calosc a
		// length of one and a count of zero.
		String wynik = "Plugins ("+(calosc.length-1)+"): ";
		if(calosc.length > 1) {
			if(status[0].equalsIgnoreCase("enable")) {
				wynik += ChatColor.GREEN;
			} else {
				wynik += ChatColor.RED;
			}
			wynik += pluginy[0];
			// The bound pluginy.length-1 stops before the unfilled last slot, so only entries that
			// were read get printed.
			for(int i=1; i < pluginy.length-1; i++) {
				wynik += ChatColor.WHITE+", ";
				if(status[i].equalsIgnoreCase("enable")) {
					wynik += ChatColor.GREEN;
				} else {
					wynik += ChatColor.RED;
				}
				wynik += pluginy[i];
			}
			sender.sendMessage(wynik);
		} else {
			sender.sendMessage(wynik);
		}
	}

	/**
	 * Rewrites every matching line as its stored name followed by : disable, so the name keeps its
	 * original casing and anything after the first colon-space is replaced.
	 */
	public void disable(CommandSender sender, String[] args) {
		String poprzednie = "";
		try {
			FileReader reader = new FileReader(this.getDataFolder()+File.separator+"plugins.txt");
		    BufferedReader br = new BufferedReader(reader);
		    
		    String line = "";
	
		    while((line= br.readLine() ) != null) {
		    	if(!line.equalsIgnoreCase("")) {
		    		poprzednie += '\n' + line;
		    	}
		    }	    
		    br.close();	
		}catch (FileNotFoundException e) {
			Bukkit.getLogger().info("[PluginFake] Please create file plugins.txt in plugins/PluginFake/");
		}catch(IOException e) {
			Bukkit.getLogger().info("[PluginFake] IOExceprtion error");
		}
		
		try {
			Boolean disabled = false;
			PrintWriter plik = new PrintWriter(this.getDataFolder()+File.separator+"plugins.txt");
			String[] calosc = poprzednie.split("\n");
			for(int i=0; i < calosc.length; i++) {
				
				if(calosc[i].split(": ")[0].equalsIgnoreCase(args[1])) {
					disabled = true;
					plik.println(calosc[i].split(": ")[0]+": disable");
				} else {
					plik.println(calosc[i]);
				}
			}
			plik.close();
			if(disabled) {
				sender.sendMessage(ChatColor.RED + "[PluginFake]" + ChatColor.GREEN + " Disabled fake plugin " + args[1]);
				Bukkit.getLogger().info("[PluginFake] "+sender.getName() +" disabled fake plugin " + args[1]);
			} else {
				sender.sendMessage(ChatColor.RED + "[PluginFake]" + ChatColor.GREEN + " Can not found fake plugin " + args[1]);
			}
		}catch (FileNotFoundException e) {
			Bukkit.getLogger().info("[PluginFake] Please create file plugins.txt in plugins/PluginFake/");
		}
	}

	/**
	 * Works the same way as disable but writes : enable, which turns the entry green in the fake
	 * list.
	 */
	public void enable(CommandSender sender, String[] args) {
		String poprzednie = "";
		try {
			FileReader reader = new FileReader(this.getDataFolder()+File.separator+"plugins.txt");
		    BufferedReader br = new BufferedReader(reader);
		    
		    String line = "";
	
		    while((line= br.readLine() ) != null) {
		    	if(!line.equalsIgnoreCase("")) {
		    		poprzednie += '\n' + line;
		    	}
		    }	    
		    br.close();	
		}catch (FileNotFoundException e) {
			Bukkit.getLogger().info("[PluginFake] Please create file plugins.txt in plugins/PluginFake/");
		}catch(IOException e) {
			Bukkit.getLogger().info("[PluginFake] IOExceprtion error");
		}
		
		try {
			Boolean enabled = false;
			PrintWriter plik = new PrintWriter(this.getDataFolder()+File.separator+"plugins.txt");
			String[] calosc = poprzednie.split("\n");
			for(int i=0; i < calosc.length; i++) {
				
				if(calosc[i].split(": ")[0].equalsIgnoreCase(args[1])) {
					enabled = true;
					plik.println(calosc[i].split(": ")[0]+": enable");
				} else {
					plik.println(calosc[i]);
				}
			}
			plik.close();
			if(enabled) {
				sender.sendMessage(ChatColor.RED + "[PluginFake]" + ChatColor.GREEN + " Enabled fake plugin " + args[1]);
				Bukkit.getLogger().info("[PluginFake] "+sender.getName() +" enabled fake plugin " + args[1]);
			} else {
				sender.sendMessage(ChatColor.RED + "[PluginFake]" + ChatColor.GREEN + " Can not found fake plugin " + args[1]);
			}
		}catch (FileNotFoundException e) {
			Bukkit.getLogger().info("[PluginFake] Please create file plugins.txt in plugins/PluginFake/");
		}
	}
	
	/**
	 * Replaces the name part of every matching line with args[2] and keeps the rest of the line
	 * from the separator on. For Foo: enable and rename foo Bar, the name part Foo has length 3,
	 * so substring(3) is : enable and the new line is Bar: enable.
	 */
	public void rename(CommandSender sender, String[] args) {
		String poprzednie = "";
		try {
			FileReader reader = new FileReader(this.getDataFolder()+File.separator+"plugins.txt");
		    BufferedReader br = new BufferedReader(reader);
		    
		    String line = "";
	
		    while((line= br.readLine() ) != null) {
		    	if(!line.equalsIgnoreCase("")) {
		    		poprzednie += '\n' + line;
		    	}
		    }	    
		    br.close();	
		}catch (FileNotFoundException e) {
			Bukkit.getLogger().info("[PluginFake] Please create file plugins.txt in plugins/PluginFake/");
		}catch(IOException e) {
			Bukkit.getLogger().info("[PluginFake] IOExceprtion error");
		}
		
		try {
			Boolean renamed = false;
			PrintWriter plik = new PrintWriter(this.getDataFolder()+File.separator+"plugins.txt");
			String[] calosc = poprzednie.split("\n");
			for(int i=0; i < calosc.length; i++) {
				if(calosc[i].split(": ")[0].equalsIgnoreCase(args[1])) {
					renamed = true;
					// A line without a colon-space has a name part as long as the whole line, so
					// the line becomes just args[2].
					plik.println(args[2]+calosc[i].substring(calosc[i].split(": ")[0].length()));
				} else {
					plik.println(calosc[i]);
				}
			}
			plik.close();
			if(renamed) {
				sender.sendMessage(ChatColor.RED + "[PluginFake]" + ChatColor.GREEN + " Renamed fake plugin " + args[1] + " to " + args[2]);
				Bukkit.getLogger().info("[PluginFake] "+sender.getName() +" Renamed fake plugin " + args[1] + " to " + args[2]);
			} else {
				sender.sendMessage(ChatColor.RED + "[PluginFake]" + ChatColor.GREEN + " Can not found fake plugin " + args[1]);
			}
		}catch (FileNotFoundException e) {
			Bukkit.getLogger().info("[PluginFake] Please create file plugins.txt in plugins/PluginFake/");
		}
	}
	
	// Redirects /plugins to this plugin's /pl command
	@EventHandler
	public void onKomenda(PlayerCommandPreprocessEvent e) {
		// The pattern matches case-insensitively at the start: an optional bukkit: prefix, then
		// plugin, plugins or pl, followed by a space or the end. So /bukkit:Plugins add X becomes
		// /pl add X, while /plugs is left unchanged.
		e.setMessage(e.getMessage().replaceAll("(?i)^/(bukkit:)?(plugins?|pl)(?= |$)", "/pl"));	
	}
	
	/**
	 * Every branch returns true, so Bukkit never prints the usage text from the command
	 * definition, and a first argument that matches no subcommand sends nothing.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// With no arguments, the list shown depends only on pluginfake.list.
		if(args.length < 1) {
			if(sender.hasPermission("pluginfake.list")) {
				viewRealPlugins(sender);
			} else {
				viewFakePlugins(sender);
			}
		} else if(args[0].equalsIgnoreCase("add")) {
				if(sender.hasPermission("pluginfake.add")) {
					// add, delete, disable and enable read args[1] as the name, so with fewer than
					// two arguments only the usage line is sent.
					if(args.length < 2) {
						sender.sendMessage(ChatColor.RED+"Usage"+command.getName()+" add <plugin name>");
					} else {
						add(sender, args);
					}
				} else {
					// A sender lacking a subcommand's permission gets the same list view as a bare
					// /pl instead of an error, and every branch below follows this pattern.
					if(sender.hasPermission("pluginfake.list")) {
						viewRealPlugins(sender);
					} else {
						viewFakePlugins(sender);
					}
				}
		} else if(args[0].equalsIgnoreCase("delete")) {
			if(sender.hasPermission("pluginfake.delete")) {
				if(args.length < 2) {
					sender.sendMessage(ChatColor.RED+"Usage"+command.getName()+" delete <plugin name>");
				} else {
					delete(sender, args);
				}
			} else {
				if(sender.hasPermission("pluginfake.list")) {
					viewRealPlugins(sender);
				} else {
					viewFakePlugins(sender);
				}
			}
		} else if(args[0].equalsIgnoreCase("disable")) {
			if(sender.hasPermission("pluginfake.disable")) {
				if(args.length < 2) {
					sender.sendMessage(ChatColor.RED+"Usage"+command.getName()+" disable <plugin name>");
				} else {
					disable(sender, args);
				}
			} else {
				if(sender.hasPermission("pluginfake.list")) {
					viewRealPlugins(sender);
				} else {
					viewFakePlugins(sender);
				}
			}
		} else if(args[0].equalsIgnoreCase("enable")) {
			if(sender.hasPermission("pluginfake.enable")) {
				if(args.length < 2) {
					sender.sendMessage(ChatColor.RED+"Usage"+command.getName()+" enable <plugin name>");
				} else {
					enable(sender, args);
				}
			} else {
				if(sender.hasPermission("pluginfake.list")) {
					viewRealPlugins(sender);
				} else {
					viewFakePlugins(sender);
				}
			}
		} else if(args[0].equalsIgnoreCase("help")) {
			if(sender.hasPermission("pluginfake.help")) {
				if(args.length < 1) {
					sender.sendMessage(ChatColor.RED+"Usage"+command.getName()+" help");
				} else {
					help(sender, args);
				}
			} else {
				if(sender.hasPermission("pluginfake.list")) {
					viewRealPlugins(sender);
				} else {
					viewFakePlugins(sender);
				}
			}
		} else if(args[0].equalsIgnoreCase("rename")) {
			if(sender.hasPermission("pluginfake.rename")) {
				// rename also reads args[2] as the new name, so it needs three arguments.
				if(args.length < 3) {
					sender.sendMessage(ChatColor.RED+"Usage"+command.getName()+" rename <old name> <new name>");
				} else {
					rename(sender, args);
				}
			} else {
				if(sender.hasPermission("pluginfake.list")) {
					viewRealPlugins(sender);
				} else {
					viewFakePlugins(sender);
				}
			}
		} else if(args[0].equalsIgnoreCase("fakelist")) {
			// A sender with pluginfake.fakelist can view the fake list even with pluginfake.list;
			// without fakelist permission, the fallback shows the real list to holders of
			// pluginfake.list.
			if(sender.hasPermission("pluginfake.fakelist")) {
				if(args.length < 1) {
					sender.sendMessage(ChatColor.RED+"Usage"+command.getName()+" fakelist");
				} else {
					viewFakePlugins(sender);
				}
			} else {
				if(sender.hasPermission("pluginfake.list")) {
					viewRealPlugins(sender);
				} else {
					viewFakePlugins(sender);
				}
			}
		} else if(args[0].equalsIgnoreCase("reallist")) {
			// pluginfake.reallist shows the real list to a sender who lacks pluginfake.list.
			if(sender.hasPermission("pluginfake.reallist")) {
				if(args.length < 1) {
					sender.sendMessage(ChatColor.RED+"Usage"+command.getName()+" reallist");
				} else {
					viewRealPlugins(sender);
				}
			} else {
				if(sender.hasPermission("pluginfake.list")) {
					viewRealPlugins(sender);
				} else {
					viewFakePlugins(sender);
				}
			}
		}
		return true;
	}
}
