package org.bitbucket.bribeTro.utilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TimerTest {

	private static int hundredths(final Timer timer) {
		final int[] time = timer.getTime();
		// Folds the time into hundredths, e.g. {1, 2, 5} gives (60 + 2) * 100 + 5 = 6205.
		return (time[0] * 60 + time[1]) * 100 + time[2];
	}

	@Test
	void pauseResumeAndForcedStop() throws InterruptedException {
		final Timer timer = new Timer();
		timer.start();
		Thread.sleep(120);
		timer.stopTimer();
		assertTrue(timer.isStopped());
		final int paused = hundredths(timer);
		assertTrue(paused >= 12, "counts while running: " + paused);
		Thread.sleep(150);
		// The paused span does not count.
		assertEquals(paused, hundredths(timer));
		timer.resumeTimer();
		assertFalse(timer.isStopped());
		Thread.sleep(120);
		timer.forceStop();
		final int stopped = hundredths(timer);
		// The upper bound leaves room for the sleep running late.
		assertTrue(stopped >= paused + 12 && stopped < paused + 14 + 10, "goes on from the pause: " + stopped);
		// Stopped for good, the level does not wait as in a pause, and a resume does not restart it.
		assertFalse(timer.isStopped());
		timer.stopTimer();
		timer.resumeTimer();
		Thread.sleep(50);
		assertEquals(stopped, hundredths(timer));
		// The whole run stays well under one second, so minutes and seconds print as zero and the
		// hundredths fill the last field.
		assertEquals(String.format("00:00:%02d", stopped), timer.toString());
	}
}
