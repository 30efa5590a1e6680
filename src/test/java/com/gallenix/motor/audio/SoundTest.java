package com.gallenix.motor.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Plays into the stand-in sound card (stubs/asound.conf), which writes the samples into
 * target/sound.raw and holds back the line's last buffer, one second, until the line is flushed.
 */
public class SoundTest {
	private static final int SECOND = 8000;
	private static final int CLIP = 2 * SECOND;
	private final File out = new File("target/sound.raw");

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test(timeout = 30000)
	public void playsOnceLoopsAndStops() throws Exception {
		// Two seconds of 8 kHz, 8 bit mono
		byte[] samples = new byte[CLIP];
		for (int i = 0; i < CLIP; i++)
			samples[i] = (byte) i;
		AudioFormat format = new AudioFormat(SECOND, 8, 1, true, false);
		File wav = folder.newFile("beep.wav");
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(samples), format, CLIP),
				AudioFileFormat.Type.WAVE, wav);
		Sound sound = new Sound(wav.getPath());

		sound.play();
		assertEquals(CLIP - SECOND, settledSize());
		// Starting over flushes the second held back, then three clips are played
		sound.playLooped(2);
		assertEquals(4 * CLIP - SECOND, settledSize());

		sound.playLooped(-1);
		while (out.length() < 20 * CLIP)
			Thread.sleep(1);
		sound.stop();
		long stopped = settledSize();
		assertTrue(stopped >= 20 * CLIP);
		Thread.sleep(300);
		assertEquals(stopped, out.length());
	}

	/**
	 * The file's size once it has not changed for a second, by when a clip that has played out
	 * has also given up draining the stand-in and stopped
	 */
	private long settledSize() throws InterruptedException {
		long size = -1;
		while (size != out.length()) {
			size = out.length();
			Thread.sleep(1000);
		}
		return size;
	}
}
