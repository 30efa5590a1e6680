/*
 * Runs the demo game in two ways. In process, it paints the splash map into an offscreen image and
 * ticks the shared Timer for half a second to see bodies move. As a child JVM started on this
 * class's main, it launches the demo as a user would, presses ESC and checks the exit status.
 */
package com.gallenix.motor.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gallenix.motor.maps.GameObject;
import com.gallenix.motor.timing.Timer;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;

import org.dyn4j.geometry.Vector2;
import org.junit.Test;

public class DemoTest {

	@Test
	public void splashMapPaintsAndItsBodiesFallAndTurn() {
		DemoGame game = new DemoGame();
		// Positions 0 and 4 in the map's object list are expected to hold a Dummy and a Rotator;
		// the instanceof checks catch a change in the map's object order.
		GameObject dummy = game.getMap().getGameObjects().get(0);
		GameObject rotator = game.getMap().getGameObjects().get(4);
		assertTrue(dummy instanceof Dummy);
		assertTrue(rotator instanceof Rotator);

		DemoPainter painter = new DemoPainter(game);
		painter.setSize(500, 400);
		BufferedImage image = new BufferedImage(500, 400, BufferedImage.TYPE_INT_RGB);
		// paintComponent is called directly on the image's graphics, so no window is needed.
		painter.paintComponent(image.getGraphics());
		// The 320x256 map is centred at (90, 72): a frame of tiles round an empty middle
		int tile = 0x3a4a5c, black = 0;
		// The map origin (90, 72) is (500 - 320) / 2 and (400 - 256) / 2; each check adds a pixel
		// offset inside the map.
		assertEquals(tile, image.getRGB(90 + 16, 72 + 16) & 0xffffff);
		assertEquals(tile, image.getRGB(90 + 16, 72 + 48) & 0xffffff);
		assertEquals(tile, image.getRGB(90 + 176, 72 + 240) & 0xffffff);
		assertEquals(black, image.getRGB(90 + 48, 72 + 48) & 0xffffff);
		// The first Dummy is textured, the last Rotator white
		assertEquals(0xc8782a, image.getRGB(90 + 88, 72 + 36) & 0xffffff);
		assertEquals(0xffffff, image.getRGB(90 + 150, 72 + 210) & 0xffffff);

		Vector2 dummyStart = dummy.getBody().getWorldCenter();
		Vector2 rotatorStart = rotator.getBody().getWorldCenter();
		// Ticks as fast as it can for 500 ms of wall clock time (500000000 ns).
		long end = System.nanoTime() + 500000000L;
		while (System.nanoTime() < end)
			Timer.tick();
		// y grows downward, so a falling Dummy's centre gains more than 0.1.
		assertTrue(dummy.getBody().getWorldCenter().y > dummyStart.y + 0.1);
		// The Rotator must keep its centre within 1e-9 while turning by more than 0.1 radians.
		assertEquals(0, rotatorStart.distance(rotator.getBody().getWorldCenter()), 1e-9);
		assertTrue(rotator.getBody().getTransform().getRotation() > 0.1);
	}

	/**
	 * Starts the demo as a user does, then presses ESC on its window
	 */
	public static void main(String[] args) {
		MOTOR.main(args);
		// Relies on the demo having opened its window by the time MOTOR.main returns.
		Frame window = Frame.getFrames()[0];
		KeyEvent escape = new KeyEvent(window, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
				KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED);
		// Listeners are called directly and synchronously. If ESC exits with status 0, exit(3) is
		// never reached; otherwise the child ends with 3 and the test fails.
		for (KeyListener listener : window.getKeyListeners())
			listener.keyPressed(escape);
		System.exit(3);
	}

	@Test(timeout = 60000)
	public void escapeEndsTheDemoWithStatusZero() throws Exception {
		// Starts the same java binary with this JVM's class path on DemoTest.main. inheritIO shows
		// the child's output here.
		Process demo = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), DemoTest.class.getName()).inheritIO().start();
		assertEquals(0, demo.waitFor());
	}
}
