// Stand-in for DiscordSRV's AccountLinkManager: which Discord id each Minecraft account is linked to.
package github.scarsz.discordsrv.objects.managers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AccountLinkManager {

    private final Map<UUID, String> discordIds = new HashMap<>();

    public void link(String discordId, UUID uuid) {
        discordIds.put(uuid, discordId);
    }

    public String getDiscordId(UUID uuid) {
        return discordIds.get(uuid);
    }
}
