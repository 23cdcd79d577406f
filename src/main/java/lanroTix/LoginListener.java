package lanroTix;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class LoginListener implements Listener {
	//The listener class
	lanroTix plugin;
	LoginListener(lanroTix plugin){
		//Setup class
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onLogin(PlayerJoinEvent event) {
		//On Login, set a task to activate by itself in 5 seconds (100 ticks), and store the name of the latest player to join
		new VoteTask(plugin).runTaskLater(plugin, 100);
		plugin.getConfig().set("latest-player", event.getPlayer().getName());
		// Saved right away so the stored name reaches the config file even if the server stops
		// without a clean shutdown.
		plugin.saveConfig();
	}
}
