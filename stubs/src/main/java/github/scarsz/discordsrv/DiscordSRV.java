// Stand-in for the DiscordSRV plug-in: its account links and its bot's Discord guilds, kept in memory.
package github.scarsz.discordsrv;

import github.scarsz.discordsrv.dependencies.jda.api.JDA;
import github.scarsz.discordsrv.objects.managers.AccountLinkManager;

import org.bukkit.plugin.java.JavaPlugin;

public class DiscordSRV extends JavaPlugin {

    private static DiscordSRV plugin;

    private final AccountLinkManager accountLinkManager = new AccountLinkManager();
    private final JDA jda = new JDA();

    public DiscordSRV() {
        plugin = this;
    }

    public static DiscordSRV getPlugin() {
        return plugin;
    }

    public AccountLinkManager getAccountLinkManager() {
        return accountLinkManager;
    }

    public JDA getJda() {
        return jda;
    }
}
