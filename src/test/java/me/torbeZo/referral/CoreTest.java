/*
 * Drives the referral plugin through the stub server, whose constructor enables the plugin and
 * replays the scripted join and command lines in order; each test then checks the stored config or
 * the balances.
 */
package me.torbeZo.referral;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.junit.Test;

public class CoreTest{
	@Test
	public void disablesWithoutVault() throws Exception{
		Core.econ = null;
		assertEquals(Map.of(), new Bukkit(null, "join Bob").plugin.getConfig());
	}
	@Test
	public void refersANewPlayerOnce() throws Exception{
		Bukkit server = new Bukkit(new Economy(), "join Carol", "Alice /refer Bob", "Alice /refer Bob", "Alice /refer Alice", "Alice /refer Carol", "Alice /refer", "console /refer Dan");
		// Duplicate, self, already-joined, argument-less and console referrals add nothing, so the
		// one entry is the referrer's id joined to the name by §.
		assertEquals(List.of(Bukkit.getPlayer("Alice").getUniqueId() + "§Bob"), server.plugin.getConfig().getStringList("ReferredPlayers"));
	}
	@Test
	public void paysBothOnFirstJoin() throws Exception{
		Economy economy = new Economy();
		Bukkit server = new Bukkit(economy, "join Alice", "Alice /refer bob", "join Bob", "join Bob");
		assertEquals(Map.of("Alice", 100.0, "Bob", 100.0), economy);
		assertEquals(List.of(), server.plugin.getConfig().getStringList("ReferredPlayers"));
	}
}
