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
	static final List<String> USAGE = List.of("/pf add|enable|disable|delete <name>", "/pf rename <old name> <new name>");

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
		Files.writeString(plik, "A: enable\nB: disable\n");
	}

	List<String> type(String line, String... permissions) {
		Player player = new Player("Steve", permissions);
		server.dispatch(player, line);
		return player.messages;
	}

	@Test
	void enableLogsThreeLinesAndRunsPl() {
		// The percentages are padded to three characters, and the log must hold exactly these
		// three lines.
		assertEquals(List.of("\u00a7a[PluginFake]\u00a7c Loading plugin PluginFake -   0%", "\u00a7a[PluginFake]\u00a7c Loading plugin PluginFake -  50%",
				"\u00a7a[PluginFake]\u00a7c Loading plugin PluginFake - 100%"), server.log);
		assertEquals(List.of("Plugins (1): \u00a7aPluginFake"), type("/pl", "pluginfake.list"));
		assertEquals(USAGE, type("/pf"));
	}

	@Test
	void addAppendsTheNameSilently() throws Exception {
		// Success sends no message; the file is rewritten with no leading empty line and C
		// appended as enabled.
		assertEquals(List.of(), type("/pf add C", "pluginfake.add"));
		assertEquals("A: enable\nB: disable\nC: enable\n", Files.readString(plik));
		assertEquals(USAGE, type("/pf add", "pluginfake.add"));
	}

	@Test
	void enableAndDisableSetTheStatus() throws Exception {
		type("/pf disable A", "pluginfake.disable");
		assertEquals("A: disable\nB: disable\n", Files.readString(plik));
		type("/pf enable B", "pluginfake.enable");
		assertEquals("A: disable\nB: enable\n", Files.readString(plik));
	}

	@Test
	void deleteRemovesTheLine() throws Exception {
		type("/pf delete A", "pluginfake.delete");
		assertEquals("B: disable\n", Files.readString(plik));
	}

	@Test
	void renameKeepsTheStatus() throws Exception {
		type("/pf rename B C", "pluginfake.rename");
		assertEquals("A: enable\nC: disable\n", Files.readString(plik));
		Files.writeString(plik, "A: enable\nB\nD: disable\n");
		// A rename with only one name gives the usage and leaves the file alone, so the bare B is
		// still there for the next rename, which must keep C bare.
		assertEquals(USAGE, type("/pf rename B", "pluginfake.rename"));
		type("/pf rename B C", "pluginfake.rename");
		assertEquals("A: enable\nC\nD: disable\n", Files.readString(plik));
	}

	@Test
	void aSubCommandWithoutItsPermissionIsUnknown() throws Exception {
		// This text differs from Server.dispatch's own unknown-command reply, so it comes from the
		// plugin instead of running the sub-command.
		String unknown = "Unknow command. Type \"help\" for help.";
		for (String line : List.of("/pf add C", "/pf enable B", "/pf disable A", "/pf delete A", "/pf rename A C")) {
			assertEquals(List.of(unknown), type(line, "pluginfake.list"));
		}
		assertEquals("A: enable\nB: disable\n", Files.readString(plik));
	}

	@Test
	void fakeListShowsThePluginsTxtWithoutBlankLines() throws Exception {
		// The leading blank line and the inner one are left out of the count.
		Files.writeString(plik, "\nA: enable\n\nB: disable\n");
		assertEquals(List.of("Plugins (2): \u00a7aA\u00a7f, \u00a7cB"), type("/pl"));
		Files.writeString(plik, "");
		assertEquals(List.of("Plugins (0): "), type("/pl"));
	}

	@Test
	void aMissingFileAsksToCreateItAndListsNothing() throws Exception {
		Files.delete(plik);
		assertEquals(List.of("Plugins (0): "), type("/pl"));
		// The plugin's logger has the server's logger as parent, so the request lands in
		// server.log.
		assertTrue(server.log.contains("\u00a7a[PluginFake]\u00a7cPlease create file plugins.txt in plugins/PluginFake/"));
	}

	@Test
	void realListShowsEnabledGreenAndDisabledRed() throws Exception {
		// The second PluginFake is loaded but never enabled, so it appears red after the green
		// one.
		server.load(getClass().getResource("/plugin.yml"), getClass().getClassLoader());
		assertEquals(List.of("Plugins (2): \u00a7aPluginFake\u00a7f, \u00a7cPluginFake"), type("/pl", "pluginfake.list"));
	}
}
