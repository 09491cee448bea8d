/*
 * Checks that /pl, /plugin and /plugins give the same replies, with no plugins.txt involved. With
 * the list permission they send the real list, one line per plugin; without it they send a fixed
 * fake line.
 */
package me.alvator.pluginfake;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Player;
import standin.Server;

class pluginfakeTest {
	@TempDir
	File dir;
	Server server;

	@BeforeEach
	void start() throws Exception {
		server = new Server(dir);
		server.load(getClass().getResource("/plugin.yml"), getClass().getClassLoader());
		server.enable();
	}

	List<String> type(String line, String... permissions) {
		Player player = new Player("Steve", permissions);
		server.dispatch(player, line);
		return player.messages;
	}

	@Test
	void enableLogsTwoLinesAndRunsTheThreeCommands() {
		assertEquals(List.of("Ladowanie pluginu pl - 0%", "Ladowanie pluginu pl - 100%"), server.log);
		for (String line : List.of("/pl", "/plugin", "/plugins")) {
			// The real list is a white header followed by one line per plugin, white for an
			// enabled one.
			assertEquals(List.of("\u00a7fPlugins (1):", "\u00a7f PluginFake"), type(line, "pluginfake.list"));
		}
	}

	@Test
	void realListShowsALineAPluginWhiteOrRed() throws Exception {
		// The second instance is loaded but never enabled, so its line is red.
		server.load(getClass().getResource("/plugin.yml"), getClass().getClassLoader());
		assertEquals(List.of("\u00a7fPlugins (2):", "\u00a7f PluginFake", "\u00a7c PluginFake"), type("/plugins", "pluginfake.list"));
	}

	@Test
	void fakeListIsTheFixedLine() {
		// The fake reply is this same fixed text for every command.
		String fake = "\u00a7fPlugins (twoj wiek):\u00a7a imie\u00a7f,\u00a7a nazwisko\u00a7f,\u00a7c buraki\u00a7f,\u00a7a kopytko";
		for (String line : List.of("/pl", "/plugin", "/plugins")) {
			assertEquals(List.of(fake), type(line));
		}
	}
}
