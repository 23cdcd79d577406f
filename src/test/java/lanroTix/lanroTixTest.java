/*
 * Drives the plug-in through the stub Server with console lines, and checks what senders were sent
 * by capturing System.out. Each test gets a fresh plugins folder from TemporaryFolder, so
 * config.yml starts absent. joinReminderAfterRestart builds a second Server on the same folder to
 * check that a saved active poll survives a stop.
 */
package lanroTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class lanroTixTest {
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	ByteArrayOutputStream out = new ByteArrayOutputStream();

	@Before
	public void capture() {
		// Redirecting standard output works because the stub CommandSender prints every message
		// there, and autoflush keeps the buffer current.
		System.setOut(new PrintStream(out, true));
	}

	//Runs the console lines, and gives what was sent since
	String run(Server server, String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			server.console(line);
		}
		return out.toString();
	}

	@Test
	public void help() throws Exception {
		String help = run(new Server(plugins.getRoot()), "lanrotix");
		assertTrue(help.startsWith("[CONSOLE] ==========[ lanroTix Help ]=========="));
		assertTrue(help.contains("[CONSOLE] /lanroTix Vote <vote>- Sends in your vote"));
	}

	@Test
	public void pollFromStartToEnd() throws Exception {
		Server server = new Server(plugins.getRoot());
		// Steve's first vote fails because no poll is active, and his startvote gives no line at
		// all until he is made op; the slash-prefixed form is accepted too.
		assertEquals(String.join("\n", "[Steve] No polls are active at the moment",
			"[Steve] [lanroTix] You started the poll!",
			"[CONSOLE] [lanroTix] There's a poll already active! Close it first before you make a new one",
			"[Alex] [lanroTix] Vote successful!",
			"[Alex] [lanroTix] You already voted! Your vote has been changed to pasta please ",
			"[CONSOLE] Votes:", "[CONSOLE] {Votes=:, Alex=pasta please }",
			"[CONSOLE] Votes:", "[CONSOLE] {Votes=:, Alex=pasta please }", "[CONSOLE] [lanroTix] All polls were closed",
			"[CONSOLE] [lanroTix] There aren't any polls open right now!", ""),
			run(server, "join Steve", "join Alex", "Steve lanrotix vote pizza", "Steve lanrotix startvote Lunch pizza or pasta", "op Steve",
				"Steve /lanrotix startvote Lunch pizza or pasta", "lanrotix startvote Dinner soup",
				"Alex lanrotix vote pizza", "Alex lanrotix vote pasta please", "lanrotix peek", "lanrotix endvote", "lanrotix peek"));
	}

	@Test
	public void joinReminderAfterRestart() throws Exception {
		// Stopping disables the plug-in, which saves the active poll for the next Server on the
		// same folder.
		run(new Server(plugins.getRoot()), "lanrotix startvote Lunch pizza or pasta", "stop");
		Server server = new Server(plugins.getRoot());
		assertEquals("", run(server, "join Alex"));
		// The sleep gives the delayed VoteTask time to run on the stub's timer thread before the
		// output is read.
		Thread.sleep(5500);
		assertEquals(String.join("\n", "[Alex] ==========[ lanroTix Poll ]==========", "[Alex] Lunch- pizza or pasta ",
			"[Alex] /lanroTix Vote <vote>- Sends in your vote", ""), out.toString());
		run(server, "lanrotix endvote", "join Bob");
		Thread.sleep(5500);
		// After endvote the re-enable registers no listener, so Bob's join schedules no reminder.
		assertTrue(!out.toString().contains("[Bob]"));
	}
}
