/*
 * Checks Sprite animation against the static Timer; advance ticks the Timer until a span of time
 * has passed, and sprites take their current frame from that clock. Also checks that
 * Frame.framesFromTileset keeps only whole tiles.
 */
package com.gallenix.motor.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.gallenix.motor.timing.Timer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SpriteTest {
	private static final long MILLI = 1000000;
	private final BufferedImage a = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
	private final BufferedImage b = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Ticks the Timer until about that much time has passed
	 */
	private void advance(long nanos) {
		// passed grows by each tick's passed time, so the loop can overshoot the span by up to one
		// tick.
		for (long passed = 0; passed < nanos; passed += Timer.getPassedTime())
			Timer.tick();
	}

	@Test(timeout = 10000)
	public void oneShotSpriteStopsOnItsLastFrameWhileALoopingOneWraps() {
		// Frames of 10 ms each
		Sprite once = new Sprite(false, new Frame(a, 1), new Frame(b, 1));
		Sprite looping = new Sprite(new Frame(a, 1), new Frame(b, 1));

		advance(30 * MILLI);
		// A one-shot sprite that has not been played stays on its first frame.
		assertSame(a, once.getImage());
		once.play();
		advance(30 * MILLI);
		// 30 ms is past both 10 ms frames, so the one-shot sprite rests on its last frame and
		// stays there.
		assertSame(b, once.getImage());
		advance(30 * MILLI);
		assertSame(b, once.getImage());
		once.reset();
		advance(30 * MILLI);
		// After reset the sprite is expected to show its first frame and not run on by itself.
		assertSame(a, once.getImage());

		String seen = "";
		// Steps 1 ms at a time and records each change of frame until a, b, a has been seen, which
		// proves the looping sprite wraps.
		while (!seen.endsWith("aba")) {
			String frame = looping.getImage() == a ? "a" : "b";
			if (!seen.endsWith(frame))
				seen += frame;
			advance(MILLI);
		}
		looping.pause();
		BufferedImage paused = looping.getImage();
		advance(30 * MILLI);
		assertSame(paused, looping.getImage());
	}

	@Test
	public void framesFromATileSetDropPartialTiles() throws Exception {
		BufferedImage strip = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
		strip.setRGB(16, 0, Color.RED.getRGB());
		File file = new File(folder.getRoot(), "strip.png");
		ImageIO.write(strip, "png", file);

		// The 40x20 strip holds two whole 16x16 tiles; the last 8 columns and 4 rows are dropped.
		Frame[] frames = Frame.framesFromTileset(file.getPath(), 5, 16, 16);
		assertEquals(2, frames.length);
		// The red pixel at (16, 0) of the strip is pixel (0, 0) of the second tile.
		assertEquals(Color.RED.getRGB(), frames[1].getImage().getRGB(0, 0));
		assertEquals(16, frames[1].getImage().getWidth());
		// A frame time of 5 gives 5 times 10 ms in nanoseconds, matching the 1 used for 10 ms
		// frames above.
		assertEquals(5 * 10 * MILLI, frames[1].getTime());
	}
}
