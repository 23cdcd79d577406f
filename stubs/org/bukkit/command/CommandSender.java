//Stand-in for the Bukkit API: the console or a player, printing what it is sent
package org.bukkit.command;

import java.util.function.Predicate;

public class CommandSender {
	final String name;
	final Predicate<String> permitted;

	public CommandSender(String name, Predicate<String> permitted) {
		this.name = name;
		this.permitted = permitted;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String text) {
		// Prints to standard output without colour codes, unlike Bukkit.
		System.out.println("[" + name + "] " + text.replaceAll("\u00a7.", ""));
	}

	public boolean hasPermission(String permission) {
		return permitted.test(permission);
	}
}
