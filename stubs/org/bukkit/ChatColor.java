//Stand-in for the Bukkit API: the chat colours this plug-in uses
package org.bukkit;

public enum ChatColor {
	/**
	 * Bukkit's enum has many more colours than these six.
	 */
	YELLOW('e'), BLUE('9'), GREEN('a'), RED('c'), GOLD('6'), DARK_GREEN('2');

	final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
