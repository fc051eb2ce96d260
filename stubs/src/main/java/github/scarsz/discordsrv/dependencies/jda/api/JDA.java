// Stand-in for the JDA bot connection inside DiscordSRV: the Discord guilds that the bot is in.
package github.scarsz.discordsrv.dependencies.jda.api;

import github.scarsz.discordsrv.dependencies.jda.api.entities.Guild;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JDA {

    private final Map<String, Guild> guilds = new LinkedHashMap<>();

    public Guild getGuildById(String id) {
        return guilds.get(id);
    }

    public List<Guild> getGuilds() {
        return new ArrayList<>(guilds.values());
    }

    public Guild getOrCreateGuild(String id) {
        return guilds.computeIfAbsent(id, key -> new Guild());
    }
}
