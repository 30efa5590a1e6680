/*
 * Drives the static Timer with Counter timeables, first by single tick calls and then by starting
 * and stopping it, checking which timeables tick and how often.
 */
package com.gallenix.motor.timing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gallenix.motor.model.Game;

import org.junit.Test;

public class TimerTest {

	static class Counter implements Timeable {
		/**
		 * Volatile since, once the Timer is started, ticks arrive while the test thread only
		 * sleeps and reads the count.
		 */
		volatile int ticks;
		int doneAfter = Integer.MAX_VALUE;
		Timeable addOnFirstTick;

		@Override
		public void tick() {
			if (++ticks == 1 && addOnFirstTick != null)
				Timer.addTimeable(addOnFirstTick);
		}

		@Override
		public boolean isDone() {
			return ticks >= doneAfter;
		}
	}

	@Test
	public void ticksTimeablesUntilDoneAndAddsNewOnesOnTheNextTick() {
		Counter done = new Counter();
		done.doneAfter = 2;
		Counter added = new Counter();
		Counter adder = new Counter();
		adder.addOnFirstTick = added;
		Timer.addTimeable(done);
		Timer.addTimeable(adder);
		// Added twice, still ticked once a tick
		Timer.addTimeable(adder);
		Counter game = new Counter();
		// The test expects the Game built here to be ticked along with the timeables.
		new Game() {
			@Override
			public void tick() {
				game.tick();
			}
		};

		Timer.tick();
		assertEquals(1, adder.ticks);
		// A timeable added during a tick first ticks on the next one.
		assertEquals(0, added.ticks);
		assertEquals(1, game.ticks);
		for (int i = 0; i < 3; i++)
			Timer.tick();
		// Done after two ticks, it is not ticked again.
		assertEquals(2, done.ticks);
		assertEquals(4, adder.ticks);
		assertEquals(3, added.ticks);
		assertTrue(Timer.getPassedTime() > 0);
	}

	@Test
	public void startsStopsAndStartsAgain() throws InterruptedException {
		Counter counter = new Counter();
		Timer.addTimeable(counter);
		for (int round = 0; round < 2; round++) {
			// Counts are taken relative to each round's start, so ticks from the first round do
			// not count in the second.
			int before = counter.ticks;
			Timer.start();
			Thread.sleep(100);
			Timer.stop();
			Thread.sleep(100);
			int stopped = counter.ticks;
			assertTrue(stopped > before);
			Thread.sleep(100);
			assertEquals(stopped, counter.ticks);
		}
	}
}
