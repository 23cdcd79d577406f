//Stand-in for the Minecraft server: loads the plug-in that plugin.yml names and runs console lines
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	final PluginManager pluginManager = new PluginManager();
	final Map<String, CommandSender> players = new HashMap<>();
	final Set<String> ops = new HashSet<>(Set.of("CONSOLE"));
	final Set<String> everyone = new HashSet<>();
	final Timer timer = new Timer(true);
	final JavaPlugin plugin;

	public Server(File plugins) throws ReflectiveOperationException {
		Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		((Map<String, Map<String, Object>>) yml.get("permissions")).forEach((permission, entry) -> {
			if (Boolean.TRUE.equals(entry.get("default"))) {
				everyone.add(permission);
			}
		});
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
		plugin.init(this, new File(plugins, (String) yml.get("name")));
		plugin.setEnabled(true);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public CommandSender getPlayer(String name) {
		return players.get(name);
	}

	/**
	 * Runs the task on a Timer thread and holds the server lock, so it never overlaps a console
	 * line; Bukkit runs delayed tasks on its main thread.
	 */
	public void schedule(Runnable task, long millis) {
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				synchronized (Server.this) {
					task.run();
				}
			}
		}, millis);
	}

	CommandSender sender(String name) {
		// Ops pass every check, and others pass only permissions with default true, whereas Bukkit
		// also reads default op, not op and false.
		return new CommandSender(name, permission -> ops.contains(name) || everyone.contains(permission));
	}

	//Runs one console line, and gives false once the server stops
	public synchronized boolean console(String line) throws ReflectiveOperationException {
		String[] words = line.trim().split(" +", 2);
		String rest = words.length > 1 ? words[1] : "";
		if (words[0].equals("stop")) {
			plugin.setEnabled(false);
			timer.cancel();
			return false;
		}
		if (words[0].equals("join")) {
			players.put(rest, sender(rest));
			pluginManager.callEvent(new PlayerJoinEvent(players.get(rest)));
		}
		else if (words[0].equals("op")) {
			ops.add(rest);
		}
		else if (players.containsKey(words[0])) {
			command(players.get(words[0]), rest);
		}
		else {
			command(sender("CONSOLE"), line);
		}
		return true;
	}

	void command(CommandSender sender, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split(" +");
		if (!plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage("Unknown command");
		}
	}

	public static void main(String[] args) throws ReflectiveOperationException {
		Server server = new Server(new File("plugins"));
		Scanner in = new Scanner(System.in);
		while (server.console(in.hasNextLine() ? in.nextLine() : "stop")) {
		}
	}
}
