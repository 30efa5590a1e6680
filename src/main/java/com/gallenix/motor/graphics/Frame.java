package com.gallenix.motor.graphics;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * A {@link Frame} is an abstract representation of an image,
 * native to MOTOR. The {@link Sprite} class is geared
 * towards animation, and uses the Frame class to
 * define a number of frames of animation for a
 * certain image. 
 *
 */
public class Frame {
	/**
	 * Stored times are the given time multiplied by 10^PRECISION.
	 */
	private static final double PRECISION = 7d;
	private long time;
	private BufferedImage image;
	
	/**
	 * Instantiates a new frame based on the location of the image,
	 * and the time of this Frame.
	 * 
	 * @param path the path
	 * @param time the time
	 */
	public Frame(String path, long time) {
		this(ImageManager.getImage(path), time);
	}
	
	/**
	 * Instantiates a new frame.
	 *
	 * @param image the image
	 * @param time the time
	 */
	public Frame(BufferedImage image, long time) {
		long precision = (long) Math.pow(10, PRECISION);
		// Times below 1 become 1, so every frame lasts some time. A time of 10 is stored as
		// 100,000,000.
		if(time < 1) 
			time = 1;
		
		// Times above Long.MAX_VALUE / 10^7 overflow here.
		this.time = time*precision;
		this.image = image;
	}
	
	/**
	 * Frames from tileset.
	 *
	 * @param path the path
	 * @param time the time
	 * @param tileWidth the tile width
	 * @param tileHeight the tile height
	 * @return the frame[]
	 */
	public static Frame[] framesFromTileset(String path, long time, int tileWidth, int tileHeight) {
		// Makes one frame per tile image, all with the same time. No tiles gives an empty array.
		List<Frame> frames = new ArrayList<Frame>();
		List<BufferedImage> tileImgs = ImageManager.imageToTiles(path, tileWidth, tileHeight);
		for(BufferedImage tileImg : tileImgs) {
			frames.add(new Frame(tileImg, time));
		}
		
		return frames.toArray(new Frame[]{});
	}
	
	/**
	 * Gets the time of this frame.
	 *
	 * @return the time
	 */
	public long getTime() {
		return this.time;
	}
	
	/**
	 * Gets the image represented by this Frame.
	 *
	 * @return the image
	 */
	public BufferedImage getImage() {
		return this.image;
	}
	
	
}
