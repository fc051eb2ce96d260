// Stand-in for a JDA Member: a Discord user in a guild, with the roles given there.
package github.scarsz.discordsrv.dependencies.jda.api.entities;

import java.util.ArrayList;
import java.util.List;

public class Member {

    private final List<Role> roles = new ArrayList<>();

    public List<Role> getRoles() {
        return roles;
    }

    public void addRole(String roleId) {
        roles.add(new Role(roleId));
    }
}
