/*
 * Records referrals made with /refer and pays both sides when the referred player first joins. The
 * command appends a "<referrer UUID>§<name>" string to the config list "ReferredPlayers". The join
 * handler scans that list, pays matching entries through the Vault economy and writes back only
 * the entries that did not match. The economy is looked up in onEnable, and the plugin disables
 * itself if none is found.
 */
package me.torbeZo.referral;

import java.util.ArrayList;
import java.util.List;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Core extends JavaPlugin implements Listener{
	public static Economy econ = null;
	/**
	 * Asks Bukkit's services manager for a registered Economy provider and returns false when none
	 * exists, which leaves econ null.
	 */
	private boolean setupEconomy(){
		RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
		if(economyProvider != null ){
			econ = economyProvider.getProvider();
		}

		return (econ != null);
	}
	@Override
	public void onEnable(){
		getServer().getPluginManager().registerEvents(this, this);
		if(!setupEconomy()){
			getLogger().severe(String.format("[%s] - Disabled due to no Vault dependency found!", getDescription().getName()));
			getServer().getPluginManager().disablePlugin(this);
			return;
		}
		// Copies the bundled config.yml into the data folder only if no file exists there yet.
		saveDefaultConfig();
	}
	@Override
	public void onDisable(){
		
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		if(commandLabel.equalsIgnoreCase("refer")){
			if(!(sender instanceof Player)){
					sender.sendMessage(ChatColor.RED + "You must be a player to use this command!");
					return true;
			}else{
				Player player = (Player)sender;
				if(args.length != 1){
					player.sendMessage(ChatColor.RED + "Improper arguments. Correct usage: /refer <player>");
					return true;
				}else{
					String targetPlayer = args[0];
					OfflinePlayer offline = null;
					Player online = null;
					if(Bukkit.getServer().getOfflinePlayer(targetPlayer) != null){
						offline = Bukkit.getOfflinePlayer(targetPlayer);
					}else if(Bukkit.getServer().getPlayer(targetPlayer) != null){
						online = Bukkit.getPlayer(targetPlayer);
					}
					// The name comparison ignores case, so "/refer ALEX" sent by Alex is refused.
					if(targetPlayer.equalsIgnoreCase(player.getName())){
						player.sendMessage(ChatColor.RED + "You cannot refer yourself!"); 
						return true;
					}
					if(((offline != null) && offline.hasPlayedBefore())|| ((online != null) && online.hasPlayedBefore())){
						player.sendMessage(ChatColor.RED + "That player has already played on this server before now!");
						return true;
					}
					// Entries are stored as "<referrer UUID>§<referred name>"
					String entry = player.getUniqueId() + "§" + targetPlayer;
					// getStringList yields an empty list when the key is absent, so the first
					// referral starts a new list.
					List<String> ref = getConfig().getStringList("ReferredPlayers");
					for(String string: ref){
						// Duplicates are checked per referrer only, so one name referred by two
						// players gives two entries, and both are paid on join.
						if(string.equalsIgnoreCase(entry)){
							player.sendMessage(ChatColor.RED + "You cannot refer this player again!");
							return true;
						}
					}
					ref.add(entry);
					getConfig().set("ReferredPlayers", ref);
					// The config is saved and then reloaded so the in-memory copy matches the file
					// before the next read.
					saveConfig();
					reloadConfig();
					player.sendMessage(ChatColor.YELLOW + "Player referred!");
					return true;
				}
			}
		}
		return true;
	}
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e){
		// The reward is read on every join, and a missing key gives 0.0.
		double reward = getConfig().getDouble("ReferralReward");
		Player p = e.getPlayer();
		if(p.hasPlayedBefore()){
			return;
		}else{
			List<String> referrals = getConfig().getStringList("ReferredPlayers");
			List<String> keep = new ArrayList<String>();
			for(String s: referrals){
				// The substring test is only a cheap prefilter. For example, "uuid§Alexander"
				// contains "alex", but its second part is not "Alex", so it goes to keep.
				if(s.toLowerCase().contains(p.getName().toLowerCase())){
					String[] strings = s.split("§");
					if(strings.length == 2 && strings[1].equalsIgnoreCase(p.getName())){
						String referrerId = strings[0];
						String referred = strings[1];
						// A payment is made only to online players, so the referrer is paid only
						// if online now. The joining player is paid once per matching entry.
						for (Player pla: Bukkit.getServer().getOnlinePlayers()){
							if(pla.getUniqueId().toString().equalsIgnoreCase(referrerId)){
								EconomyResponse r = econ.depositPlayer(pla, reward);
								if(r.transactionSuccess()){
									pla.sendMessage(String.format(ChatColor.GREEN + "You have been given %s for referring a player. You now have %s", econ.format(r.amount), econ.format(r.balance)));
								}
							}
							if(referred.equalsIgnoreCase(pla.getName())){
								EconomyResponse r = econ.depositPlayer(pla, reward);
								if(r.transactionSuccess()){
									pla.sendMessage(String.format(ChatColor.GREEN + "You have been given %s for being referred by another player. You now have %s", econ.format(r.amount), econ.format(r.balance)));
								}
							}
						}
					}else{
						keep.add(s);
					}
				}else{
					keep.add(s);
				}
				
			}
			// Matched entries are dropped whether or not the referrer was online, so each entry is
			// used once.
			getConfig().set("ReferredPlayers", keep);
			this.saveConfig();
			this.reloadConfig();
		}
		
	}
}
