/*
 * Caches images loaded from disk and tiles cut from tile sheets, both held in static state shared
 * by every caller. Whole images sit in a map keyed by path and are read on first request. Tiles
 * sit in a list indexed by global tile ID, which loadTileSet fills and getTile reads. Each stored
 * image is first redrawn by optimiseImage into a translucent image compatible with the default
 * screen.
 */
package com.gallenix.motor.graphics;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class ImageManager {

	private static Map<String, BufferedImage> images = new Hashtable<String, BufferedImage>();
	private static List<BufferedImage> tiles = new ArrayList<BufferedImage>();

	public static BufferedImage getImage(String path) {
		if (!images.containsKey(path)) {
			loadImage(path);
		}
		return images.get(path);
	}

	/**
	 * Returns null for an ID that falls in a gap between loaded tile sets, and throws for an ID
	 * past the end of the list.
	 */
	public static BufferedImage getTile(int i) {
		return tiles.get(i);
	}

	public static List<BufferedImage> imageToTiles(String path, int tileWidth,
			int tileHeight) {
		List<BufferedImage> tileImgs = new ArrayList<BufferedImage>();
		try {
			BufferedImage image = ImageIO.read(new File(path));
			if (image == null)
				throw new IOException("No image reader for " + path);
			int width = image.getWidth();
			int height = image.getHeight();
			// Integer division drops partial tiles at the right and bottom edges, so a 100x70
			// sheet with 32x32 tiles yields 3x2 = 6 tiles in row-major order. A tile size of zero
			// throws ArithmeticException, which is not caught here.
			int tilesY = height / tileHeight;
			int tilesX = width / tileWidth;
			for (int y = 0; y < tilesY; y++) {
				for (int x = 0; x < tilesX; x++) {
					int subX = x * tileWidth;
					int subY = y * tileHeight;
					tileImgs.add(image.getSubimage(subX, subY, tileWidth,
							tileHeight));
				}
			}
			return tileImgs;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return tileImgs;
	}

	public static void loadTileSet(String path, int firstGID, int tileWidth,
			int tileHeight) {
		List<BufferedImage> tileImgs = ImageManager.imageToTiles(path,
				tileWidth, tileHeight);
		for (BufferedImage tileImg : tileImgs) {
			// Tiles get consecutive IDs from firstGID, so six tiles loaded with firstGID 1 fill
			// indices 1 to 6. If two sets overlap, the later one overwrites the earlier tiles.
			addTile(firstGID++, tileImg);
		}
	}

	private static void addTile(int i, BufferedImage image) {
		// Pads the list with nulls so set can place a tile at any index.
		while (i >= tiles.size()) {
			tiles.add(null);
		}
		tiles.set(i, optimiseImage(image));
	}

	private static BufferedImage optimiseImage(BufferedImage image) {
		GraphicsEnvironment ge = GraphicsEnvironment
				.getLocalGraphicsEnvironment();
		GraphicsConfiguration gc = ge.getDefaultScreenDevice()
				.getDefaultConfiguration();
		BufferedImage compImg = gc.createCompatibleImage(image.getWidth(),
				image.getHeight(), Transparency.TRANSLUCENT);
		Graphics2D g = (Graphics2D) compImg.getGraphics();
		g.drawImage(image, 0, 0, null);
		g.dispose();
		return compImg;
	}

	private static void loadImage(String path) {
		BufferedImage image;
		try {
			image = ImageIO.read(new File(path));
			if (image == null)
				throw new IOException("No image reader for " + path);
		} catch (IOException e) {
			e.printStackTrace();
			// On a read failure, or a file no reader knows, a 64x32 red placeholder is cached under
			// the path, so the file is not read again.
			image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g2d = image.createGraphics();
			g2d.setColor(Color.RED);
			g2d.fillRect(0, 0, 64, 32);
			g2d.setColor(Color.BLACK);
			g2d.drawString("ERROR :l", 5, 18);
			g2d.dispose();
		}
		// The optimised copy is what gets cached and returned, not the image as read.
		images.put(path, optimiseImage(image));
	}
}
