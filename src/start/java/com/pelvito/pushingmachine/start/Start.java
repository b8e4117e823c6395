package com.pelvito.pushingmachine.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The start: runs MainActivity under Robolectric and reads typed commands from standard input
 * (see StartSession). Robolectric leaves a thread running, so the process ends with System.exit.
 */
public class Start {

	public static void main(String[] args) {
		Result result = new JUnitCore().run(StartSession.class);
		for (org.junit.runner.notification.Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		// Exit status 0 only when the session passed; exiting also ends the thread Robolectric
		// leaves running.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
