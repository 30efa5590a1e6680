/*
 * Checks map queries against the map TestMap writes before each test: 4x3 cells of 16 px, with
 * tile layers ground and top around the object layer things. Points are in tile units, and tile
 * lists hold GIDs in layer order.
 */
package com.gallenix.motor.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.gallenix.motor.demo.Rotator;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MapTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Map map;

	@Before
	public void load() throws Exception {
		// A fresh map for each test, so the box removed in one test is back in the next.
		map = new MapFactory().loadMap(TestMap.write(folder.getRoot()));
	}

	@Test
	public void tilesOnAPointByLayerRange() {
		// At (0.5, 0.5), column 0 row 0, ground holds GID 1 and top holds GID 2; the layer things
		// splits them.
		assertEquals("[1, 2]", gids(map.getTiles(0.5, 0.5)));
		assertEquals("[1]", gids(map.getTilesUpto("things", 0.5, 0.5)));
		assertEquals("[2]", gids(map.getTilesStartingAt("things", 0.5, 0.5)));
		// Column 3, row 2 holds 1 in ground and 0 in top, and a zero gives no tile.
		assertEquals("[1]", gids(map.getTiles(3.2, 2.7)));
		// Empty cells and points outside the map give no tile
		assertEquals("[]", gids(map.getTiles(1.5, 0.5)));
		assertEquals("[]", gids(map.getTiles(-1, 0.5)));
		// Pixels become tile units, fractions kept
		assertEquals(1.5, map.xFromPixels(24), 0);
		assertEquals(0.25, map.yFromPixels(4), 0);
	}

	@Test
	public void gameObjectsLayersAndTileSets() {
		GameObjectLayer things = (GameObjectLayer) map.getLayers("things").get(0);
		GameObject box = map.getGameObjects("box").get(0);
		assertEquals(3, map.getGameObjects().size());
		assertEquals(1, things.getGameObjects("ball").size());
		assertEquals("[box]", names(map.getGameObjectsWithProp("heavy")));
		assertEquals("[box]", names(things.getGameObjectsWithProp("heavy")));
		assertEquals(1, map.getLayers("ground").size());
		assertTrue(map.toString().contains("size=4x3, tilesize=16x16\nLayers:\n"
				+ "Layer 'ground'\nLayer 'things'\nLayer 'top'"));

		assertSame(things, map.getLayer(box));
		// Removal returns the layer the object left; afterwards no layer is found for it.
		assertSame(things, map.removeGameObject(box));
		assertNull(map.getLayer(box));
		assertEquals(2, map.getGameObjects().size());

		assertTrue(map.getTileSetWithGID(1) != null);
		// The set starts at GID 1 and holds two tiles, so GID 3 is outside it.
		assertNull(map.getTileSetWithGID(3));
	}

	@Test
	public void grabsGameObjectsByClass() {
		List<TestMap.Thing> things = new GameObjectGrabber<TestMap.Thing>()
				.getObjects(map, TestMap.Thing.class);
		// Objects come in layer order, and the wedge is no Thing.
		assertEquals("[box, ball]", names(things));
		List<Rotator> rotators = new GameObjectGrabber<Rotator>()
				.getObjects(map.getGameObjects(), Rotator.class);
		assertEquals("[wedge]", names(rotators));
		// A class takes the objects of its subclasses too
		assertEquals(3, new GameObjectGrabber<GameObject>().getObjects(map, GameObject.class).size());
	}

	private String gids(List<Tile> tiles) {
		List<Integer> gids = new ArrayList<Integer>();
		for (Tile tile : tiles)
			gids.add(tile.getGID());
		return gids.toString();
	}

	private String names(List<? extends GameObject> objects) {
		List<String> names = new ArrayList<String>();
		for (GameObject object : objects)
			names.add(object.getName());
		return names.toString();
	}
}
