// Stand-in for Bukkit's JavaPlugin: Bukkit is a host program that no registry here serves.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	public Server server;
	public Map<String, Object> description, defaults, values = new HashMap<>();
	public File file;

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return server;
	}

	public JavaPlugin getDescription() {
		return this;
	}

	public String getVersion() {
		return (String) description.get("version");
	}

	public JavaPlugin getConfig() {
		return this;
	}

	public boolean getBoolean(String key) {
		return Boolean.TRUE.equals((values.containsKey(key) ? values : defaults).get(key));
	}

	public void set(String key, Object value) {
		values.put(key, value);
	}

	public JavaPlugin options() {
		return this;
	}

	public void copyDefaults(boolean copy) {
		if (copy) {
			defaults.forEach(values::putIfAbsent);
		}
	}

	public void saveConfig() {
		file.getParentFile().mkdirs();
		try (Writer out = new FileWriter(file)) {
			new Yaml().dump(values, out);
		} catch (IOException e) {
			// A write failure throws here, unlike Bukkit, which logs the error and carries on.
			throw new UncheckedIOException(e);
		}
	}
}
