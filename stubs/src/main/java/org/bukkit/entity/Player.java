// Stand-in for Bukkit's Player, printing messages.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class Player extends OfflinePlayer implements CommandSender{
	public Player(String name){
		super(name);
	}
	public void sendMessage(String message){
		// Printed to standard output, not sent to a client.
		System.out.println(getName() + ": " + message);
	}
}
