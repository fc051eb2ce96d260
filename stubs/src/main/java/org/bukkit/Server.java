// Stand-in for a Minecraft server: loads plug-ins from their plugin.yml and runs the start's lines.
package org.bukkit;

import github.scarsz.discordsrv.DiscordSRV;
import github.scarsz.discordsrv.util.DiscordUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final File folder;
    private final Consumer<String> out;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new HashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public void sendMessage(String message) {
            print("to CONSOLE: " + message);
        }
    };

    public Server(File folder, Consumer<String> out) {
        this.folder = folder;
        this.out = out;
        Bukkit.server = this;
    }

    // java -jar server-stubs.jar PLUGIN.jar [--no-discordsrv], then the lines of the README.
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out::println);
        if (!Arrays.asList(args).contains("--no-discordsrv")) {
            server.addDiscordSRV();
        }
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                if (!line.isBlank()) {
                    server.run(line);
                }
            } catch (RuntimeException e) {
                server.print("error: " + e);
            }
        }
        server.stop();
    }

    public void addDiscordSRV() {
        enable(new DiscordSRV(), Map.of("name", "DiscordSRV"));
    }

    public JavaPlugin load(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        Object plugin = loader.loadClass(description.get("main").toString()).getConstructor().newInstance();
        return enable((JavaPlugin) plugin, description);
    }

    private JavaPlugin enable(JavaPlugin plugin, Map<String, Object> description) {
        plugin.init(this, description);
        pluginManager.enablePlugin(plugin);
        return plugin;
    }

    public void run(String line) {
        String[] words = line.split(" ", 3);
        switch (words[0]) {
            case "player" -> dispatch(getPlayer(words[1]), words[2]);
            case "console" -> dispatch(console, line.substring("console ".length()));
            case "tab" -> print("completions: " + complete(getPlayer(words[1]), words[2]));
            case "click" -> click(getPlayer(words[1]), Integer.parseInt(words[2]));
            case "op" -> getPlayer(words[1]).setOp(true);
            case "link" -> DiscordSRV.getPlugin().getAccountLinkManager().link(words[2], getPlayer(words[1]).getUniqueId());
            case "role" -> {
                String[] ids = words[2].split(" ");
                DiscordUtil.getJda().getOrCreateGuild(ids[1]).getOrCreateMember(words[1]).addRole(ids[0]);
            }
            default -> print("unknown line: " + line);
        }
    }

    public void stop() {
        List<JavaPlugin> plugins = new ArrayList<>(pluginManager.getPlugins());
        Collections.reverse(plugins);
        plugins.forEach(pluginManager::disablePlugin);
    }

    /**
     * A command that no enabled plug-in declares, such as a reward command, is printed as run.
     */
    public boolean dispatch(CommandSender sender, String commandLine) {
        // Returns true for a command that no plug-in declares, where Bukkit's dispatchCommand
        // returns false.
        String[] words = commandLine.replaceFirst("^/", "").split(" ", -1);
        PluginCommand command = pluginManager.getCommand(words[0]);
        if (command == null) {
            print(sender.getName() + " ran: " + commandLine);
            return true;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private List<String> complete(CommandSender sender, String commandLine) {
        String[] words = commandLine.replaceFirst("^/", "").split(" ", -1);
        PluginCommand command = pluginManager.getCommand(words[0]);
        return command == null ? List.of() : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private void click(Player player, int rawSlot) {
        if (player.getOpenInventory() == null) {
            print(player.getName() + " has no inventory open");
            return;
        }
        InventoryClickEvent event = new InventoryClickEvent(player.getOpenInventory(), rawSlot);
        pluginManager.callEvent(event);
        print("click cancelled: " + event.isCancelled());
    }

    public Player getPlayer(String name) {
        // Makes a player for any unknown name, where Bukkit's getPlayer gives null for anyone not
        // online.
        return players.computeIfAbsent(name, key -> new Player(this, key));
    }

    /**
     * For players who are not operators: only a plugin.yml default of true grants a permission.
     */
    public boolean isGrantedByDefault(String permission) {
        // A declared default of op or not op counts as false here, while Bukkit grants op to
        // operators and not op to everyone else.
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            if (plugin.getDescription().get("permissions") instanceof Map<?, ?> permissions
                    && permissions.get(permission) instanceof Map<?, ?> declared) {
                return Boolean.TRUE.equals(declared.get("default"));
            }
        }
        return false;
    }

    public void print(String line) {
        out.accept(line);
    }

    public File getFolder() {
        return folder;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public CommandSender getConsoleSender() {
        return console;
    }
}
