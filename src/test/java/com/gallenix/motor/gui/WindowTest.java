/*
 * Opens a real Window with a CountingPainter, whose drawFrame only counts calls, and waits until
 * the window's GameUpdater has painted at least ten frames. It then checks the icon and the
 * painter's width, and that toggling full screen twice leaves a decorated, visible window.
 */
package com.gallenix.motor.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.gallenix.motor.graphics.AbstractPainter;
import com.gallenix.motor.maps.GameObject;
import com.gallenix.motor.maps.MapContainer;

import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.util.List;

import org.junit.Test;

public class WindowTest {

	static class CountingPainter extends AbstractPainter {
		private static final long serialVersionUID = 1L;
		/**
		 * volatile so the test thread's wait loop sees increments made by painting.
		 */
		volatile int frames;

		CountingPainter() {
			super(new MapContainer() {
			});
		}

		@Override
		protected void drawFrame(Graphics2D g) {
			frames++;
		}

		@Override
		protected void drawGameObjects(Graphics2D g, List<GameObject> gameObjects) {
		}
	}

	@Test(timeout = 20000)
	public void paintsEveryTickWithAnIconAndTogglesFullScreen() throws Exception {
		CountingPainter painter = new CountingPainter();
		Window window = new Window("Test", 200, 100, painter);
		// Loaded from the class path; the first icon image is expected to be 16 pixels wide.
		window.setIcon("/icon.png");
		window.setVisible(true);
		// The window's GameUpdater ticks the painter
		while (painter.frames < 10)
			Thread.sleep(10);
		assertEquals(16, window.getIconImages().get(0).getWidth(null));
		assertEquals(200, painter.getWidth());

		GraphicsDevice device = GraphicsEnvironment.getLocalGraphicsEnvironment()
				.getDefaultScreenDevice();
		window.toggleFullScreen();
		assertTrue(window.isFullScreen());
		// Full screen is checked through the default screen device as well as through the window
		// itself.
		assertSame(window, device.getFullScreenWindow());
		window.toggleFullScreen();
		assertFalse(window.isFullScreen());
		assertNull(device.getFullScreenWindow());
		assertFalse(window.isUndecorated());
		assertTrue(window.isVisible());
		// dispose releases the window so it does not outlive the test.
		window.dispose();
	}
}
