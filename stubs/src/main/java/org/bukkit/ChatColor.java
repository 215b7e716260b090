// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public class ChatColor{
	public static final String RED = "\u00a7c", YELLOW = "\u00a7e", GREEN = "\u00a7a";
}
