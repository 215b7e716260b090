// Stand-in for Vault and an economy: balances by name.
package net.milkbowl.vault.economy;

import java.util.HashMap;

import org.bukkit.OfflinePlayer;

public class Economy extends HashMap<String, Double>{
	public EconomyResponse depositPlayer(String name, double amount){
		if(amount >= 0){
			merge(name, amount, Double::sum);
		}
		return new EconomyResponse(amount, getOrDefault(name, 0.0));
	}
	public EconomyResponse depositPlayer(OfflinePlayer player, double amount){
		return depositPlayer(player.getName(), amount);
	}
	public String format(double amount){
		return String.format("%.2f", amount);
	}
}
