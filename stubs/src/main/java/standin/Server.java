// Stand-in for a Bukkit server, which no registry here serves: it loads the plugin jars of plugins/,
// enables them, then runs the commands typed on standard input by one player.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File folder;
	private final PluginManager pluginManager = new PluginManager();
	private final Logger logger = Logger.getAnonymousLogger();
	/** The messages of the server's log and its plugins' logs, a line an entry. */
	public final List<String> log = new ArrayList<>();

	public Server(File folder) {
		this.folder = folder;
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				log.add(record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		Bukkit.setServer(pluginManager, logger);
	}

	/** Creates the plugin that a plugin.yml describes, with its data folder plugins/<name>/ and its commands (usage "/<command>" unless given). */
	@SuppressWarnings("unchecked")
	public void load(URL description, ClassLoader loader) throws Exception {
		Map<String, Object> yml;
		try (InputStream in = description.openStream()) {
			yml = new Yaml().load(in);
		}
		String name = (String) yml.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) yml.get("commands");
		Map<String, String> usages = new HashMap<>();
		if (commands != null) {
			for (Map.Entry<String, Map<String, Object>> command : commands.entrySet()) {
				Object usage = command.getValue() == null ? null : command.getValue().get("usage");
				usages.put(command.getKey(), usage == null ? "/<command>" : usage.toString());
			}
		}
		plugin.load(name, new File(folder, "plugins" + File.separator + name), usages);
		pluginManager.addPlugin(plugin);
	}

	/** Enables every plugin not yet enabled; one whose onEnable throws is logged and stays disabled. */
	public void enable() {
		for (Plugin plugin : pluginManager.getPlugins()) {
			JavaPlugin javaPlugin = (JavaPlugin) plugin;
			if (!javaPlugin.isEnabled()) {
				javaPlugin.setEnabled(true);
				try {
					javaPlugin.onEnable();
				} catch (Throwable e) {
					javaPlugin.setEnabled(false);
					logger.log(Level.SEVERE, "Could not enable " + plugin.getName(), e);
				}
			}
		}
	}

	/** Runs a line typed by the player: first the listeners get it, then the command it names. */
	public void dispatch(Player player, String line) {
		try {
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(line);
			pluginManager.callEvent(event);
			String[] words = event.getMessage().replaceFirst("^/", "").split(" ");
			String[] args = Arrays.copyOfRange(words, 1, words.length);
			for (Plugin plugin : pluginManager.getPlugins()) {
				PluginCommand command = ((JavaPlugin) plugin).getCommand(words[0].toLowerCase());
				if (plugin.isEnabled() && command != null) {
					command.execute(player, words[0], args);
					return;
				}
			}
			player.sendMessage("Unknown command: " + words[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** java -jar stubs.jar <player> [permission ...], in the folder that holds plugins/. */
	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("Usage: java -jar stubs.jar <player> [permission ...]");
			System.exit(2);
		}
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
		Server server = new Server(new File("."));
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		if (jars != null) {
			Arrays.sort(jars);
			for (File jar : jars) {
				try {
					server.load(new URL("jar:" + jar.toURI() + "!/plugin.yml"), new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
				} catch (Exception e) {
					server.logger.log(Level.SEVERE, "Could not load " + jar, e);
				}
			}
		}
		server.enable();
		Player player = new Player(args[0], Arrays.copyOfRange(args, 1, args.length));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			if (!line.isBlank()) {
				server.dispatch(player, line);
			}
		}
	}
}
