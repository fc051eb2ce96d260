/*
 * Runs the Bukkit plugin: it loads config.yml, messages.yml and data.yml, stops itself if
 * DiscordSRV is absent, then builds the shared services and registers the commands and the GUI
 * click listener. The services are built in dependency order. The DiscordSRV hook, cooldown
 * manager and GuiGuard exist before ClaimService receives them, and the same GuiGuard instance
 * goes to GuiListener, so both work on one set of per-player locks. Other classes reach the
 * services and both YAML configurations through the getters. reloadPlugin re-reads the files from
 * disk, and onDisable writes data.yml back.
 */
package com.zenlavia.nitroboostclaim;

import com.zenlavia.nitroboostclaim.commands.BoostClaimTabCompleter;
import com.zenlavia.nitroboostclaim.commands.Claim;
import com.zenlavia.nitroboostclaim.commands.NitroBooster;
import com.zenlavia.nitroboostclaim.gui.GuiBuilder;
import com.zenlavia.nitroboostclaim.gui.GuiGuard;
import com.zenlavia.nitroboostclaim.gui.GuiListener;
import com.zenlavia.nitroboostclaim.service.ClaimService;
import com.zenlavia.nitroboostclaim.service.CooldownManager;
import com.zenlavia.nitroboostclaim.srvhook.DiscordSRVHook;
import com.zenlavia.nitroboostclaim.util.MessageUtil;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class MainClass extends JavaPlugin {

    private File messagesFile;
    private FileConfiguration messages;

    private File dataFile;
    private FileConfiguration data;

    private DiscordSRVHook discordSRVHook;
    private ClaimService claimService;
    private GuiBuilder guiBuilder;
    private MessageUtil messageUtil;

    private CooldownManager cooldownManager;
    private GuiGuard guiGuard;

    @Override
    public void onEnable() {
        // Copies the bundled config.yml only when none exists yet, so a server's edited config is
        // kept.
        saveDefaultConfig();

        // The files must exist before they are loaded: messages.yml is copied from the jar, while
        // data.yml starts out as an empty file.
        createMessagesFile();
        createDataFile();

        loadMessages();
        loadDataFile();

        // The files are loaded before this check, so the message and data getters return loaded
        // configurations even after an early disable; the services stay null in that case.
        if (getServer().getPluginManager().getPlugin("DiscordSRV") == null) {
            getLogger().severe("DiscordSRV was not found! This plugin requires DiscordSRV.");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }

        this.messageUtil = new MessageUtil(this);
        this.discordSRVHook = new DiscordSRVHook(this);
        this.cooldownManager = new CooldownManager(this);
        this.guiGuard = new GuiGuard();
        this.claimService = new ClaimService(this, discordSRVHook, cooldownManager, guiGuard);
        this.guiBuilder = new GuiBuilder(this);

        // getCommand returns null for a command not declared in plugin.yml, and the check avoids a
        // NullPointerException there.
        if (getCommand("boostclaim") != null) {
            getCommand("boostclaim").setExecutor(new Claim(this));
            getCommand("boostclaim").setTabCompleter(new BoostClaimTabCompleter());
        }

        if (getCommand("nitrobooster") != null) {
            getCommand("nitrobooster").setExecutor(new NitroBooster(this));
        }

        // The listener gets the same GuiGuard that ClaimService holds, so a lock taken on a click
        // is visible to the claim logic.
        getServer().getPluginManager().registerEvents(new GuiListener(this, guiGuard), this);

        getLogger().info("NitroBoostClaim enabled.");
    }

    @Override
    public void onDisable() {
        // guiGuard is null when onEnable returned early because DiscordSRV was missing.
        if (guiGuard != null) {
            guiGuard.clear();
        }
        saveDataFile();
        getLogger().info("NitroBoostClaim disabled.");
    }

    /**
     * loadDataFile replaces the in-memory data with what is on disk, so changes not yet written by
     * saveDataFile are dropped by a reload.
     */
    public void reloadPlugin() {
        reloadConfig();
        loadMessages();
        loadDataFile();
        if (guiGuard != null) {
            guiGuard.clear();
        }
    }

    private void createMessagesFile() {
        messagesFile = new File(getDataFolder(), "messages.yml");
        if (!messagesFile.exists()) {
            saveResource("messages.yml", false);
        }
    }

    private void loadMessages() {
        messages = YamlConfiguration.loadConfiguration(messagesFile);
    }

    /**
     * No bundled resource is used here; on IOException the error is only logged and startup
     * continues with whatever loadConfiguration can read.
     */
    private void createDataFile() {
        dataFile = new File(getDataFolder(), "data.yml");
        if (!dataFile.exists()) {
            try {
                if (!getDataFolder().exists()) {
                    getDataFolder().mkdirs();
                }
                dataFile.createNewFile();
            } catch (IOException e) {
                getLogger().severe("Could not create data.yml");
                e.printStackTrace();
            }
        }
    }

    private void loadDataFile() {
        data = YamlConfiguration.loadConfiguration(dataFile);
    }

    /**
     * Public so other classes can persist their edits to getDataFile(); failures are logged, not
     * thrown.
     */
    public void saveDataFile() {
        try {
            data.save(dataFile);
        } catch (IOException e) {
            getLogger().severe("Could not save data.yml");
            e.printStackTrace();
        }
    }

    public FileConfiguration getMessages() {
        return messages;
    }

    /**
     * Returns the live configuration rather than the File; edits reach disk only through
     * saveDataFile.
     */
    public FileConfiguration getDataFile() {
        return data;
    }

    public DiscordSRVHook getDiscordSRVHook() {
        return discordSRVHook;
    }

    public ClaimService getClaimService() {
        return claimService;
    }

    public GuiBuilder getGuiBuilder() {
        return guiBuilder;
    }

    public MessageUtil getMessageUtil() {
        return messageUtil;
    }

    public CooldownManager getCooldownManager() {
        return cooldownManager;
    }

    public GuiGuard getGuiGuard() {
        return guiGuard;
    }
}
