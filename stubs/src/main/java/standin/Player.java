// Stand-in for a player on a Bukkit server, which no registry here serves: the one who types the commands.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final List<String> permissions;
	/** What the player was sent, a message an entry. */
	public final List<String> messages = new ArrayList<>();

	public Player(String name, String... permissions) {
		this.name = name;
		this.permissions = Arrays.asList(permissions);
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println(message);
	}

	@Override
	public void sendMessage(String[] messages) {
		for (String message : messages) {
			sendMessage(message);
		}
	}

	@Override
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	@Override
	public String getName() {
		return name;
	}
}
