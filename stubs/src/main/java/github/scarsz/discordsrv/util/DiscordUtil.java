// Stand-in for DiscordSRV's DiscordUtil: access to the bot's connection to Discord.
package github.scarsz.discordsrv.util;

import github.scarsz.discordsrv.DiscordSRV;
import github.scarsz.discordsrv.dependencies.jda.api.JDA;

public final class DiscordUtil {

    private DiscordUtil() {
    }

    public static JDA getJda() {
        return DiscordSRV.getPlugin().getJda();
    }
}
