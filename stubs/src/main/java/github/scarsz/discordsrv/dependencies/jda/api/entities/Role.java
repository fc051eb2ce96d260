// Stand-in for a JDA Role of a guild.
package github.scarsz.discordsrv.dependencies.jda.api.entities;

public class Role {

    private final String id;

    public Role(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
