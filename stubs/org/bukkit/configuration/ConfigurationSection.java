//Stand-in for the Bukkit API: nested maps read and written by dotted paths
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;

public class ConfigurationSection {
	final Map<String, Object> map;

	public ConfigurationSection(Map<String, Object> map) {
		this.map = map;
	}

	Object get(String path) {
		Object value = map;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
		}
		return value;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot > 0) {
			new ConfigurationSection((Map<String, Object>) map.computeIfAbsent(path.substring(0, dot), key -> new LinkedHashMap<>())).set(path.substring(dot + 1), value);
		}
		else if (value == null) {
			map.remove(path);
		}
		else {
			map.put(path, value);
		}
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
	}

	public Map<String, Object> getValues(boolean deep) {
		Map<String, Object> values = new LinkedHashMap<>();
		map.forEach((key, value) -> {
			// Bukkit's getValues(true) also lists each nested section under its own path besides
			// its leaves; this lists only the leaves.
			if (deep && value instanceof Map) {
				new ConfigurationSection((Map<String, Object>) value).getValues(true).forEach((subKey, subValue) -> values.put(key + "." + subKey, subValue));
			}
			else {
				values.put(key, value);
			}
		});
		return values;
	}
}
