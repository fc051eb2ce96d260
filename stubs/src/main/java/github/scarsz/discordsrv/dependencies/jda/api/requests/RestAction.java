// Stand-in for a JDA RestAction: a request to Discord, answered when completed.
package github.scarsz.discordsrv.dependencies.jda.api.requests;

public interface RestAction<T> {

    T complete();
}
