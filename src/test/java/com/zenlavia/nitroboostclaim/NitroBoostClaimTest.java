/*
 * Drives the plug-in only through text lines fed to org.bukkit.Server and compares what it prints,
 * as players and the console would see it. Expected messages are read from the messages.yml that
 * the plug-in wrote, so the tests do not hard-code the bundled texts. start must run before run,
 * edit or file, and edit saves a file and then reloads it through the console.
 */
package com.zenlavia.nitroboostclaim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenlavia.nitroboostclaim.util.ColorUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Loads the plug-in into the stand-in server of stubs/, as the start does, and runs the start's lines.
class NitroBoostClaimTest {

    /**
     * Steve's key in data.yml: the UUID is built from "OfflinePlayer:" plus the name, as
     * Player.getUniqueId does, so it is the same key the plug-in writes.
     */
    private static final String STEVE = "players." + UUID.nameUUIDFromBytes("OfflinePlayer:Steve".getBytes());

    @TempDir
    File dir;

    /**
     * Lines printed by the server; start adds to it without clearing, while run clears it first.
     */
    private final List<String> out = new ArrayList<>();
    private Server server;

    /**
     * DiscordSRV is enabled first so it is present when the plug-in starts; the result is whether
     * the plug-in stayed enabled.
     */
    private boolean start(boolean discordSRV) throws Exception {
        server = new Server(dir, out::add);
        if (discordSRV) {
            server.addDiscordSRV();
        }
        return server.load(getClass().getClassLoader()).isEnabled();
    }

    /**
     * Returns out itself, not a copy, so each result must be checked before the next run or edit
     * clears it.
     */
    private List<String> run(String... lines) {
        out.clear();
        for (String line : lines) {
            server.run(line);
        }
        return out;
    }

    private File file(String name) {
        return new File(dir, "plugins/NitroBoostClaim/" + name);
    }

    // Sets keys of a file, as an admin edits it, and reloads from the console.
    private List<String> edit(String name, Object... pathsAndValues) throws Exception {
        FileConfiguration yaml = YamlConfiguration.loadConfiguration(file(name));
        // Arguments alternate path and value, so they must come in pairs.
        for (int i = 0; i < pathsAndValues.length; i += 2) {
            yaml.set((String) pathsAndValues[i], pathsAndValues[i + 1]);
        }
        yaml.save(file(name));
        return run("console boostclaim reload");
    }

    private String message(String receiver, String key) {
        FileConfiguration messages = YamlConfiguration.loadConfiguration(file("messages.yml"));
        // A key missing from messages.yml counts as empty, so with no PREFIX the result is just
        // "to " plus the receiver and the coloured text.
        return "to " + receiver + ": " + ColorUtil.legacy(messages.getString("PREFIX", "") + messages.getString(key, ""));
    }

    private List<String> says(String receiver, String key) {
        return List.of(message(receiver, key));
    }

    /**
     * Steve gets Discord id 1234, which holds role 777 in guild 999, so a claim by Steve succeeds
     * with the bundled GUILD-ID.
     */
    private void startWithBooster() throws Exception {
        start(true);
        edit("config.yml", "BOOSTER-ROLE-ID", "777");
        run("link Steve 1234", "role 1234 777 999");
    }

    private List<String> claimed() {
        // The bundled reward command, run by the console with Steve's name, then REWARD-CLAIMED.
        return List.of("CONSOLE ran: give Steve diamond 1", message("Steve", "REWARD-CLAIMED"));
    }

    @Test
    void startMakesTheFilesAndAnswersBothCommands() throws Exception {
        assertTrue(start(true));
        assertEquals(List.of("log INFO [NitroBoostClaim] NitroBoostClaim enabled."), out);
        assertTrue(file("config.yml").exists() && file("messages.yml").exists() && file("data.yml").exists());
        assertEquals(says("Steve", "ACCOUNT-NOT-LINKED"), run("player Steve /boostclaim"));
        assertEquals("Steve opened \"Nitro Booster\", size 54", run("player Steve /nitrobooster").get(0));
    }

    @Test
    void startWithoutDiscordSRVDisablesThePlugin() throws Exception {
        assertFalse(start(false));
        assertEquals("log SEVERE [NitroBoostClaim] DiscordSRV was not found! This plugin requires DiscordSRV.", out.get(0));
        // Once the plug-in is disabled its commands are unknown, so the server only prints the
        // line as run.
        assertEquals(List.of("Steve ran: /boostclaim"), run("player Steve /boostclaim"));
    }

    @Test
    void claimRunsTheRewardsAndRecordsTheClaim() throws Exception {
        startWithBooster();
        assertEquals(claimed(), run("player Steve /boostclaim"));
        assertTrue(YamlConfiguration.loadConfiguration(file("data.yml")).getBoolean(STEVE + ".claimed", false));
    }

    @Test
    void reloadAppliesAChangedConfig() throws Exception {
        startWithBooster();
        assertEquals(says("CONSOLE", "RELOADED"), edit("config.yml", "REWARD-COMMANDS", List.of("eco give {player} 5")));
        assertEquals("CONSOLE ran: eco give Steve 5", run("player Steve /boostclaim").get(0));
    }

    @Test
    void helpSendsTheHelpLines() throws Exception {
        start(true);
        List<String> expected = new ArrayList<>();
        for (String line : YamlConfiguration.loadConfiguration(file("messages.yml")).getStringList("HELP")) {
            // Help lines carry no PREFIX, unlike message().
            expected.add("to Steve: " + ColorUtil.legacy(line));
        }
        assertEquals(4, expected.size());
        assertEquals(expected, run("op Steve", "player Steve /boostclaim HELP"));
    }

    @Test
    void tabCompletesTheFirstArgument() throws Exception {
        start(true);
        // The trailing space gives one empty argument, which matches both subcommands; with two
        // arguments nothing is offered.
        assertEquals(List.of("completions: [help, reload]"), run("tab Steve /boostclaim "));
        assertEquals(List.of("completions: [reload]"), run("tab Steve /boostclaim RE"));
        assertEquals(List.of("completions: []"), run("tab Steve /boostclaim help "));
    }

    @Test
    void nitroBoosterOpensTheGuiOfConfig() throws Exception {
        start(true);
        edit("config.yml", "GUI-SETTINGS.TITLE", "&5Boost", "GUI-SETTINGS.SIZE", 27, "GUI-SETTINGS.FILLER",
                "gray_stained_glass_pane", "GUI-SETTINGS.CLAIM-SLOT", 13, "GUI-SETTINGS.NAME", "&dClaim",
                "GUI-SETTINGS.LORE", List.of("&7one", "two"));
        List<String> gui = run("player Steve /nitrobooster");
        // One header line plus all 27 slots, since the filler takes every slot but the claim slot;
        // index 14 is therefore slot 13.
        assertEquals(28, gui.size());
        assertEquals("Steve opened \"\u00A75Boost\", size 27", gui.get(0));
        // Filler panes are named " " and have no lore.
        assertEquals("  slot 0: GRAY_STAINED_GLASS_PANE \" \" lore null", gui.get(1));
        // The & codes are converted in the name and in each lore line; BLUE_DYE is the bundled
        // material, which this edit leaves alone.
        assertEquals("  slot 13: BLUE_DYE \"\u00A7dClaim\" lore [\u00A77one, two]", gui.get(14));
    }

    @Test
    void clickOnTheClaimSlotClaimsAndAnyOtherIsCancelled() throws Exception {
        startWithBooster();
        run("player Steve /nitrobooster");
        assertEquals(List.of("click cancelled: true"), run("click Steve 21"));
        // Slot 22 is the bundled claim slot: the inventory closes before the reward runs, and the
        // click is still cancelled.
        assertEquals(List.of("Steve closed the inventory", claimed().get(0), claimed().get(1), "click cancelled: true"),
                run("click Steve 22"));
    }

    @Test
    void aClaimOutlastsARestart() throws Exception {
        startWithBooster();
        edit("config.yml", "COOLDOWN.MODE", "ONCE");
        assertEquals(claimed(), run("player Steve /boostclaim"));
        server.stop();
        start(true);
        // The restart keeps the folder, so data.yml survives, but DiscordSRV links live in memory
        // and must be set again.
        run("link Steve 1234", "role 1234 777 999");
        assertEquals(says("Steve", "ALREADY-CLAIMED"), run("player Steve /boostclaim"));
    }

    @Test
    void onlyALinkedMemberWithTheBoosterRoleOfTheGuildClaims() throws Exception {
        start(true);
        run("link Steve 1234", "role 1234 777 999", "role 1234 111 500", "link Alex 42");
        assertEquals(says("Bob", "ACCOUNT-NOT-LINKED"), run("player Bob /boostclaim"));
        // BOOSTER-ROLE-ID is blank in the bundled config.yml.
        assertEquals(says("Steve", "NO-ROLE-FOUND"), run("player Steve /boostclaim"));
        edit("config.yml", "BOOSTER-ROLE-ID", "777");
        // Alex is linked but is a member of no guild.
        assertEquals(says("Alex", "NO-ROLE-FOUND"), run("player Alex /boostclaim"));
        edit("config.yml", "GUILD-ID", "500");
        // In guild 500 Steve holds only role 111, not 777.
        assertEquals(says("Steve", "NO-ROLE-FOUND"), run("player Steve /boostclaim"));
        edit("config.yml", "GUILD-ID", " ");
        // A blank GUILD-ID lets role 777 in guild 999 count.
        assertEquals(claimed(), run("player Steve /boostclaim"));
    }

    @Test
    void cooldownRefusesUntilItEndsUnlessDisabled() throws Exception {
        startWithBooster();
        // With 180 s, a claim 55.5 s ago leaves 124.5 s, shown as 2m 4s, and one 175.5 s ago
        // leaves 4.5 s, shown as 4s; the half seconds keep the text steady while milliseconds pass
        // after now is read.
        long now = System.currentTimeMillis();
        edit("config.yml", "COOLDOWN.SECONDS", 180);
        edit("data.yml", STEVE + ".last-claim", now - 55_500);
        assertEquals(List.of(message("Steve", "ON-COOLDOWN").replace("{time}", "2m 4s")), run("player Steve /boostclaim"));
        edit("data.yml", STEVE + ".last-claim", now - 175_500);
        assertEquals(List.of(message("Steve", "ON-COOLDOWN").replace("{time}", "4s")), run("player Steve /boostclaim"));
        // At a full 180 s the cooldown is over and the claim runs.
        edit("data.yml", STEVE + ".last-claim", now - 180_000);
        assertEquals(claimed(), run("player Steve /boostclaim"));
        edit("config.yml", "COOLDOWN.ENABLED", false);
        assertEquals(claimed(), run("player Steve /boostclaim"));
    }

    @Test
    void permissionsAndPlayerOnlyAreChecked() throws Exception {
        start(true);
        assertEquals(List.of(message("CONSOLE", "PLAYER-ONLY"), message("CONSOLE", "PLAYER-ONLY")),
                run("console boostclaim", "console nitrobooster"));
        assertEquals(List.of(message("Steve", "NO-PERMISSION"), message("Steve", "NO-PERMISSION")),
                run("player Steve /boostclaim reload", "player Steve /boostclaim help"));
        // A player with no permission at all, so the plain claim and /nitrobooster are refused
        // too.
        Player denied = new Player(server, "Alex") {
            @Override
            public boolean hasPermission(String permission) {
                return false;
            }
        };
        out.clear();
        server.dispatch(denied, "/boostclaim");
        server.dispatch(denied, "/nitrobooster");
        assertEquals(List.of(message("Alex", "NO-PERMISSION"), message("Alex", "NO-PERMISSION")), out);
    }

    @Test
    void guiFallsBackOnABadSizeSlotOrMaterial() throws Exception {
        startWithBooster();
        // Every value is invalid: size 20 is not a multiple of 9, slot 60 lies past the last slot,
        // and neither name is in Material, so each falls back.
        edit("config.yml", "GUI-SETTINGS.SIZE", 20, "GUI-SETTINGS.CLAIM-SLOT", 60, "GUI-SETTINGS.MATERIAL", "DIAMOND",
                "GUI-SETTINGS.FILLER", "NOT_A_BLOCK");
        List<String> gui = run("player Steve /nitrobooster");
        assertEquals("Steve opened \"Nitro Booster\", size 54", gui.get(0));
        assertEquals("  slot 0: GRAY_STAINED_GLASS_PANE \" \" lore null", gui.get(1));
        assertTrue(gui.get(23).startsWith("  slot 22: BLUE_DYE "));
        assertTrue(run("click Steve 22").containsAll(claimed()));
        edit("config.yml", "GUI-SETTINGS.SIZE", 60, "GUI-SETTINGS.CLAIM-SLOT", 53);
        // Size 60 also gives 54, and slot 53, the last one, is kept; index 54 is slot 53 after the
        // header.
        assertTrue(run("player Steve /nitrobooster").get(54).startsWith("  slot 53: BLUE_DYE "));
        edit("config.yml", "GUI-SETTINGS.SIZE", 5, "GUI-SETTINGS.CLAIM-SLOT", 4);
        // A size of 5 gives 9, while 20 and 60 gave 54.
        assertEquals("Steve opened \"Nitro Booster\", size 9", run("player Steve /nitrobooster").get(0));
    }
}
