/*
 * Plays an animation built from timed frames. Construction registers the sprite with Timer, which
 * calls tick to advance curTime by the elapsed time while playing. getImage maps curTime to the
 * frame covering it.
 */
package com.gallenix.motor.graphics;

import com.gallenix.motor.timing.Timeable;
import com.gallenix.motor.timing.Timer;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class Sprite implements Timeable {

	private long totalTime;
	private long curTime;
	private boolean loop;
	private boolean play;

	private List<Frame> frames;

	public Sprite(Frame... newFrames) {
		this(true, newFrames);
	}

	public Sprite(boolean loop, Frame... newFrames) {
		this.loop = loop;
		// Looping sprites start playing, while one-shot sprites stay paused until play() is
		// called.
		this.play = loop;

		this.frames = new ArrayList<>();
		curTime = 0;
		totalTime = 0;

		for (Frame frame : newFrames) {
			totalTime += frame.getTime();
			frames.add(frame);
		}

		Timer.addTimeable(this);
	}

	public void reset() {
		curTime = 0;
	}

	public void play() {
		play = true;
	}

	public void pause() {
		play = false;
	}

	@Override
	public void tick() {
		long passedTime = Timer.getPassedTime();

		if (play) {
			if (loop) {
				curTime += passedTime;
				// Wraps the time around, so with totalTime 300, a curTime of 250 plus 100 gives
				// 50. A totalTime of zero throws ArithmeticException.
				curTime %= totalTime;
			} else {
				if (curTime < totalTime)
					curTime += passedTime;
				// Clamps at the end and pauses, so a later reset() also needs play().
				if (curTime >= totalTime) {
					curTime = totalTime;
					pause();
				}
			}
		}
	}

	@Override
	public boolean isDone() {
		return false;
	}

	public BufferedImage getImage() {
		BufferedImage image = frames.get(0).getImage();
		long skipTime = curTime;
		// Walk through the frames until the current time falls inside one
		while (skipTime > 0) {
			for (Frame frame : frames) {
				skipTime -= frame.getTime();
				if (skipTime <= 0) {
					image = frame.getImage();
					break;
				}
			}
		}
		return image;
	}
}
