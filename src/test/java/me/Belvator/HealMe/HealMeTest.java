/*
 * Runs the HealMe plug-in through the Server class: each test loads it from plugin.yml, enables
 * it, and checks the saved config, the logged messages, the economy lookup or the queued
 * version-check task. setUp deletes any saved config, writes a temporary feed whose first title
 * carries version 1.10, points healme.versionurl at it and captures every Minecraft logger message
 * into log.
 */
package me.Belvator.HealMe;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.Test;

public class HealMeTest {
	List<String> log = new CopyOnWriteArrayList<>();
	Server server = new Server();
	File config = new File("plugins/HealMe/config.yml");

	@Before
	public void setUp() throws Exception {
		// Deleting the saved config first means load starts from the bundled defaults in every
		// test.
		config.delete();
		File feed = File.createTempFile("files", ".rss");
		Files.write(feed.toPath(), "<item><title>HealMe v1.10</title></item>".getBytes());
		System.setProperty("healme.versionurl", feed.toURI().toString());
		// The filter returns the result of add, which is true for this list, so records still
		// reach the handlers.
		Logger.getLogger("Minecraft").setFilter(record -> log.add(record.getMessage()));
	}

	HealMe enable() throws Exception {
		HealMe healme = (HealMe) server.load();
		healme.onEnable();
		return healme;
	}

	@Test
	public void enablingWithoutVaultTurnsEconomyOff() throws Exception {
		config.getParentFile().mkdirs();
		Files.write(config.toPath(), "EconomyEnabled: true".getBytes());
		enable().onDisable();
		String saved = new String(Files.readAllBytes(config.toPath()));
		// Vault is absent, so enabling turns EconomyEnabled off, and onDisable writes the merged
		// values to disk.
		assertTrue(saved.contains("CheckForLatestVersion: true") && saved.contains("EconomyEnabled: false"));
		assertTrue(log.contains("[HealMe] If you want to use Economy option for HealMe, Get Vault"));
		assertTrue(log.contains("[HealMe] Vault was not found but the Economy Option was set to True"));
		assertTrue(log.contains("[HealMe] v1.0 has been Disabled!"));
	}

	@Test
	public void economyNeedsVaultAndAProvider() throws Exception {
		server.plugins.put("Vault", new JavaPlugin());
		// With Vault present but no Economy service registered, vault stays false.
		assertFalse(enable().vault);
		Economy economy = new Economy() {
		};
		server.services.put(Economy.class, economy);
		enable();
		assertSame(economy, HealMe.econ);
	}

	@Test
	public void versionCheckQueuesNewerVersion() throws Exception {
		HealMe healme = enable();
		// This waits up to ten seconds for the task that onEnable queued; a null result would make
		// run() throw and fail the test.
		server.tasks.poll(10, TimeUnit.SECONDS).run();
		assertTrue(log.contains("[HealMe] New version of HealMe available: 1.10. You have version 1.0"));
		// Neither call reports a newer version, because equal leading parts fall through to false.
		assertFalse(healme.vm.compareVersion("1.0", "1.0.1") || healme.vm.compareVersion("1.0.0", "1.0"));
	}

	@Test
	public void isInteger() {
		HealMe healme = new HealMe();
		assertTrue(healme.isInteger("-12"));
		assertFalse(healme.isInteger("1.5") || healme.isInteger(null));
	}
}
