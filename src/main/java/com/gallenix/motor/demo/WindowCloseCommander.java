/*
 * Key command table with a single binding: pressing Escape ends the process with exit code 0.
 */
package com.gallenix.motor.demo;

import com.gallenix.motor.control.KeyCommander;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

public class WindowCloseCommander extends KeyCommander {

	public WindowCloseCommander() {
		addCommand(KeyEvent.VK_ESCAPE, new AbstractAction() {
			private static final long serialVersionUID = 331430491826847158L;

			@Override
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}
		});
	}

}
