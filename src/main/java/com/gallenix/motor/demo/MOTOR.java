/*
 * Starts the demo: a painter over a DemoGame, shown in a borderless 500 by 400 window that closes
 * on Escape.
 */
package com.gallenix.motor.demo;

import com.gallenix.motor.graphics.AbstractPainter;
import com.gallenix.motor.gui.Window;

public class MOTOR {
	public static void main(String args[]) {
		AbstractPainter painter = new DemoPainter(new DemoGame());
		painter.showFPS(true);
		Window window = new Window(500, 400, painter);
		window.addKeyListener(new WindowCloseController());
		// The window is disposed before it is made undecorated and then shown again.
		window.dispose();
		window.setUndecorated(true);
		window.setVisible(true);
	}
}
