/*
 * Exercises AbstractPainter through TestPainter, which fills a white background, draws the map at
 * (0, 0) and draws every game object as a white filled shape. Each test draws into one 100x80 RGB
 * image through its Graphics2D and then samples pixels. clear paints the image black and leaves
 * white as the current color. Before each test, TestMap writes a fresh map into the temporary
 * folder; MapFactory loads it, and it is set on an empty MapContainer that the painter was built
 * on.
 */
package com.gallenix.motor.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.gallenix.motor.maps.GameObject;
import com.gallenix.motor.maps.Map;
import com.gallenix.motor.maps.MapContainer;
import com.gallenix.motor.maps.MapFactory;
import com.gallenix.motor.maps.TestMap;
import com.gallenix.motor.maps.Tile;
import com.gallenix.motor.maps.TileLayer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AbstractPainterTest {
	private static final int BLACK = Color.BLACK.getRGB();
	private static final int WHITE = Color.WHITE.getRGB();
	private static final int GREEN = Color.GREEN.getRGB();
	private static final int RED = Color.RED.getRGB();
	private static final int BLUE = Color.BLUE.getRGB();

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private MapContainer container = new MapContainer() {
	};
	private TestPainter painter;
	private Map map;
	private BufferedImage image = new BufferedImage(100, 80, BufferedImage.TYPE_INT_RGB);
	private Graphics2D g = image.createGraphics();

	@Before
	public void load() throws Exception {
		map = new MapFactory().loadMap(TestMap.write(folder.getRoot()));
		painter = new TestPainter(container);
		container.setMap(map);
	}

	@Test
	public void newMapRebuildsTheLayerImages() throws Exception {
		painter.drawMap(g, 0, 0);
		assertPixels(BLUE, 8, 8);
		// The second map gets its own folder so its files do not overwrite the first map's.
		Map next = new MapFactory().loadMap(TestMap.write(folder.newFolder()));
		((TileLayer) next.getLayers("top").get(0)).getTiles().set(0, new Tile(1));
		// The top layer's first cell now holds GID 1. If setMap did not make the painter rebuild
		// its layer images, (8, 8) would still show blue.
		container.setMap(next);
		painter.drawMap(g, 0, 0);
		assertPixels(RED, 8, 8);
	}

	@Test
	public void drawsTheMapLayersInOrderAtAPointOrShiftedToATile() {
		painter.drawMap(g, 0, 0);
		// The top layer covers the ground at (0, 0); game objects are drawn too
		assertPixels(BLUE, 8, 8, 56, 8, 1, 47);
		assertPixels(RED, 56, 40);
		assertPixels(BLACK, 20, 4, 40, 40);
		assertPixels(WHITE, 30, 16);

		// Tile (1, 0.5) lands on (40, 30), which shifts the map by (24, 22)
		clear();
		// With 16 pixel tiles, tile (1, 0.5) is map pixel (16, 8), so the shift is 40 - 16 = 24
		// and 30 - 8 = 22. The blue check at (25, 23) is map pixel (1, 1).
		painter.drawMap(g, 40, 30, 1, 0.5);
		assertPixels(BLUE, 25, 23);
		assertPixels(RED, 80, 60);
		assertPixels(BLACK, 23, 23, 44, 26);
		assertPixels(WHITE, 54, 38);
	}

	@Test
	public void drawsSpritesAndStrings() {
		BufferedImage texture = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
		texture.getGraphics().fillRect(0, 0, 4, 4);
		Sprite sprite = new Sprite(new Frame(texture, 1));
		clear();
		// Without a size the 4x4 image covers x and y 10 to 13. With 8x8 it is stretched over 20
		// to 27 and 10 to 17, so (14, 14) and (28, 18) stay black.
		painter.drawSprite(g, sprite, 10, 10);
		painter.drawSprite(g, sprite, 20, 10, 8, 8);
		assertPixels(WHITE, 10, 10, 13, 13, 27, 17);
		assertPixels(BLACK, 14, 14, 28, 18);

		Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 1);
		Font before = g.getFont();
		// Measured before drawing with the same text, size and font, so the ink width can be
		// compared with it.
		Rectangle2D size = painter.getStringSize(g, "MOTOR", 20f, font);
		clear();
		painter.drawString(g, "MOTOR", 50, 30, 20f, true, font);
		int[] ink = inkColumns();
		// Centred text must have its ink midpoint within 2 pixels of x 50 and an ink width within
		// 4 pixels of the measured width.
		assertEquals(50, (ink[0] + ink[1]) / 2, 2);
		assertEquals(size.getWidth(), ink[1] - ink[0], 4);
		clear();
		painter.drawString(g, "MOTOR", 10, 30, 20f, false, font);
		assertEquals(10, inkColumns()[0], 2);
		// drawString must leave the graphics' font as it found it.
		assertSame(before, g.getFont());
	}

	@Test
	public void fpsBoxShowsAndToggles() {
		painter.setSize(100, 80);
		painter.showFPS(true);
		painter.paintComponent(g);
		// (98, 18) lies in the FPS box, whose blue channel is below 100, unlike the white
		// background.
		int box = image.getRGB(98, 18);
		assertTrue((box & 0xff) < 100);
		boolean yellow = false;
		// Scans the top 20 rows for any pure yellow pixel.
		for (int x = 0; x < 100; x++)
			for (int y = 0; y < 20; y++)
				yellow |= image.getRGB(x, y) == Color.YELLOW.getRGB();
		assertTrue(yellow);

		painter.toggleFPS();
		painter.paintComponent(g);
		// With the FPS box toggled off, the pixel shows the white background again.
		assertPixels(WHITE, 98, 18);
	}

	@Test
	public void drawsGameObjectsAsShapesAndImagesTurnedWithTheBody() {
		GameObject box = map.getGameObjects("box").get(0);
		GameObject ball = map.getGameObjects("ball").get(0);
		g.setColor(Color.WHITE);
		for (GameObject gameObject : map.getGameObjects())
			painter.drawBlankGameObject(g, gameObject);
		// box: x 16 to 48, y 8 to 24; ball: an ellipse in x 0 to 16, y 16 to 48;
		// wedge: the triangle (32, 32), (32, 48), (48, 32)
		assertPixels(WHITE, 20, 16, 46, 22, 8, 32, 8, 18, 35, 35, 46, 33);
		assertPixels(BLACK, 20, 4, 1, 17, 46, 46, 50, 16);

		BufferedImage texture = new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB);
		texture.getGraphics().fillRect(0, 0, 4, 4);
		texture.setRGB(0, 0, GREEN);
		clear();
		// The wrapped texture repeats every 4 pixels within the ball's ellipse, so its green (0,
		// 0) texel lands on (8, 20), (4, 24) and (4, 44). (1, 17) lies outside the ellipse and
		// stays black.
		painter.drawWrappedGameObject(g, texture, ball);
		assertPixels(GREEN, 8, 20, 4, 24, 4, 44);
		assertPixels(WHITE, 9, 33, 7, 21);
		assertPixels(BLACK, 1, 17, 20, 32);

		// Turned a quarter about its centre, the box stands in x 24 to 40, y 0 to 32
		box.getBody().rotateAboutCenter(Math.PI / 2);
		clear();
		painter.drawBlankGameObject(g, box);
		assertPixels(WHITE, 32, 2, 26, 30);
		assertPixels(BLACK, 20, 16, 44, 16);
		clear();
		// The wrapped texture follows the turned box. The sampled pixels fall on white texels of
		// the repeat, for example (32, 2) is texel (0, 2).
		painter.drawWrappedGameObject(g, texture, box);
		assertPixels(WHITE, 32, 2, 26, 30);
		assertPixels(BLACK, 20, 16, 44, 16);

		// A represented image hangs from the body's translation, turned about
		// its own centre
		clear();
		// The ball's translation is (0, 1) tiles, which is pixel (0, 16). The 4x4 image at natural
		// size covers (0, 16) to (3, 19); (4, 16) and (0, 20) are just outside it.
		painter.drawRepresentedGameObject(g, texture, ball);
		assertPixels(GREEN, 0, 16);
		assertPixels(WHITE, 3, 19);
		assertPixels(BLACK, 4, 16, 0, 20);
	}

	private void clear() {
		g.setColor(Color.BLACK);
		g.fillRect(0, 0, 100, 80);
		g.setColor(Color.WHITE);
	}

	/**
	 * The first and the last column with a white pixel
	 */
	private int[] inkColumns() {
		// -1 marks that no white column has been found yet.
		int[] ink = { -1, -1 };
		for (int x = 0; x < 100; x++)
			for (int y = 0; y < 80; y++)
				if (image.getRGB(x, y) == WHITE) {
					ink[0] = ink[0] < 0 ? x : ink[0];
					ink[1] = x;
				}
		return ink;
	}

	/**
	 * xys holds x, y pairs; the failure message names the pixel that differs.
	 */
	private void assertPixels(int rgb, int... xys) {
		for (int i = 0; i < xys.length; i += 2)
			assertEquals("pixel " + xys[i] + "," + xys[i + 1], rgb, image.getRGB(xys[i], xys[i + 1]));
	}

	/**
	 * Draws its whole frame through drawMap on a white background, and every game object as a
	 * blank shape in white.
	 */
	static class TestPainter extends AbstractPainter {
		private static final long serialVersionUID = 1L;

		TestPainter(MapContainer mapContainer) {
			super(mapContainer);
		}

		@Override
		protected void drawFrame(Graphics2D g) {
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, getWidth(), getHeight());
			drawMap(g, 0, 0);
		}

		@Override
		protected void drawGameObjects(Graphics2D g, List<GameObject> gameObjects) {
			g.setColor(Color.WHITE);
			for (GameObject gameObject : gameObjects)
				drawBlankGameObject(g, gameObject);
		}
	}
}
