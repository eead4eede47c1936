// Stand-in for Bukkit's RegisteredServiceProvider: Bukkit is a host program that no registry here serves.
package org.bukkit.plugin;

public class RegisteredServiceProvider<T> {
	private T provider;

	/**
	 * Only the provider is kept, unlike Bukkit, whose constructor also takes the service class,
	 * priority and owning plugin.
	 */
	public RegisteredServiceProvider(T provider) {
		this.provider = provider;
	}

	public T getProvider() {
		return provider;
	}
}
