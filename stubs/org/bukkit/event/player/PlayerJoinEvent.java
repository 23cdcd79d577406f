//Stand-in for the Bukkit API: a player joined the server
package org.bukkit.event.player;

import org.bukkit.command.CommandSender;

/**
 * Bukkit's event also carries a join message.
 */
public class PlayerJoinEvent {
	final CommandSender player;

	public PlayerJoinEvent(CommandSender player) {
		this.player = player;
	}

	public CommandSender getPlayer() {
		return player;
	}
}
