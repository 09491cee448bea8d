package me.alvator.pluginfake;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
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
	Path plik;

	@BeforeEach
	void start() throws Exception {
		server = new Server(dir);
		server.load(getClass().getResource("/plugin.yml"), getClass().getClassLoader());
		server.enable();
		plik = dir.toPath().resolve("plugins/PluginFake/plugins.txt");
		Files.createDirectories(plik.getParent());
	}

	List<String> type(String line, String... permissions) {
		Player player = new Player("Steve", permissions);
		server.dispatch(player, line);
		return player.messages;
	}

	@Test
	void enableLogsTwoLinesAndRunsPl() {
		// The whole log is compared, so enable must log exactly these two lines.
		assertEquals(List.of("[PluginFake] Loading plugin PluginFake - 0%", "[PluginFake] Ladowanie pluginu pl - 100%"), server.log);
		assertEquals(List.of("Plugins (1): \u00a7aPluginFake"), type("/pl", "pluginfake.list"));
	}

	@Test
	void realListShowsEnabledGreenAndDisabledRed() throws Exception {
		server.load(getClass().getResource("/plugin.yml"), getClass().getClassLoader());
		assertEquals(List.of("Plugins (2): \u00a7aPluginFake\u00a7f, \u00a7cPluginFake"), type("/pl", "pluginfake.list"));
	}

	@Test
	void fakeListShowsThePluginsTxt() throws Exception {
		Files.writeString(plik, "");
		assertEquals(List.of("Plugins (0): "), type("/pl"));
		Files.writeString(plik, "A: enable\nB: disable\n");
		assertEquals(List.of("Plugins (2): \u00a7aA\u00a7f, \u00a7cB"), type("/pl"));
		// The blank line is skipped, and C, which has no status, counts as enabled and shows
		// green, giving three entries.
		Files.writeString(plik, "A: enable\n\nB: disable\nC\n");
		assertEquals(List.of("Plugins (3): \u00a7aA\u00a7f, \u00a7cB\u00a7f, \u00a7aC"), type("/pl"));
	}

	@Test
	void aMissingFileAsksToCreateItAndListsNothing() {
		// No test step wrote the file, so it is missing here.
		assertEquals(List.of("Plugins (0): "), type("/pl"));
		assertTrue(server.log.contains("Please create file plugins.txt in plugins/PluginFake/"));
	}
}
