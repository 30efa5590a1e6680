package com.gallenix.motor.graphics;

import static org.junit.Assert.assertEquals;

import com.gallenix.motor.maps.GameObject;
import com.gallenix.motor.maps.Map;
import com.gallenix.motor.maps.MapContainer;
import com.gallenix.motor.maps.MapFactory;
import com.gallenix.motor.maps.TestMap;

import java.awt.Color;
import java.awt.Graphics2D;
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

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private MapContainer container = new MapContainer() {
	};
	private TestPainter painter;
	private Map map;
	private BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
	private Graphics2D g = image.createGraphics();

	@Before
	public void load() throws Exception {
		map = new MapFactory().loadMap(TestMap.write(folder.getRoot()));
		painter = new TestPainter(container);
		container.setMap(map);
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
		painter.drawWrappedGameObject(g, texture, box);
		assertPixels(WHITE, 32, 2, 26, 30);
		assertPixels(BLACK, 20, 16, 44, 16);

		// A represented image hangs from the body's translation, turned about
		// its own centre
		clear();
		painter.drawRepresentedGameObject(g, texture, ball);
		assertPixels(GREEN, 0, 16);
		assertPixels(WHITE, 3, 19);
		assertPixels(BLACK, 4, 16, 0, 20);
	}

	private void clear() {
		g.setColor(Color.BLACK);
		g.fillRect(0, 0, 64, 48);
		g.setColor(Color.WHITE);
	}

	private void assertPixels(int rgb, int... xys) {
		for (int i = 0; i < xys.length; i += 2)
			assertEquals("pixel " + xys[i] + "," + xys[i + 1], rgb, image.getRGB(xys[i], xys[i + 1]));
	}

	static class TestPainter extends AbstractPainter {
		private static final long serialVersionUID = 1L;

		TestPainter(MapContainer mapContainer) {
			super(mapContainer);
		}

		@Override
		protected void drawFrame(Graphics2D g) {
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
