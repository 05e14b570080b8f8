// Stand-in for the Minecraft server's Bukkit API.
package org.bukkit.plugin;

public interface Plugin {}
