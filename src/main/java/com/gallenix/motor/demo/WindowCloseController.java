/*
 * Key listener that passes each pressed key code to a WindowCloseCommander; only Escape triggers
 * an action.
 */
package com.gallenix.motor.demo;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class WindowCloseController extends KeyAdapter {
	private WindowCloseCommander commander;
	
	public WindowCloseController() {
		commander = new WindowCloseCommander();
	}
	
	@Override
	public void keyPressed(KeyEvent e) {
		commander.execute(e.getKeyCode());
	}
}
