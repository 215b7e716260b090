// Stand-in for Bukkit's JavaPlugin; config kept in memory.
package org.bukkit.plugin.java;

import java.util.*;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.*;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin{
	private FileConfiguration config = new FileConfiguration();
	public abstract void onEnable();
	public abstract void onDisable();
	public abstract boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args);
	public Bukkit getServer(){
		return Bukkit.getServer();
	}
	public JavaPlugin getDescription(){
		return this;
	}
	public String getName(){
		return getClass().getSimpleName();
	}
	public Logger getLogger(){
		return Logger.getLogger(getName());
	}
	public FileConfiguration getConfig(){
		return config;
	}
	public void saveDefaultConfig(){
		config = new Yaml().loadAs(getClass().getResourceAsStream("/config.yml"), FileConfiguration.class);
	}
	/**
	 * Does nothing in this stub, whereas Bukkit writes the config to the plugin's data folder.
	 */
	public void saveConfig(){
	}
	/**
	 * Empty in this stub, whereas Bukkit rereads the config file from disk.
	 */
	public void reloadConfig(){
	}
	public static class FileConfiguration extends HashMap<String, Object>{
		public double getDouble(String path){
			return ((Number)get(path)).doubleValue();
		}
		@SuppressWarnings("unchecked")
		public List<String> getStringList(String path){
			return new ArrayList<String>((List<String>)getOrDefault(path, List.of()));
		}
		public void set(String path, Object value){
			put(path, value);
		}
	}
}
