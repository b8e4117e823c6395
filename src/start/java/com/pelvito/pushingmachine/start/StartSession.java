/*
 * Drives the game from standard input for the start command. run starts MainActivity through
 * GameDriver and prints the first screen. It then reads one command a line, hands each to the
 * driver and prints the resulting screen through print. The loop ends on quit, at the end of
 * input, or once the activity is finishing, as after back on the main menu. Each of these returns
 * normally, so the JUnit run counts as passed.
 */
package com.pelvito.pushingmachine.start;

import android.content.Intent;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game and carries out one typed command a line: tap X Y, down X Y, move X Y, up X Y
 * (scene units, 720 wide), back, wait SECONDS, restart, quit. After each it prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartSession {

	@Test
	public void run() throws Exception {
		GameDriver driver = new GameDriver();
		driver.start();
		print(driver, "start");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			// Trimming first means a blank line splits to a single empty word, which the "" case
			// skips without printing anything.
			String[] words = line.trim().split("\\s+");
			try {
				switch (words[0]) {
					case "tap": driver.tap(number(words, 1), number(words, 2)); break;
					case "down": driver.down(number(words, 1), number(words, 2)); break;
					case "move": driver.move(number(words, 1), number(words, 2)); break;
					case "up": driver.up(number(words, 1), number(words, 2)); break;
					case "back": driver.back(); break;
					case "wait": driver.waitSeconds(number(words, 1)); break;
					case "restart": driver.restart(); break;
					case "quit": return;
					case "": continue;
					default:
						System.out.println("unknown command: " + line + " (tap, down, move, up X Y; back; wait SECONDS; restart; quit)");
						continue;
				}
			} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
				System.out.println("bad numbers: " + line);
				continue;
			}
			print(driver, line.trim());
			if (driver.activity().isFinishing()) {
				System.out.println("activity finished");
				return;
			}
		}
	}

	private static float number(String[] words, int index) {
		return Float.parseFloat(words[index]);
	}

	private static void print(GameDriver driver, String command) {
		System.out.println("== " + command);
		for (String line : driver.screen())
			System.out.println(line);
		System.out.println("banner " + (driver.isBannerShown() ? "shown" : "hidden"));
		for (String line : driver.newLogs())
			System.out.println(line);
		for (Intent intent : driver.startedActivities())
			System.out.println("started activity " + intent.getAction() + " " + intent.getData());
		// Flushing makes each screen reach a reader on the other end of a pipe as soon as it is
		// printed.
		System.out.flush();
	}
}
