//Stand-in for the Bukkit API: a plug-in with its server, config file and enabled state
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	Server server;
	File file;
	ConfigurationSection config;
	boolean enabled;

	public void init(Server server, File folder) {
		this.server = server;
		file = new File(folder, "config.yml");
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		return false;
	}

	public Server getServer() {
		return server;
	}

	public ConfigurationSection getConfig() {
		if (config == null) {
			try {
				Map<String, Object> map = file.exists() ? new Yaml().load(Files.readString(file.toPath())) : null;
				config = new ConfigurationSection(map == null ? new LinkedHashMap<>() : map);
			}
			catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	public void saveConfig() {
		try {
			file.getParentFile().mkdirs();
			Files.writeString(file.toPath(), new Yaml().dump(getConfig().getValues(false)));
		}
		catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled) {
				onEnable();
			}
			else {
				// Unregisters the plug-in's listeners on disable; Bukkit's setEnabled only calls
				// onEnable or onDisable, and the plugin manager's disablePlugin does the
				// unregistering.
				server.getPluginManager().unregisterEvents(this);
				onDisable();
			}
		}
	}
}
