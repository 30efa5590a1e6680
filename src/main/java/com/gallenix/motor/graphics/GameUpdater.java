/*
 * Thread that calls Timer.tick() over and over while running stays true.
 */
package com.gallenix.motor.graphics;

import com.gallenix.motor.timing.Timer;

public class GameUpdater extends Thread {
	private boolean running = true;
	
	@Override
	public void run() {
		while(running) {
			Timer.tick();
		}
	}
}
