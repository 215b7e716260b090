// Stand-in for the Bukkit server, run by console lines.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.*;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit{
	private static Bukkit server;
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Economy economy;
	private Listener listener;
	public final JavaPlugin plugin;
	public Bukkit(Economy economy, String... lines) throws Exception{
		server = this;
		this.economy = economy;
		Map<String, Object> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin)Class.forName((String)description.get("main")).getConstructor().newInstance();
		plugin.onEnable();
		for(String line: lines){
			String[] words = line.split(" ");
			if(words[0].equals("join")){
				Player player = players.computeIfAbsent(words[1], Player::new);
				if(listener != null){
					for(Method method: listener.getClass().getMethods()){
						if(method.isAnnotationPresent(EventHandler.class)){
							method.invoke(listener, new PlayerJoinEvent(player));
						}
					}
				}
				player.playedBefore = true;
			}else{
				CommandSender sender = words[0].equals("console") ? message -> System.out.println("console: " + message) : players.computeIfAbsent(words[0], Player::new);
				plugin.onCommand(sender, new Command(), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
			}
		}
	}
	public static void main(String[] lines) throws Exception{
		new Bukkit(new Economy(), lines);
	}
	public static Bukkit getServer(){
		return server;
	}
	public static OfflinePlayer getOfflinePlayer(String name){
		return server.players.getOrDefault(name, new Player(name));
	}
	public static Player getPlayer(String name){
		// This stub matches only the exact, case-sensitive name, whereas Bukkit's getPlayer also
		// accepts a case-insensitive name prefix.
		return server.players.get(name);
	}
	public Collection<Player> getOnlinePlayers(){
		return players.values();
	}
	public Bukkit getPluginManager(){
		return this;
	}
	public Bukkit getServicesManager(){
		return this;
	}
	public RegisteredServiceProvider<Economy> getRegistration(Class<Economy> service){
		return economy == null ? null : new RegisteredServiceProvider<>(economy);
	}
	public void registerEvents(Listener listener, JavaPlugin plugin){
		// This stub keeps only the latest listener, whereas Bukkit keeps every registered one.
		this.listener = listener;
	}
	public void disablePlugin(JavaPlugin plugin){
		// This stub only drops the listener, whereas Bukkit also calls the plugin's onDisable.
		listener = null;
	}
}
