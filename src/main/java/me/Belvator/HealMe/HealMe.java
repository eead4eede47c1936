/*
 * Bukkit plugin entry point that, on enable, tries to hook a Vault economy provider, saves the
 * default config and, if CheckForLatestVersion is set, starts a background thread that asks
 * VersionChecker for the latest version. When no economy provider is found, a true EconomyEnabled
 * setting is forced to false and saved. A newer version is reported by scheduling a VC runnable on
 * the server's main thread rather than logging from the checker thread.
 */
package me.Belvator.HealMe;

import java.net.MalformedURLException;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class HealMe extends JavaPlugin {
	Logger logger = Logger.getLogger("Minecraft");
	public VersionChecker vm = new VersionChecker();
	public String latestversion;
	
	/**
	 * Set only by setupEconomy when a provider is registered; stays null otherwise.
	 */
	public static Economy econ = null;
	public static HealMe plugin;
	/**
	 * Starts true so the first setupEconomy call checks that the Vault plugin is loaded; set false
	 * once that setup fails.
	 */
	boolean vault = true;
	
	public void onDisable() {
		logger.info("[HealMe] v" + this.getDescription().getVersion() + " has been Disabled!");
	}
	
	public void onEnable() {
		boolean vcOn = this.getConfig().getBoolean("CheckForLatestVersion");
		
		// The failure branch repeats the config save and version-check start of the normal path,
		// then returns early.
		if (!setupEconomy()) {
			logger.info("[HealMe] HeaMe requires Vault for Economyes to be used.");
			logger.info("[HealMe] If you want to use Economy option for HealMe, Get Vault");
			logger.info("[HealMe] Go to dev.bukkit.org/server-mods/healme for more info");
			logger.info("[HealMe] v" + this.getDescription().getVersion() + " has been Enabled!");
			this.getConfig().options().copyDefaults(true);
    		this.saveConfig();
    		vault = false;
    		if (vcOn) {
    			VCThread check = new VCThread(this);
    			check.start();
    		}
    		else {
    			logger.info("[HealMe] Version checker is disabled!");
    		}
			boolean econenabled = this.getConfig().getBoolean("EconomyEnabled");
			if (econenabled) {
				//Disable Economy option
				this.getConfig().set("EconomyEnabled", false);
				this.saveConfig();
				logger.warning("[HealMe] Vault was not found but the Economy Option was set to True");
				logger.warning("[HealMe] This was Auto-Matically set to False, If you want to use Economy");
				logger.warning("[HealMe] Then you must Install Vault, Go to dev.bukkit.org/server-mods/healme");
			}
    		return;
		}
		else {
			vault = true;
		}
		
		logger.info("[HealMe] v" + this.getDescription().getVersion() + " has been Enabled!");
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
		
		if (vcOn) {
			VCThread check = new VCThread(this);
			check.start();
		}
		else {
			logger.info("[HealMe] Version checker is disabled!");
		}
	}
	
	private class VC implements Runnable {
		private String message;
		private VC(String message)
		{
			this.message = message;
		}
		public void run() {
			logger.info("[HealMe] " + message);
		}
	}
	
	private class VCThread extends Thread {
		  private HealMe healme;

		  private VCThread(HealMe plugin)
		  {
		    this.healme = plugin;
		  }

		  public void run() {
		    try {
		      // Written from this background thread into the plugin's shared field.
		      latestversion = vm.getLatestVersion();
				
		      if (latestversion == null) {	    	  
		    	  logger.info("[HealMe] Could not find a new Version than " + getDescription().getVersion() + ".");
		      }
		      else if (vm.compareVersion(latestversion, healme.getDescription().getVersion())) {
		          // A delay of 0 runs the message on the next server tick on the main thread.
		          healme.getServer().getScheduler().scheduleSyncDelayedTask(healme, new VC("New version of HealMe available: " + latestversion + ". You have version " + getDescription().getVersion()), 0);
		      }
		    } catch (MalformedURLException mue) {
		    	logger.info("[HealMe] HealMe could not find a newer Version!");
		    }

		    stop();
		  }
	}
	
	private boolean setupEconomy() {
        // When vault is false the plugin lookup is skipped and only the service registration
        // decides.
        if (vault && getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }
    
    /**
     * True for any text Integer.parseInt accepts, such as "-12"; false for "12.5", null or
     * "3000000000", which is beyond int range.
     */
    public boolean isInteger(String input) {
        try {
            Integer.parseInt(input);
            return true;
        }
        catch(Exception ex) {
            return false;
        }
    }
}
