/*
 * Runs one poll at a time, and keeps all of its state in the plugin config: the active flag,
 * vote.name and vote.desc, and a voters section that maps each sender name to its vote text.
 * onEnable creates the flag on a first start, or registers the join listener again when a saved
 * poll is still active. onCommand handles the help text and the vote, startvote, peek and endvote
 * subcommands. Most changes are saved at once, but endvote relies on a disable and enable cycle,
 * which saves through onDisable and leaves the listener unregistered.
 */
package lanroTix;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class lanroTix extends JavaPlugin {
	//This is the main class that's called when the plugin starts or is reloaded
	
	@Override
	public void onEnable() {
		//This is called when the plugin starts or is reloaded
		if (!getConfig().contains("active")) {
			//Sets the "active" config entry if it doesn't exist yet
			getConfig().set("active", false);
			// On a first start the key is only created, and no listener is registered because a
			// new install has no running poll.
			saveConfig();
		}
		else {
			//This registers the listener saying to send the poll when the user logs in if a poll is active
			if (getConfig().getBoolean("active")) {
				// A poll outlives restarts through the config, so the join listener is registered
				// again whenever the saved state is active.
				getServer().getPluginManager().registerEvents(new LoginListener(this), this);
			}
		}
	}
	
	/**
	 * Writing here is what stores endvote's cleared active flag, which that branch sets without
	 * saving before it calls setEnabled(false).
	 */
	@Override
	public void onDisable() {
		//Saves config on disable
		this.saveConfig();
	}
	
	/**
	 * Each subcommand word is compared case-insensitively, and each branch checks its own lanrotix
	 * permission before it touches the config; a sender lacking that permission gets no reply.
	 */
	public boolean onCommand (CommandSender sender, Command cmd, String label, String[] args) {
		//On command detection
		//Check if command is lanroTix, show help if needed
		if (cmd.getName().equalsIgnoreCase("lanrotix")) {
			// With no arguments only the help is shown, since every other branch needs at least
			// one argument.
			if (args.length == 0) {
				sender.sendMessage(ChatColor.YELLOW + "==========[ lanroTix Help ]==========");
				sender.sendMessage(ChatColor.BLUE + "/lanroTix Startvote <name> <desc>" + ChatColor.GREEN + "- Starts a vote with name <name> and description <desc>");
				sender.sendMessage(ChatColor.BLUE + "/lanroTix Endvote" + ChatColor.GREEN + "- Ends the current vote, showing the results");
				sender.sendMessage(ChatColor.BLUE + "/lanroTix Peek" + ChatColor.GREEN + "- Peek at the results so far");
				sender.sendMessage(ChatColor.BLUE + "/lanroTix Vote <vote>" + ChatColor.GREEN + "- Sends in your vote");
				sender.sendMessage(ChatColor.YELLOW + "==========[ lanroTix Help ]==========");
			}
			
			// Both vote and startvote need words after the subcommand; a bare "vote" or
			// "startvote" matches no branch and gets no reply.
			if (args.length >= 2) {
				if (args[0].equalsIgnoreCase("vote")) {
					//The sender's name is used as the key of the vote, so each sender has only one vote
					if (sender.hasPermission("lanrotix.vote")) {
						if (getConfig().getBoolean("active")) {
							String name = sender.getName();
							StringBuilder sb = new StringBuilder();
							// Starting at 1 skips the subcommand word itself.
							for (int i=1; i < args.length; i++) {
								sb.append(args[i]).append(" ");
							}
							// Words are joined with a trailing space, e.g. "/lanrotix vote yes
							// please" stores "yes please ".
							String vote = sb.toString();
							//Vote can be from 1 word to X words
							if (!(getConfig().contains("voters." + name))) {
								//If map filed doesn't exist, creates one and saves it to config writing the voter's name and his vote
								getConfig().set("voters." + name, vote);
								// Saving after every ballot keeps the votes in the file if the
								// server stops mid-poll.
								saveConfig();
								sender.sendMessage(ChatColor.BLUE + "[lanroTix] " + ChatColor.GREEN + "Vote successful!");
							}
							else {
								//If map field exists, warn the voter that he has changed his vote, and save the change to the config
								sender.sendMessage(ChatColor.BLUE + "[lanroTix] " + ChatColor.RED + "You already voted! Your vote has been changed to " + ChatColor.GREEN + vote);
								// The warning goes out before the overwrite, and the old text is
								// simply replaced, so only the latest vote counts.
								getConfig().set("voters." + name, vote);
								saveConfig();
							}
						}
						else {
							// Senders without the lanrotix.vote permission get no message at all.
							sender.sendMessage(ChatColor.RED + "No polls are active at the moment");
						}
					}
				}
				// Three arguments means a one-word name and at least one description word, e.g.
				// "startvote Lunch pizza or pasta" gives name Lunch and description "pizza or
				// pasta ".
				if (args.length >= 3 && args[0].equalsIgnoreCase("startvote")) {
					//startvote command detection
					if (sender.hasPermission("lanrotix.startvote")) {
						StringBuilder sb = new StringBuilder();
						//Desc can be multiple words
						for (int i=2; i < args.length; i++) {
							sb.append(args[i]).append(" ");
						}
						String vdesc = sb.toString();
						//Vname is a single word
						String vname = args[1];
						// Name and description are built before this check, but nothing is written
						// when a poll is already running.
						if (getConfig().getBoolean("active")) {
							//Only allow one voting poll to be active at a time
							sender.sendMessage(ChatColor.BLUE + "[lanroTix] " + ChatColor.RED + "There's a poll already active! Close it first before you make a new one");
						}
						else {
							//Set config info for name, description
							getConfig().set("vote.name", vname);
							getConfig().set("vote.desc", vdesc);
							// Clearing voters drops the previous poll's ballots, and the
							// placeholder entry keeps the "voters" section present, so peek and
							// endvote find it even before anyone votes.
							getConfig().set("voters", null);
							getConfig().set("voters.Votes", ":");
							//Activate the poll state
							getConfig().set("active", true);
							//Save config
							this.saveConfig();
							//Notify sender that he started the poll
							sender.sendMessage(ChatColor.BLUE + "[lanroTix] " + ChatColor.GREEN + "You started the poll!");
							//Register the login listener now that a poll has started
							getServer().getPluginManager().registerEvents(new LoginListener(this), this);
						}
					}
				}
			}
			// Peek and endvote need exactly one argument; with any extra word they fall into the
			// branch above and match nothing.
			if (args.length == 1 ) {
				if (args[0].equalsIgnoreCase("peek")) {
					//Peek command detection
					if (sender.hasPermission("lanrotix.peek")) {
						if (getConfig().getBoolean("active")) {
							sender.sendMessage(ChatColor.GOLD + "Votes:");
							// getValues(true) flattens nested keys, and the map prints like
							// {Votes=:, Steve=yes }.
							String votes = getConfig().getConfigurationSection("voters").getValues(true).toString();
							sender.sendMessage(ChatColor.DARK_GREEN + votes);
						}
						else {
							sender.sendMessage(ChatColor.BLUE + "[lanroTix] " + ChatColor.RED + "There aren't any polls open right now!");	
						}
					}
				}
				// An endvote with no active poll sends no reply, unlike peek.
				if (args[0].equalsIgnoreCase("endvote")) {
					//End command detection
					if(sender.hasPermission("lanrotix.endvote")) {
						if (getConfig().getBoolean("active")) {
							//Set the active state to false, and print the voter map
							getConfig().set("active", false);
							sender.sendMessage(ChatColor.GOLD + "Votes:");
							// The same listing as peek serves as the final result.
							String votes = getConfig().getConfigurationSection("voters").getValues(true).toString();
							sender.sendMessage(ChatColor.DARK_GREEN + votes);
							sender.sendMessage(ChatColor.BLUE + "[lanroTix] " + ChatColor.GREEN + "All polls were closed");
							//Disable the plugin to disable the PlayerJoin listener, and enable it again
							setEnabled(false);
							// On re-enable onEnable sees active as false and registers no join
							// listener.
							setEnabled(true);
						}
					}
				}
			}
			// Returning true for every lanrotix input stops Bukkit from also printing the command's
			// usage text.
			return true;
		}
		// Other command names are left to the server by returning false.
		return false;
	}

}
