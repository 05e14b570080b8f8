package drop;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	
	// Registers the block break listener when the server enables the plugin
	@Override
	public void onEnable() {
		// Listeners get no events until registered here.
		Bukkit.getPluginManager().registerEvents(new Listeners(), this);
	}
	
}
