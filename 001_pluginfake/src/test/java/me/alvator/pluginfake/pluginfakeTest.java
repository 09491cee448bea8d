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
	/**
	 * Per ChatColor, code a is green and code c is red, so this fake list shows A as enabled and B
	 * as disabled, matching the file that start writes.
	 */
	static final String FAKE_LIST = "Plugins (2): \u00a7aA\u00a7f, \u00a7cB";
	static final String REAL_LIST = "Plugins (1): \u00a7aPluginFake";

	@TempDir
	File dir;
	Server server;
	Path plik;

	@BeforeEach
	void start() throws Exception {
		// A new Server points Bukkit's static plugin manager and logger at itself, so no plugins
		// or log lines carry over from the previous test.
		server = new Server(dir);
		server.load(getClass().getResource("/plugin.yml"), getClass().getClassLoader());
		server.enable();
		plik = dir.toPath().resolve("plugins/PluginFake/plugins.txt");
		Files.createDirectories(plik.getParent());
		// The file is written only after enable, so the expected lists depend on it being read
		// when a command runs.
		Files.writeString(plik, "A: enable\nB: disable\n");
	}

	List<String> type(String line, String... permissions) {
		// Each call builds a new player, so the returned messages hold only this line's replies;
		// permissions match exactly through List.contains.
		Player player = new Player("Steve", permissions);
		server.dispatch(player, line);
		return player.messages;
	}

	@Test
	void enableRunsPlAndRegistersTheListener() {
		assertEquals(List.of(REAL_LIST), type("/pl", "pluginfake.list"));
		assertEquals(List.of(REAL_LIST), type("/plugins", "pluginfake.list"));
		// Neither upper case nor the bukkit: prefix changes the outcome: without the list
		// permission, both lines give the fake list.
		assertEquals(List.of(FAKE_LIST), type("/PLUGINS"));
		assertEquals(List.of(FAKE_LIST), type("/bukkit:plugins"));
	}

	@Test
	void pluginsWithArgumentsIsRedirectedToPl() throws Exception {
		assertEquals(List.of("\u00a7c[PluginFake]\u00a7a Added fake plugin C"), type("/plugins add C", "pluginfake.add"));
		// The rewritten file is expected to begin with an empty line, with C appended after the
		// existing entries as enabled.
		assertEquals("\nA: enable\nB: disable\nC: enable\n", Files.readString(plik));
	}

	@Test
	void listIsRealWithListPermissionAndFakeWithout() throws Exception {
		server.load(getClass().getResource("/plugin.yml"), getClass().getClassLoader());
		// The second load adds another PluginFake instance that enable never ran for, so the real
		// list shows it second, in red.
		assertEquals(List.of("Plugins (2): \u00a7aPluginFake\u00a7f, \u00a7cPluginFake"), type("/pl", "pluginfake.list"));
		assertEquals(List.of(FAKE_LIST), type("/pl"));
	}

	@Test
	void addAppendsTheNameAndLogsIt() throws Exception {
		assertEquals(List.of("\u00a7c[PluginFake]\u00a7a Added fake plugin C"), type("/pl add C", "pluginfake.add"));
		assertEquals("\nA: enable\nB: disable\nC: enable\n", Files.readString(plik));
		assertEquals(List.of("[PluginFake] Steve added new fake plugin C"), server.log);
	}

	@Test
	void deleteRemovesTheLine() throws Exception {
		assertEquals(List.of("\u00a7c[PluginFake]\u00a7a Deleted fake plugin A"), type("/pl delete A", "pluginfake.delete"));
		assertEquals("\nB: disable\n", Files.readString(plik));
	}

	@Test
	void disableSetsTheStatus() throws Exception {
		assertEquals(List.of("\u00a7c[PluginFake]\u00a7a Disabled fake plugin A"), type("/pl disable A", "pluginfake.disable"));
		assertEquals("\nA: disable\nB: disable\n", Files.readString(plik));
	}

	@Test
	void enableSetsTheStatus() throws Exception {
		assertEquals(List.of("\u00a7c[PluginFake]\u00a7a Enabled fake plugin B"), type("/pl enable B", "pluginfake.enable"));
		assertEquals("\nA: enable\nB: enable\n", Files.readString(plik));
	}

	@Test
	void renameKeepsTheStatus() throws Exception {
		assertEquals(List.of("\u00a7c[PluginFake]\u00a7a Renamed fake plugin B to C"), type("/pl rename B C", "pluginfake.rename"));
		assertEquals("\nA: enable\nC: disable\n", Files.readString(plik));
		// This entry has no status, so the rename must keep the new name bare and leave the
		// neighbouring entries where they are.
		Files.writeString(plik, "A: enable\nB\nD: disable\n");
		type("/pl rename B C", "pluginfake.rename");
		assertEquals("\nA: enable\nC\nD: disable\n", Files.readString(plik));
	}

	@Test
	void aNameNotInTheListIsNotFound() {
		String notFound = "\u00a7c[PluginFake]\u00a7a Can not found fake plugin Z";
		assertEquals(List.of(notFound), type("/pl delete Z", "pluginfake.delete"));
		assertEquals(List.of(notFound), type("/pl disable Z", "pluginfake.disable"));
		assertEquals(List.of(notFound), type("/pl enable Z", "pluginfake.enable"));
		assertEquals(List.of(notFound), type("/pl rename Z Y", "pluginfake.rename"));
	}

	@Test
	void helpSendsTheHelpLines() {
		List<String> help = type("/pl help", "pluginfake.help");
		assertEquals(11, help.size());
		assertEquals("\u00a7e--------- \u00a7fHelp: PluginFake \u00a7e----------------------", help.get(0));
		assertEquals("\u00a76/pl reallist: \u00a7fView real list of plugin", help.get(10));
	}

	@Test
	void fakelistAndReallistShowThatListWhateverThePlayerMaySee() {
		// The list permission does not turn fakelist real, and its absence does not hide reallist.
		assertEquals(List.of(FAKE_LIST), type("/pl fakelist", "pluginfake.fakelist", "pluginfake.list"));
		assertEquals(List.of(REAL_LIST), type("/pl reallist", "pluginfake.reallist"));
	}

	@Test
	void aMissingNameGivesTheUsage() {
		assertEquals(List.of("\u00a7cUsagepl add <plugin name>"), type("/pl add", "pluginfake.add"));
		assertEquals(List.of("\u00a7cUsagepl delete <plugin name>"), type("/pl delete", "pluginfake.delete"));
		assertEquals(List.of("\u00a7cUsagepl disable <plugin name>"), type("/pl disable", "pluginfake.disable"));
		assertEquals(List.of("\u00a7cUsagepl enable <plugin name>"), type("/pl enable", "pluginfake.enable"));
		assertEquals(List.of("\u00a7cUsagepl rename <old name> <new name>"), type("/pl rename B", "pluginfake.rename"));
	}

	@Test
	void aSubCommandWithoutItsPermissionShowsTheList() throws Exception {
		// Without the sub-command's permission, the line falls back to a list, fake or real
		// according to the list permission. The file keeps its exact starting content, with no
		// leading empty line.
		assertEquals(List.of(FAKE_LIST), type("/pl add C"));
		assertEquals(List.of(REAL_LIST), type("/pl delete A", "pluginfake.list"));
		assertEquals("A: enable\nB: disable\n", Files.readString(plik));
	}

	@Test
	void aMissingFileAsksToCreateItAndListsNothing() throws Exception {
		Files.delete(plik);
		// Plugin loggers have the server's logger as parent, so the plugin's request for the file
		// lands in server.log.
		assertEquals(List.of("Plugins (0): "), type("/pl"));
		assertTrue(server.log.contains("[PluginFake] Please create file plugins.txt in plugins/PluginFake/"));
	}
}
