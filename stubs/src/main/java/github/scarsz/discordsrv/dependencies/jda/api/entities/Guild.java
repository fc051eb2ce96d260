// Stand-in for a JDA Guild: a Discord server and its members.
package github.scarsz.discordsrv.dependencies.jda.api.entities;

import github.scarsz.discordsrv.dependencies.jda.api.requests.RestAction;

import java.util.HashMap;
import java.util.Map;

public class Guild {

    private final Map<String, Member> members = new HashMap<>();

    /**
     * Completing it fails for an id that is not a member of this guild, as Discord does.
     */
    public RestAction<Member> retrieveMemberById(String id) {
        return () -> {
            if (!members.containsKey(id)) {
                throw new IllegalStateException("10007: Unknown Member " + id);
            }
            return members.get(id);
        };
    }

    public Member getOrCreateMember(String id) {
        return members.computeIfAbsent(id, key -> new Member());
    }
}
