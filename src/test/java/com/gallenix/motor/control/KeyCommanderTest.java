/*
 * Checks that a KeyCommander runs a single command per key. Each test command appends its name to
 * the shared done string, so the final string records which commands ran and in what order.
 */
package com.gallenix.motor.control;

import static org.junit.Assert.assertEquals;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

import org.junit.Test;

public class KeyCommanderTest {
	private String done = "";

	private AbstractAction command(final String name) {
		return new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				done += name;
			}
		};
	}

	@Test
	public void runsTheOneCommandOfAKeyAndIgnoresUnmappedKeys() {
		KeyCommander commander = new KeyCommander();
		commander.addCommand(KeyEvent.VK_LEFT, command("left"));
		commander.addCommand(KeyEvent.VK_SPACE, command("jump"));
		// The second mapping for SPACE is expected to replace "jump". VK_UP has no command and
		// adds nothing, which gives "leftfire".
		commander.addCommand(KeyEvent.VK_SPACE, command("fire"));

		commander.execute(KeyEvent.VK_LEFT);
		commander.execute(KeyEvent.VK_UP);
		commander.execute(KeyEvent.VK_SPACE);
		assertEquals("leftfire", done);
	}
}
