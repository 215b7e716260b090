// Stand-in for Vault and an economy: balances by name.
package net.milkbowl.vault.economy;

import java.util.HashMap;

import org.bukkit.OfflinePlayer;

/**
 * Keeps name-keyed balances in memory, unlike Vault's Economy interface.
 */
public class Economy extends HashMap<String, Double>{
	public EconomyResponse depositPlayer(OfflinePlayer player, double amount){
		if(amount >= 0){
			merge(player.getName(), amount, Double::sum);
		}
		return new EconomyResponse(amount, getOrDefault(player.getName(), 0.0));
	}
	public String format(double amount){
		return String.format("%.2f", amount);
	}
}
