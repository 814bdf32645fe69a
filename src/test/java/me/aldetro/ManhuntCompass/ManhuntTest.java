package me.aldetro.ManhuntCompass;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertLinesMatch;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;

/**
 * Each test plays console lines on a new stand-in server, which loads plugin.yml and Main as a server
 * does, and checks what it printed. SKIP in an expected list skips lines.
 */
class ManhuntTest {

    /**
     * Three players join and the first is made runner, with no game started yet.
     */
    private static final String PLAYERS = """
            join alice
            join bob
            join carol
            alice /setrunner alice
            """;
    /**
     * Six seconds of ticks cover the five-line countdown, so lines added after this prefix act on
     * a game that is already running.
     */
    private static final String CLASSIC = PLAYERS + """
            alice /starthunt classic
            wait 6
            """;
    /**
     * A hunter's compass prints like this: the type, then its display name in quotes, as
     * ItemStack.toString gives it.
     */
    private static final String TRACKING = "[COMPASS \"Tracking: alice\"]";
    /**
     * assertLinesMatch reads a ">> text >>" line as fast-forward, skipping lines until the next
     * expected line matches.
     */
    private static final String SKIP = ">> any lines >>";
    private static final String STARTED = "[all] Game has started with alice as the runner.";

    /** The line that `inv NAME` prints once a game has set SURVIVAL. */
    private static String inv(String name, String items, String compassTarget) {
        // Health 20.0 and food 20 are what Player.toString shows after the plug-in has reset a
        // player for the game.
        return "[" + name + "] items: " + items + " armour: [] compass: " + compassTarget + " mode: SURVIVAL health: 20.0 food: 20";
    }

    private static List<String> play(String lines) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Server.print and any stack traces that Server.run catches go to System.out, so plug-in
        // errors show up here as extra lines instead of thrown exceptions.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            Server.run(ManhuntTest.class.getClassLoader(), new BufferedReader(new StringReader(lines)));
        } finally {
            // Restored in finally, so a run that throws does not leave later tests writing into
            // this buffer.
            System.setOut(out);
        }
        return printed.toString(StandardCharsets.UTF_8).lines().toList();
    }

    @Test
    void loadsAndAnswersCommands() throws Exception {
        assertLinesMatch(List.of("Manhunt Plugin Enabled", "[alice] No game has started yet."),
                play("join alice\nalice /stophunt"));
    }

    @Test
    void setsRunner() throws Exception {
        assertLinesMatch(List.of(SKIP, "[alice] Runner successfully set to: bob"), play("join alice\njoin bob\nalice /setrunner bob"));
    }

    @Test
    void startsClassicGame() throws Exception {
        // The first countdown runs all the way to "1 SECOND" but never prints STARTED, because the
        // runner quit during it. The second countdown starts the game. The hunter's earlier
        // compass is replaced by one tracking compass aimed at the runner's 4 5 6, and the runner
        // has no compass target.
        assertLinesMatch(List.of(SKIP,
                "[all] MANHUNT STARTING IN 1 SECOND",
                "[all] MANHUNT STARTING IN 5 SECONDS",
                "[all] MANHUNT STARTING IN 4 SECONDS",
                "[all] MANHUNT STARTING IN 3 SECONDS",
                "[all] MANHUNT STARTING IN 2 SECONDS",
                "[all] MANHUNT STARTING IN 1 SECOND",
                STARTED,
                inv("alice", "[]", "null"),
                inv("bob", TRACKING, "4.0 5.0 6.0")),
                play(PLAYERS + "alice /starthunt classic\nquit alice\nwait 6\njoin alice\nmove alice 4 5 6\ngive bob COMPASS\nalice /starthunt classic\nwait 6\ninv alice\ninv bob"));
    }

    @Test
    void runnerWinsWhenTimeRunsOut() throws Exception {
        // The 66 seconds cover the countdown plus the one minute. The hunters get their titles
        // before the runner does.
        assertLinesMatch(List.of(SKIP, STARTED,
                "[alice] action bar: Time Remaining: 1:00",
                "[bob] action bar: Time Remaining: 1:00",
                "[carol] action bar: Time Remaining: 1:00",
                SKIP,
                "[all] The runner, alice has won!",
                "[bob] title: THE RUNNER HAS WON! | alice won! You ran out of time.",
                "[carol] title: THE RUNNER HAS WON! | alice won! You ran out of time.",
                "[alice] title: YOU WIN! | The hunters ran out of time!"),
                play(PLAYERS + "alice /starthunt timed 1\nwait 66"));
    }

    @Test
    void stopsGameAndTimerShowsDraw() throws Exception {
        // /stophunt during the countdown counts as no game. The DRAW titles also reach a player
        // who joined mid-game. No line may come between the last title and the runner line, so the
        // timer must stop showing the action bar once the game stops.
        assertLinesMatch(List.of(SKIP,
                "[alice] No game has started yet.",
                SKIP, STARTED, SKIP,
                "[alice] Game has been stopped.",
                "[alice] title: DRAW! | the game has been stopped.",
                "[bob] title: DRAW! | the game has been stopped.",
                "[carol] title: DRAW! | the game has been stopped.",
                "[dave] title: DRAW! | the game has been stopped.",
                "[alice] Runner successfully set to: alice",
                "[all] MANHUNT STARTING IN 5 SECONDS"),
                play(PLAYERS + "alice /starthunt timed 5\nalice /stophunt\nwait 6\njoin dave\nalice /stophunt\nwait 1\nalice /setrunner alice\nalice /starthunt classic\nwait 1"));
    }

    @Test
    void huntersWinWhenRunnerDies() throws Exception {
        // A hunter's death message passes through unchanged. The runner's death message becomes
        // the hunters' subtitle, and the lost line is broadcast.
        assertLinesMatch(List.of(SKIP, STARTED, SKIP,
                "[all] bob fell",
                "[all] The runner, alice has lost!",
                "[bob] title: HUNTERS WIN! | alice was slain by bob",
                "[carol] title: HUNTERS WIN! | alice was slain by bob",
                "[alice] title: YOU LOSE! | Better luck next time!"),
                play(PLAYERS + "alice /starthunt timed 5\nwait 6\ndie bob bob fell\ndie alice alice was slain by bob\nwait 2"));
    }

    @Test
    void runnerWinsByKillingDragon() throws Exception {
        // A dragon killed by a hunter prints nothing. Only the runner's kill ends the game.
        assertLinesMatch(List.of(SKIP, STARTED,
                "[all] The runner, alice has won!",
                "[bob] title: THE RUNNER HAS WON! | alice killed the Ender Dragon!",
                "[carol] title: THE RUNNER HAS WON! | alice killed the Ender Dragon!",
                "[alice] title: YOU WIN! | The hunters ran out of time!"),
                play(CLASSIC + "dragon bob\ndragon alice"));
    }

    @Test
    void compassesFollowRunner() throws Exception {
        // A hunter moving leaves the compasses on the runner's 0 0 0. After a hunter quits, the
        // remaining hunter's compass still follows the runner.
        assertLinesMatch(List.of(SKIP, STARTED,
                inv("carol", TRACKING, "0.0 0.0 0.0"),
                inv("carol", TRACKING, "1.0 2.0 3.0")),
                play(CLASSIC + "move bob 9 9 9\ninv carol\nquit bob\nmove alice 1 2 3\ninv carol"));
    }

    @Test
    void huntersWinWhenRunnerLeaves() throws Exception {
        // Only the hunter still online gets the title.
        assertLinesMatch(List.of(SKIP, STARTED,
                "[all] The runner, alice has lost!",
                "[carol] title: HUNTERS WIN! | The speed runner has disconnected!",
                "[alice] title: YOU LOSE! | Better luck next time!"),
                play(CLASSIC + "quit bob\nquit alice"));
    }

    @Test
    void startChecksInOrder() throws Exception {
        String usage = "[alice] /starthunt <classic|timed <minutes>>";
        // The capitalised "Classic" starts a countdown, since the next classic is refused as
        // already running. Malformed timed arguments are still reported while that countdown is
        // pending.
        assertLinesMatch(List.of("Manhunt Plugin Enabled",
                "[alice] Usage: /starthunt <gamemode>", "[alice] Valid Gamemodes:", "[alice] - Classic", "[alice] - Timed", usage,
                "[alice] Please set a runner using /setrunner <player> first!", usage,
                "[alice] Runner successfully set to: alice",
                "[alice] More than 1 player is required!", usage,
                "[alice] Invalid Usage: /starthunt timed <time>",
                "[alice] Invalid Usage: /starthunt timed <time>",
                "[alice] Please input a time in minutes! (Example: /starthunt timed 5)",
                "[alice] A game is already running!", usage,
                SKIP, STARTED,
                "[alice] A game is already running!", usage),
                play("""
                        join alice
                        alice /starthunt
                        alice /starthunt classic
                        alice /setrunner alice
                        alice /starthunt classic
                        join bob
                        alice /starthunt Classic
                        alice /starthunt timed
                        alice /starthunt timed x
                        alice /starthunt classic
                        alice /starthunt timed 5
                        wait 6
                        alice /starthunt classic
                        """));
    }

    @Test
    void setRunnerErrors() throws Exception {
        // The console's /setrunner prints nothing and leaves the runner unset, since /starthunt
        // still asks for one.
        assertLinesMatch(List.of("Manhunt Plugin Enabled",
                "[alice] Usage: /setrunner <player>", "[alice] /setrunner <player>",
                "[alice] That player isn't online.", "[alice] /setrunner <player>",
                "[alice] Please set a runner using /setrunner <player> first!", SKIP),
                play("join alice\njoin bob\nalice /setrunner\nalice /setrunner dave\n/setrunner alice\nalice /starthunt classic"));
    }

    @Test
    void timerShowsMinutesAndPaddedSeconds() throws Exception {
        // Ninety minutes shows as 90:00, so minutes are not folded into hours.
        assertTrue(play(PLAYERS + "alice /starthunt timed 90\nwait 6").contains("[alice] action bar: Time Remaining: 90:00"));
        // Seconds under ten are padded to two digits, as in 0:09.
        assertTrue(play(PLAYERS + "alice /starthunt timed 1\nwait 57").containsAll(List.of(
                "[alice] action bar: Time Remaining: 0:59",
                "[alice] action bar: Time Remaining: 0:09")));
    }

    @Test
    void inventoriesRestoredHoweverGameEnds() throws Exception {
        String restart = "alice /setrunner alice\nalice /starthunt classic\nwait 6\n";
        // After the game, a hunter's own plain compass comes back, and the compass target stays at
        // the runner's last point.
        String restored = inv("bob", "[COMPASS]", "0.0 0.0 0.0");
        // Three endings are covered (runner death, dragon kill, /stophunt). Each must restore
        // inventories, including the runner's after the death that would otherwise clear it.
        assertEquals(List.of(inv("alice", "[COMPASS]", "null"), restored, restored, restored), play("join alice\njoin bob\njoin carol\ngive alice COMPASS\ngive bob COMPASS\n"
                + restart + "die alice alice fell\ninv alice\ninv bob\n" + restart + "dragon alice\ninv bob\n" + restart + "alice /stophunt\ninv bob")
                .stream().filter(line -> line.contains("items:")).toList());
    }

    @Test
    void eventsIgnoredOutsideRunningGame() throws Exception {
        // Deaths before the game and during the countdown print their messages unchanged. Once the
        // game has ended, the runner's moves no longer turn the hunter's compass, which stays at 1
        // 1 1.
        assertLinesMatch(List.of("Manhunt Plugin Enabled",
                "[alice] Runner successfully set to: alice",
                "[all] alice died",
                "[all] alice died again",
                SKIP, STARTED, SKIP,
                inv("bob", "[]", "1.0 1.0 1.0")),
                play(PLAYERS + """
                        quit alice
                        join alice
                        die alice alice died
                        dragon alice
                        move alice 1 1 1
                        alice /starthunt classic
                        die alice alice died again
                        dragon alice
                        wait 6
                        die alice alice fell
                        move alice 2 2 2
                        dragon alice
                        inv bob
                        """));
    }
}
