/*
 * Drives the whole plug-in through a StandInServer in a fresh temporary folder, feeding it console
 * lines and comparing what it prints. Besides the output, the tests check the players' names, the
 * nick in the plug-in's player cache and the PlayerStats row read back over JDBC, so each check
 * shows how far a nick has got.
 */
package com.melmeto.nick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.melmeto.nick.listeners.bukkit.onGlobal;
import com.melmeto.nick.mysql.MySQL;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInPlayer;
import standin.StandInServer;

/** Each job of shared/JOBS.md, run through the plug-in as the stand-in server loads it. */
public class NickTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInServer server;

    /**
     * The server is created and enabled on the first call only, so files a test writes before its
     * first run are read at enable. The text returned covers just this call's lines, since the
     * buffer is reset first.
     */
    private String run(String... lines) throws Exception {
        output.reset();
        if (server == null) {
            server = new StandInServer(folder.getRoot(), new PrintStream(output, true, "UTF-8"));
            server.enable();
        }
        for (String line : lines) server.run(line);
        return output.toString("UTF-8");
    }

    private File dataFile(String name) {
        File file = new File(folder.getRoot(), "plugins/Nick/" + name);
        file.getParentFile().mkdirs();
        return file;
    }

    /**
     * Uses a connection of its own and looks the row up by the UUID a StandInPlayer with that
     * login gets, which depends only on the name, so a player who has quit can still be found. No
     * row gives null.
     */
    private String storedNick(String url, String login) throws SQLException {
        try (Connection connection = DriverManager.getConnection(url, "nick", "nick");
             PreparedStatement statement = connection.prepareStatement("SELECT * FROM PlayerStats WHERE UUID=?")) {
            statement.setString(1, new StandInPlayer(login, null).getUniqueId().toString());
            ResultSet row = statement.executeQuery();
            if (!row.next()) return null;
            if (url.startsWith("jdbc:mysql")) assertTrue(row.getInt("ID") > 0);
            return row.getString("Nick");
        }
    }

    private String storedNick(String login) throws SQLException {
        return storedNick("jdbc:sqlite:" + dataFile("nick.db"), login);
    }

    /**
     * The nick in the cache, which can differ from the stored one until it is written out.
     */
    private String cachedNick(String login) {
        return ((Main) server.plugin).getPlayerManager().getPlayer(server.player(login).getUniqueId()).getNick();
    }

    @After
    public void stop() throws Exception {
        if (server != null) server.disable();
    }

    @Test
    public void enableCopiesTheFilesKeepsAnEditedOneAndCreatesTheTable() throws Exception {
        Files.writeString(dataFile("Nicks.yml").toPath(), "RandomNicks: [Only]\n");
        assertTrue(run().contains("Loading DzNick 1.0"));
        assertTrue(dataFile("Settings.yml").exists() && dataFile("Lang.yml").exists());
        assertEquals("RandomNicks: [Only]\n", Files.readString(dataFile("Nicks.yml").toPath()));
        // No one has joined, so there is no row, but the query only succeeds if enabling created
        // the table.
        assertEquals(null, storedNick("Alice"));
        run("join Alice nick.use", "Alice /nick");
        assertEquals("Only", server.player("Alice").getName());
    }

    @Test
    public void joinStoresHoldersWithoutNickAndHidesOnlyTheirJoinMessage() throws Exception {
        // Starting the server first keeps the enable output out of the next comparison, where only
        // Carol's join message may appear.
        run();
        assertEquals("Carol joined the game\n", run("join Alice nick.use", "join Carol"));
        assertEquals("none", storedNick("Alice"));
        assertEquals(null, storedNick("Carol"));
    }

    @Test
    public void nickNameRenamesThePlayerForEveryone() throws Exception {
        run("join Alice nick.use", "join Carol");
        assertEquals("[Alice] \u00A7aYour nick has been set.\n", run("Alice /nick Bob"));
        assertEquals("Bob", server.player("Alice").getName());
        assertEquals("Bob", server.player("Alice").getDisplayName());
        // Util.rename hides and shows Alice again for every online player, and showPlayer records
        // her new profile name in what Carol was sent.
        assertEquals("Bob", server.player("Carol").shownNames.get(server.player("Alice").getUniqueId()));
        assertEquals("Bob", cachedNick("Alice"));
    }

    @Test
    public void nickMistakesOnlyGetTheirAnswer() throws Exception {
        run("join Eve", "join Alice nick.use");
        assertEquals("[Eve] \u00A7cYou do not have permission to use this command.\n", run("Eve /nick X"));
        assertEquals("Eve", server.player("Eve").getName());
        // Two arguments make the executor return false, so PluginCommand sends the declared usage.
        assertEquals("[Alice] /nick [name]\n", run("Alice /nick a b"));
        // Reset by hand because server.command bypasses run; from the console the command must
        // print nothing.
        output.reset();
        server.command(Bukkit.getConsoleSender(), "nick", new String[] {"X"});
        assertEquals("", output.toString());
    }

    @Test
    public void randomNickWorksForAPlayerGivenThePermissionAfterJoining() throws Exception {
        run("join Alice");
        // Granted only after the join, when the join handler has already seen Alice without it.
        server.player("Alice").permissions.add("nick.use");
        assertEquals("[Alice] \u00A7aYou have been given a random nick.\n", run("Alice /nick"));
        assertTrue(List.of("Shadow", "Pixel", "Comet", "Falcon").contains(server.player("Alice").getName()));
    }

    @Test
    public void unnickRestoresTheDefaultName() throws Exception {
        run("join Alice nick.use", "Alice /nick Bob");
        assertEquals("[Alice] \u00A7aYour nick has been removed.\n", run("Alice /unnick"));
        assertEquals("Alice", server.player("Alice").getName());
        assertEquals("Alice", server.player("Alice").getDisplayName());
        run("quit Alice");
        assertEquals("none", storedNick("Alice"));
        run("join Carol");
        server.player("Carol").permissions.add("nick.use");
        assertEquals("[Carol] \u00A7aYour nick has been removed.\n", run("Carol /unnick"));
    }

    @Test
    public void chatShowsTheNick() throws Exception {
        run("join Alice nick.use", "Alice /nick Bob");
        // Only the display name is reset while the profile name stays Bob, so <Bob> in the output
        // shows the chat handler set the display name again before the line was printed.
        server.player("Alice").setDisplayName("Alice");
        assertEquals("<Bob> hi there\n", run("Alice hi there"));
        run("join Carol");
        server.player("Carol").permissions.add("nick.use");
        // Called directly rather than through PluginManager, which would print and swallow an
        // error, so any exception for Carol, who gained the permission after joining, fails the
        // test.
        new onGlobal((Main) server.plugin).onPlayerChat(new AsyncPlayerChatEvent(server.player("Carol")));
    }

    @Test
    public void quitStoresTheNickAndDropsTheRecord() throws Exception {
        run("join Alice nick.use", "Alice /nick O'Neil", "quit Alice");
        assertEquals("O'Neil", storedNick("Alice"));
        assertFalse(((Main) server.plugin).getPlayerManager().containsPlayer(new StandInPlayer("Alice", null).getUniqueId()));
    }

    @Test
    public void rejoinPutsTheNickBackOnlyWithOldNameJoin() throws Exception {
        run("join Alice nick.use", "Alice /nick Bob", "quit Alice", "join Alice nick.use");
        assertEquals("Bob", server.player("Alice").getName());
        // Replaces the whole file with this one setting; the next join is expected to see it
        // without a reload.
        Files.writeString(dataFile("Settings.yml").toPath(), "oldNameJoin: false\n");
        run("quit Alice", "join Alice nick.use");
        assertEquals("Alice", server.player("Alice").getName());
        assertEquals("Bob", cachedNick("Alice"));
    }

    @Test
    public void reloadLoadsTheHoldersOnline() throws Exception {
        // reload disables the plug-in and enables a new instance while Alice stays online, so Bob
        // can only come from what was saved and loaded back.
        run("join Alice nick.use", "Alice /nick Bob", "reload");
        assertEquals("Bob", cachedNick("Alice"));
    }

    @Test
    public void stopSavesTheHoldersOnlineThenCloses() throws Exception {
        run("join Carol nick.use", "quit Carol", "join Carol", "join Alice nick.use", "Alice /nick Bob");
        server.player("Carol").permissions.add("nick.use");
        server.disable();
        server = null;
        assertEquals("Bob", storedNick("Alice"));
        // Disabling closed the static connection, so a later query on it throws.
        assertThrows(SQLException.class, () -> MySQL.query("SELECT 1"));
    }

    @Test
    public void mysqlStoresInThePlayerStatsOfTheServer() throws Exception {
        String settings = new String(getClass().getResourceAsStream("/Settings.yml").readAllBytes(), "UTF-8");
        // Turns MySQL on in the resource Settings.yml; this needs a MySQL server at localhost:3306
        // with a database nick that the user nick can reach, as storedNick connects.
        Files.writeString(dataFile("Settings.yml").toPath(), settings.replace("enabled: false", "enabled: true"));
        // A login that is new on each run, so a row left by an earlier run cannot match.
        String login = "M" + System.currentTimeMillis();
        run("join " + login + " nick.use", login + " /nick Bob", "quit " + login);
        assertEquals("Bob", storedNick("jdbc:mysql://localhost:3306/nick", login));
        assertFalse(dataFile("nick.db").exists());
    }
}
