/*
 * Loads the map that TestMap writes into a temporary folder and checks what MapFactory builds from
 * it. The checks cover map sizes, tile images registered by GID, tile layer GIDs in row order,
 * properties, game object classes and their bodies in tile units, and the init and roundup calls.
 * A truncated file must fail with its path in the message.
 */
package com.gallenix.motor.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.gallenix.motor.demo.Rotator;
import com.gallenix.motor.graphics.ImageManager;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.dyn4j.geometry.Ellipse;
import org.dyn4j.geometry.Polygon;
import org.dyn4j.geometry.Rectangle;
import org.dyn4j.geometry.Vector2;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MapFactoryTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void loadsSizesTilesObjectsAndProperties() throws Exception {
		Map map = new MapFactory().loadMap(TestMap.write(folder.getRoot()));

		assertEquals(1.2f, map.getVersion(), 0);
		assertEquals(4, map.getWidth());
		assertEquals(3, map.getHeight());
		assertEquals(16, map.getTileWidth());
		assertEquals(16, map.getTileHeight());

		// The tile set image, found beside the map, is cut into tiles by GID
		assertEquals(Color.RED.getRGB(), ImageManager.getTile(1).getRGB(15, 15));
		assertEquals(Color.BLUE.getRGB(), ImageManager.getTile(2).getRGB(0, 0));

		TileLayer ground = (TileLayer) map.getLayers().get(0);
		List<Integer> gids = new ArrayList<Integer>();
		for (Tile tile : ground.getTiles())
			gids.add(tile.getGID());
		// The 4x3 layer gives 12 GIDs, listed row by row; 0 is an empty cell.
		assertEquals("[1, 0, 0, 2, 0, 0, 0, 0, 2, 0, 0, 1]", gids.toString());
		assertTrue(ground.getPropertySet().hasProperty("solid"));

		GameObjectLayer things = (GameObjectLayer) map.getLayers().get(1);
		TestMap.Thing box = (TestMap.Thing) things.getGameObjects().get(0);
		TestMap.Thing ball = (TestMap.Thing) things.getGameObjects().get(1);
		Rotator wedge = (Rotator) things.getGameObjects().get(2);
		assertEquals("box", box.getName());
		assertEquals("yes", box.getPropertySet().getProperty("heavy"));
		assertFalse(ball.getPropertySet().hasProperty("heavy"));

		// Bodies are in tiles: the shapes lie against the object's x and y
		assertTrue(box.getBody().getFixture(0).getShape() instanceof Rectangle);
		// The box's translation of (1, 0.5) tiles is pixel (16, 8). Its rectangle is shifted by
		// half its size, so a centre of (2, 1) means a size of 2 by 1 tiles, or 32 by 16 pixels.
		assertVector(1, 0.5, box.getBody().getTransform().getTranslation());
		assertVector(2, 1, box.getBody().getWorldCenter());
		assertTrue(ball.getBody().getFixture(0).getShape() instanceof Ellipse);
		// The ball's translation is (0, 1), so a centre of (0.5, 2) means a half size of 0.5 by 1
		// tiles, which is 16 by 32 pixels.
		assertVector(0.5, 2, ball.getBody().getWorldCenter());
		Polygon triangle = (Polygon) wedge.getBody().getFixture(0).getShape();
		assertEquals(3, triangle.getVertices().length);
		assertVector(2, 2, wedge.getBody().getTransform().getTranslation());
		// The triangle's points relative to (2, 2) are (0, 0), (0, 1) and (1, 0) tiles, whose
		// centroid is (1/3, 1/3).
		assertVector(2 + 1 / 3d, 2 + 1 / 3d, wedge.getBody().getWorldCenter());

		// init once as placed, roundup once the whole map is built
		assertEquals(1, box.inits);
		assertSame(map, ball.roundupMap);
		// Three objects at roundup means roundup ran only after every object had been placed.
		assertEquals(3, box.objectsAtRoundup);
	}

	@Test
	public void badFileFailsNamingIt() throws Exception {
		File bad = folder.newFile("bad.tmx");
		// The unclosed tag makes parsing fail, and loadMap wraps that failure in an
		// IllegalArgumentException.
		Files.write(bad.toPath(), "<map version='1.0'".getBytes());
		try {
			new MapFactory().loadMap(bad.getPath());
			fail();
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().contains(bad.getPath()));
		}
	}

	/**
	 * Compares both components within 1e-9 to allow for floating point error in the body
	 * transforms.
	 */
	static void assertVector(double x, double y, Vector2 actual) {
		assertEquals(x, actual.x, 1e-9);
		assertEquals(y, actual.y, 1e-9);
	}
}
