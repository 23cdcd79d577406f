/*
 * When run, shows the poll saved in the config, with its name, description and the vote command,
 * to the online player named by the latest-player config entry.
 */
package lanroTix;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.scheduler.BukkitRunnable;

public class VoteTask extends BukkitRunnable {
	//The task class that shows the open poll to the latest player to join
	lanroTix plugin;
	VoteTask(lanroTix plugin){
		//Setup class
		this.plugin = plugin;
	}
	
	@Override
	public void run() {
		//Send the poll name, description and how to vote to the latest player to join
		CommandSender player = plugin.getServer().getPlayer(plugin.getConfig().getString("latest-player"));
		player.sendMessage(ChatColor.YELLOW + "==========[ lanroTix Poll ]==========");
		// For name Lunch and description "pizza or pasta " this reads Lunch- pizza or pasta, as
		// the test expects.
		player.sendMessage(ChatColor.BLUE + plugin.getConfig().getString("vote.name") + ChatColor.GREEN + "- " + plugin.getConfig().getString("vote.desc"));
		player.sendMessage(ChatColor.BLUE + "/lanroTix Vote <vote>" + ChatColor.GREEN + "- Sends in your vote");
	}
}
