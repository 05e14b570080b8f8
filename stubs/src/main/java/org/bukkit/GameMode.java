// Stand-in for the Minecraft server's Bukkit API.
package org.bukkit;

/**
 * Bukkit also has ADVENTURE.
 */
public enum GameMode { SURVIVAL, CREATIVE }
