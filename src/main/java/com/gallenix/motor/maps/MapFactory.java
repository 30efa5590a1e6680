package com.gallenix.motor.maps;

import com.gallenix.motor.graphics.ImageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.dyn4j.dynamics.Body;
import org.dyn4j.geometry.Convex;
import org.dyn4j.geometry.Ellipse;
import org.dyn4j.geometry.Geometry;
import org.dyn4j.geometry.MassType;
import org.dyn4j.geometry.Polygon;
import org.dyn4j.geometry.Rectangle;
import org.dyn4j.geometry.Vector2;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Builds a {@link Map} from a Tiled TMX file with embedded tile sets, CSV tile
 * layers and object layers
 * 
 */
public class MapFactory {

	/**
	 * Loads a map. Tile set images go to the {@link ImageManager} by global
	 * tile ID. Each object becomes an instance of the {@link GameObject} class
	 * its type names, made through its (String name, Body body) constructor,
	 * with a body in tiles.
	 * 
	 * @param path
	 *            - the TMX file
	 * @return the map, with init called on each object as it was placed and
	 *         roundup once the map was built
	 * @throws IllegalArgumentException
	 *             if the file can't be read or its contents can't be built
	 */
	public Map loadMap(String path) {
		try {
			File file = new File(path);
			Element root = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder().parse(file).getDocumentElement();
			Map map = new Map();
			map.setVersion(Float.parseFloat(root.getAttribute("version")));
			map.setWidth(intAttribute(root, "width"));
			map.setHeight(intAttribute(root, "height"));
			map.setTileWidth(intAttribute(root, "tilewidth"));
			map.setTileHeight(intAttribute(root, "tileheight"));

			// Layers are added in file order, bottom first, as Tiled draws them
			for (Element element : children(root, null)) {
				if (element.getTagName().equals("tileset"))
					map.addTileSet(loadTileSet(element, file.getParentFile()));
				else if (element.getTagName().equals("layer"))
					map.addLayer(loadTileLayer(element));
				else if (element.getTagName().equals("objectgroup"))
					map.addLayer(loadGameObjectLayer(element, map));
			}

			for (GameObject gameObject : map.getGameObjects())
				gameObject.roundup(map);
			return map;
		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot load map " + path, e);
		}
	}

	private TileSet loadTileSet(Element element, File folder) {
		int firstGID = intAttribute(element, "firstgid");
		// The image source is relative to the folder of the map file
		Element image = children(element, "image").get(0);
		ImageManager.loadTileSet(
				new File(folder, image.getAttribute("source")).getPath(),
				firstGID, intAttribute(element, "tilewidth"),
				intAttribute(element, "tileheight"));
		return new TileSet(firstGID, intAttribute(element, "tilecount"));
	}

	private TileLayer loadTileLayer(Element element) {
		TileLayer layer = new TileLayer(element.getAttribute("name"),
				intAttribute(element, "width"), intAttribute(element, "height"));
		loadProperties(element, layer.getPropertySet());
		String csv = children(element, "data").get(0).getTextContent().trim();
		for (String gid : csv.split("\\s*,\\s*"))
			layer.addTile(new Tile(Integer.parseInt(gid)));
		return layer;
	}

	private GameObjectLayer loadGameObjectLayer(Element element, Map map)
			throws ReflectiveOperationException {
		GameObjectLayer layer = new GameObjectLayer(
				element.getAttribute("name"), map.getWidth(), map.getHeight());
		loadProperties(element, layer.getPropertySet());
		for (Element object : children(element, "object")) {
			GameObject gameObject = Class.forName(object.getAttribute("type"))
					.asSubclass(GameObject.class)
					.getConstructor(String.class, Body.class)
					.newInstance(object.getAttribute("name"),
							createBody(object, map));
			loadProperties(object, gameObject.getPropertySet());
			layer.addGameObject(gameObject);
			gameObject.init();
		}
		return layer;
	}

	/**
	 * The body is translated to the object's x and y, and its one fixture
	 * lies against that point as Tiled places the shape.
	 */
	private Body createBody(Element object, Map map) {
		double tileWidth = map.getTileWidth();
		double tileHeight = map.getTileHeight();
		Convex shape;
		List<Element> polygons = children(object, "polygon");
		if (polygons.isEmpty()) {
			// A rectangle or an ellipse hangs from the top left corner of its
			// bounds
			double width = doubleAttribute(object, "width") / tileWidth;
			double height = doubleAttribute(object, "height") / tileHeight;
			if (children(object, "ellipse").isEmpty())
				shape = new Rectangle(width, height);
			else
				shape = new Ellipse(width, height);
			shape.translate(width / 2, height / 2);
		} else {
			// Polygon points are relative to the object's x and y; cleansing
			// gives them the winding dyn4j needs
			List<Vector2> points = new ArrayList<Vector2>();
			for (String point : polygons.get(0).getAttribute("points").split(" ")) {
				String[] xy = point.split(",");
				points.add(new Vector2(Double.parseDouble(xy[0]) / tileWidth,
						Double.parseDouble(xy[1]) / tileHeight));
			}
			shape = new Polygon(Geometry.cleanse(points).toArray(new Vector2[0]));
		}
		Body body = new Body();
		body.addFixture(shape);
		body.translate(doubleAttribute(object, "x") / tileWidth,
				doubleAttribute(object, "y") / tileHeight);
		body.setMass(MassType.NORMAL);
		return body;
	}

	private void loadProperties(Element element, PropertySet propertySet) {
		for (Element properties : children(element, "properties"))
			for (Element property : children(properties, "property"))
				propertySet.setProperty(property.getAttribute("name"),
						property.getAttribute("value"));
	}

	/**
	 * @return the child elements with that tag name, or all of them for null
	 */
	private List<Element> children(Element parent, String tagName) {
		List<Element> elements = new ArrayList<Element>();
		for (Node node = parent.getFirstChild(); node != null; node = node
				.getNextSibling()) {
			if (node instanceof Element
					&& (tagName == null || node.getNodeName().equals(tagName)))
				elements.add((Element) node);
		}
		return elements;
	}

	private int intAttribute(Element element, String name) {
		return Integer.parseInt(element.getAttribute(name));
	}

	private double doubleAttribute(Element element, String name) {
		return Double.parseDouble(element.getAttribute(name));
	}
}
