/*
 * Paints the demo screen: a black background, the map centred in the window, a title and version
 * label, a credit line that scrolls from right to left along the bottom edge, and a hint for
 * closing. Rotator objects are drawn as plain white body shapes, and all other objects are filled
 * with a tiled texture clipped to their shape.
 */
package com.gallenix.motor.demo;

import com.gallenix.motor.graphics.AbstractPainter;
import com.gallenix.motor.graphics.Frame;
import com.gallenix.motor.graphics.Sprite;
import com.gallenix.motor.maps.GameObject;
import com.gallenix.motor.maps.Map;
import com.gallenix.motor.maps.MapContainer;
import com.gallenix.motor.timing.Timer;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Graphics2D;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class DemoPainter extends AbstractPainter {
	private static final long serialVersionUID = -4817477929838471119L;
	private String version = "0.54a";
	private double scrollX;
	private Sprite dummySprite;
	/**
	 * This font is the fallback if the TrueType file below cannot be read or parsed; every
	 * drawString call derives its own size from it.
	 */
	private Font titleFont = new Font(Font.SANS_SERIF, Font.PLAIN, 12);

	public DemoPainter(MapContainer mapContainer) {
		super(mapContainer);
		dummySprite = new Sprite(true,
				new Frame("splash/texture.png", 10));

		try (InputStream is = new BufferedInputStream(new FileInputStream(
				"splash/rexlia.ttf"))) {

			 titleFont = Font.createFont(Font.TRUETYPE_FONT,
			 is);
		} catch (FontFormatException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		scrollX = 0;
	}

	@Override
	protected void drawFrame(Graphics2D g) {
		int sWidth = getWidth();
		int sHeight = getHeight();
		
		g.setColor(Color.BLACK);
		g.fillRect(0, 0, sWidth, sHeight);
		Map map = getMap();

		int mapWidth = map.getWidth() * map.getTileWidth();
		int mapHeight = map.getHeight() * map.getTileHeight();

		// Offsetting by half the window size minus half the map's pixel size centres the map; a
		// map larger than the window gets a negative offset and is cropped evenly.
		drawMap(g, sWidth / 2 - mapWidth / 2, sHeight / 2 - mapHeight / 2);

		g.setColor(Color.WHITE);
		drawString(g, "M    T    R", sWidth / 2, sHeight / 2 - 30, 80f, true,
				titleFont);
		
		drawString(g, "V" + version, sWidth / 2 + 200, sHeight / 2 + 30, 10f, true,
				titleFont);

		
		g.setColor(Color.LIGHT_GRAY);
		String message = "Programmed and designed by Alex Morgan, additional core design by Sam Carter. Developers, please check the 'README.PDF' for instructions.";
		
		float size = 12f;
		// The message starts at the right edge and moves left as scrollX grows.
		drawString(g,message, sWidth - (int) scrollX, sHeight - 12, size, false, titleFont);
		// The text advances 100 pixels per second of elapsed time, for example about 1.67 pixels
		// in a 1/60 second frame.
		scrollX += 100L * Timer.getPassedTime()/Math.pow(10, 9);
		// The wrap point is the screen width plus the text width, so the text restarts only once
		// it has left the screen; with a 500 pixel window and 700 pixel text, scrollX wraps at
		// 1200, where x equals -700.
		scrollX %= sWidth + getStringSize(g,message,size,titleFont).getWidth();
		
		g.setColor(Color.GRAY);
		drawString(g,"[ESC] to close.",5,10,10f,false,titleFont);
	}

	@Override
	protected void drawGameObjects(Graphics2D g, List<GameObject> gameObjects) {
		for (GameObject gameObject : gameObjects) {
			if (gameObject instanceof Rotator) {
				g.setColor(Color.white);
				drawBlankGameObject(g, gameObject);

			} else
				drawWrappedGameObject(g, dummySprite, gameObject);
		}

	}
}
