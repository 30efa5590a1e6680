package com.gallenix.motor.audio;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * The Class {@link Sound} provides easy operation
 * for playing sounds, with optional looping. Internally
 * it wraps up the Java Sound API.
 *
 */
public class Sound {
	private Clip audio;
	
	/**
	 * Instantiates a new sound. Accepts a file
	 * name that corresponds with the sound
	 * needed by this object.
	 * 
	 * @param soundFile the sound file
	 */
	public Sound(String soundFile) {
		// BufferedInputStream adds the mark/reset support AudioSystem needs to detect the format.
		// The stream is closed after open, and by then the clip has already loaded the data.
		try (AudioInputStream audioStream = AudioSystem.getAudioInputStream(
				new BufferedInputStream(new FileInputStream(new File(soundFile))))) {
			DataLine.Info info = new DataLine.Info(Clip.class,
					audioStream.getFormat());
			audio = (Clip) AudioSystem.getLine(info);
			audio.open(audioStream);
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (LineUnavailableException ex) {
			ex.printStackTrace();
		} catch (UnsupportedAudioFileException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Play the sound one time. If the method is
	 * called when the sound is already playing,
	 * the sound will repeat.
	 */
	public void play() {
		// Clip.loop(0) plays the clip once with no repeat.
		playLooped(0);
	}
	
	/**
	 * Stop the sound.
	 */
	public void stop() {
		// A sound whose file could not be opened has no clip and stays silent.
		if (audio != null)
			audio.stop();
	}
	
	/**
	 * Play the sound X times
	 * @param times the amount of times to be played.
	 *        Accepts negative numbers for infinite loops.
	 */
	public void playLooped(int times) {
		// Clip.loop counts repeats after the first play, so 2 plays the sound three times. Any
		// negative value loops until stop is called. The clip starts over from its beginning.
		if (audio == null)
			return;
		audio.setFramePosition(0);
		if(times < 0)
			audio.loop(Clip.LOOP_CONTINUOUSLY);
		else
			audio.loop(times);
			
	}


}
