// Stand-in for Vault's Economy: Vault is a host plug-in that no registry here serves. HealMe only looks it up.
package net.milkbowl.vault.economy;

/**
 * Empty here, unlike Vault's Economy, which declares account and balance methods.
 */
public interface Economy {
}
