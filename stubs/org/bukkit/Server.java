// Stand-in for the Bukkit server, the host that loads HealMe: no registry here serves it. main() is the start.
package org.bukkit;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;

import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public Map<String, JavaPlugin> plugins = new HashMap<>();
	public Map<Class<?>, Object> services = new HashMap<>();
	public BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();

	public Server getPluginManager() {
		return this;
	}

	public JavaPlugin getPlugin(String name) {
		return plugins.get(name);
	}

	public Server getServicesManager() {
		return this;
	}

	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return services.containsKey(service) ? new RegisteredServiceProvider<T>(service.cast(services.get(service))) : null;
	}

	public Server getScheduler() {
		return this;
	}

	/**
	 * The plugin and delay are ignored and the task is only queued, unlike Bukkit, which runs it
	 * on the main thread after the delay in ticks and returns a task id.
	 */
	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.add(task);
	}

	public JavaPlugin load() throws Exception {
		Yaml yaml = new Yaml();
		Map<String, Object> description = yaml.load(Server.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.server = this;
		plugin.description = description;
		plugin.defaults = yaml.load(Server.class.getResourceAsStream("/config.yml"));
		plugin.file = new File("plugins/" + description.get("name") + "/config.yml");
		if (plugin.file.exists()) {
			plugin.values.putAll(yaml.load(new String(Files.readAllBytes(plugin.file.toPath()))));
		}
		return plugin;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		JavaPlugin plugin = server.load();
		plugin.onEnable();
		Runnable task;
		while ((task = server.tasks.poll(5, TimeUnit.SECONDS)) != null) {
			task.run();
		}
		plugin.onDisable();
	}
}
