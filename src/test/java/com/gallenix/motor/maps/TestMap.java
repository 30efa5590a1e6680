package com.gallenix.motor.maps;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.dyn4j.dynamics.Body;

/**
 * Writes a small TMX map for the tests: 4x3 tiles of 16 px, a tile set of a
 * red and a blue tile, the tile layer "ground", the object layer "things"
 * (the Thing "box", the Thing ellipse "ball", the Rotator polygon "wedge")
 * and the tile layer "top".
 */
public class TestMap {

	public static String write(File folder) throws IOException {
		BufferedImage tiles = new BufferedImage(32, 16, BufferedImage.TYPE_INT_ARGB);
		for (int x = 0; x < 32; x++)
			for (int y = 0; y < 16; y++)
				tiles.setRGB(x, y, (x < 16 ? Color.RED : Color.BLUE).getRGB());
		new File(folder, "tiles").mkdir();
		ImageIO.write(tiles, "png", new File(folder, "tiles/colours.png"));

		String thing = Thing.class.getName();
		String tmx = "<?xml version='1.0' encoding='UTF-8'?>\n"
				+ "<map version='1.2' orientation='orthogonal' width='4' height='3' tilewidth='16' tileheight='16'>\n"
				+ " <tileset firstgid='1' name='colours' tilewidth='16' tileheight='16' tilecount='2' columns='2'>\n"
				+ "  <image source='tiles/colours.png' width='32' height='16'/>\n"
				+ " </tileset>\n"
				+ " <layer name='ground' width='4' height='3'>\n"
				+ "  <properties><property name='solid' value='true'/></properties>\n"
				+ "  <data encoding='csv'>\n1,0,0,2,\n0,0,0,0,\n2,0,0,1\n</data>\n"
				+ " </layer>\n"
				+ " <objectgroup name='things'>\n"
				+ "  <object id='1' name='box' type='" + thing + "' x='16' y='8' width='32' height='16'>\n"
				+ "   <properties><property name='heavy' value='yes'/></properties>\n"
				+ "  </object>\n"
				+ "  <object id='2' name='ball' type='" + thing + "' x='0' y='16' width='16' height='32'><ellipse/></object>\n"
				+ "  <object id='3' name='wedge' type='com.gallenix.motor.demo.Rotator' x='32' y='32'>\n"
				+ "   <polygon points='0,0 0,16 16,0'/>\n"
				+ "  </object>\n"
				+ " </objectgroup>\n"
				+ " <layer name='top' width='4' height='3'>\n"
				+ "  <data encoding='csv'>2,0,0,0,0,0,0,0,0,0,0,0</data>\n"
				+ " </layer>\n"
				+ "</map>\n";
		File file = new File(folder, "test.tmx");
		Files.write(file.toPath(), tmx.getBytes(StandardCharsets.UTF_8));
		return file.getPath();
	}

	/**
	 * Counts its init calls and keeps what roundup was given.
	 */
	public static class Thing extends GameObject {
		public int inits;
		public Map roundupMap;
		public int objectsAtRoundup;

		public Thing(String name, Body body) {
			super(name, body);
		}

		@Override
		public void init() {
			inits++;
		}

		@Override
		public void roundup(Map map) {
			roundupMap = map;
			objectsAtRoundup = map.getGameObjects().size();
		}
	}
}
