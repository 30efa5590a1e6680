package com.gallenix.motor.maps;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;

/**
 * A map made of layers and the tile sets they use
 * 
 */
public class Map extends Observable {
    /**
     * Version of the map file
     */
    private float version;

    /**
     * Map dimensions (in tiles)
     */
    private int width, height;

    /**
     * Tile dimensions (in pixels)
     */
    private int tileWidth, tileHeight;

    /**
     * Layers in the map
     */
    private List<Layer> layers = new ArrayList<Layer>();

    /**
     * Tilesets used by the map
     */
    private List<TileSet> tileSets = new ArrayList<TileSet>();

    /**
     * Issues update message to any attached observers
     */
    public void changed() {
        // setChanged must come first, otherwise notifyObservers tells no one.
        setChanged();
        notifyObservers();
    }

    @Override
    public String toString() {
        return "Map (v" + getVersion() + "): size=" + getWidth() + "x"
                + getHeight() + ", tilesize=" + getTileWidth() + "x"
                + getTileHeight() + "\nLayers:\n"
                + printLayers();
    }

    /**
     * Returns the layers in the map, one per line.
     * 
     * @return the string containing each layer in the map on its own line.
     */
    private String printLayers() {
        // Layers are joined with newlines and no trailing one; with no layers the result is empty.
        String str = "";
        int i = 0;
        for (Layer layer : layers) {
            if (i != 0) {
                str += '\n';
            }
            str += layer;
            i++;
        }
        return str;
    }

    public double xFromPixels(int x) {
        return (double) x / tileWidth;
    }

    public double yFromPixels(int y) {
        return (double) y / tileHeight;
    }

    /**
     * Returns every {@link GameObject} in the map.
     * 
     * @return list of game objects
     */
    public List<GameObject> getGameObjects() {
        // Objects are gathered in layer order from GameObjectLayers only. The list is new, but the
        // objects are shared.
        List<GameObject> gameObjects = new ArrayList<GameObject>();
        for (Layer layer : layers) {
            if (layer instanceof GameObjectLayer) {
                GameObjectLayer gameObjectLayer = (GameObjectLayer) layer;
                gameObjects.addAll(gameObjectLayer.getGameObjects());
            }
        }
        return gameObjects;
    }

    /**
     * Returns every {@link GameObject} in the map that has a certain name.
     * 
     * @param name
     *            the name of the game objects being searched for
     * @return the list of game objects found with specified name
     */
    public List<GameObject> getGameObjects(String name) {
        List<GameObject> gameObjects = new ArrayList<GameObject>();
        for (Layer layer : layers) {
            if (layer instanceof GameObjectLayer) {
                GameObjectLayer gameObjectLayer = (GameObjectLayer) layer;
                gameObjects.addAll(gameObjectLayer.getGameObjects(name));
            }
        }
        return gameObjects;
    }

    /**
     * Returns every {@link GameObject} in the map that has a certain property.
     * 
     * @param property
     *            the property that the game objects should have
     * @return the list of game objects found with the specified property
     */
    public List<GameObject> getGameObjectsWithProp(String property) {
        List<GameObject> gameObjects = new ArrayList<GameObject>();
        for (Layer layer : layers) {
            if (layer instanceof GameObjectLayer) {
                GameObjectLayer gameObjectLayer = (GameObjectLayer) layer;
                gameObjects.addAll(gameObjectLayer
                        .getGameObjectsWithProp(property));
            }
        }
        return gameObjects;
    }

    /**
     * Removes a game object from the map.
     * 
     * @param gameObject
     *            the game object to be removed
     * @return the layer that the object was removed from, or <code>null</code>
     *         if no layer holds it
     */
    public GameObjectLayer removeGameObject(GameObject gameObject) {
        // Removes the object only from the first layer found to contain it.
        GameObjectLayer objectLayer = getLayer(gameObject);
        if (objectLayer != null)
            objectLayer.removeGameObject(gameObject);
        return objectLayer;
    }

    public List<Tile> getTiles(double x, double y) {
        // Needs at least one layer. Starting at the first layer's name returns tiles from every
        // tile layer at the point.
        String firstName = layers.get(0).getName();
        return getTilesStartingAt(firstName, x, y);
    }

    /**
     * Returns all of the tiles on a point between the first tile layer and a
     * specified tile layer.
     * 
     * @param endLayer
     *            the layer to get tiles up to.
     * @param x
     *            the x coordinate of the point
     * @param y
     *            the y coordinate of the point
     * @return the list of tiles in point upto specified layer
     */
    public List<Tile> getTilesUpto(String endLayer, double x, double y) {
        // Layers are walked in insertion order, bottom first. Layers without a tile at the point
        // add nothing.
        List<Tile> tiles = new ArrayList<Tile>();
        for (Layer layer : layers) {
            if (layer instanceof TileLayer) {
                TileLayer tileLayer = (TileLayer) layer;
                Tile tile = tileLayer.getTile(x, y);
                if (tile != null) {
                    tiles.add(tile);
                }
            }
            // Checked after the layer's tile is taken, so endLayer itself is included. A layer of
            // any type with that name ends the walk, and an unknown name walks every layer.
            if (layer.getName().equals(endLayer)) {
                break;
            }
        }
        return tiles;
    }

    /**
     * Returns all of the tiles on a point between the a specified tile layer
     * and the top layer.
     * 
     * @param startLayer
     *            the layer to get tiles from
     * @param x
     *            the x coordinate of the point
     * @param y
     *            the y coordinate of the point
     * @return the list of tiles at point starting from specified layer
     */
    public List<Tile> getTilesStartingAt(String startLayer, double x, double y) {
        List<Tile> tiles = new ArrayList<Tile>();
        int i = 0;
        // Finds the first layer with that name; if none matches, i ends at size and the result is
        // empty.
        while (i < layers.size()) {
            if (layers.get(i).getName().equals(startLayer)) {
                break;
            }
            i++;
        }
        // startLayer itself and every later layer are included, in insertion order.
        while (i < layers.size()) {
            Layer layer = layers.get(i);
            if (layer instanceof TileLayer) {
                TileLayer tileLayer = (TileLayer) layer;
                Tile tile = tileLayer.getTile(x, y);
                if (tile != null) {
                    tiles.add(tile);
                }
            }
            i++;
        }
        return tiles;
    }

    /**
     * Returns every {@link Layer} in the map.
     * 
     * @return list of layers
     */
    public List<Layer> getLayers() {
        // Live list; layers added through it skip the observer notification that addLayer sends.
        return layers;
    }

    /**
     * Returns every {@link Layer} in the map that has a certain name.
     * 
     * @param name
     *            the name of the layers to be searched for
     * @return the list of layers found with specified name
     */
    public List<Layer> getLayers(String name) {
        List<Layer> matchedLayers = new ArrayList<Layer>();
        for (Layer l : layers) {
            // Names need not be unique; every match is returned in layer order.
            if (l.getName().equals(name)) {
                matchedLayers.add(l);
            }
        }
        return matchedLayers;
    }

    /**
     * Returns the layer that contains a certain game object.
     * 
     * @param gameObject
     *            the game object being searched for
     * @return the {@link GameObjectLayer} containing the specified game
     *         object, or <code>null</code> if not found
     */
    public GameObjectLayer getLayer(GameObject gameObject) {
        GameObjectLayer gl = null;
        for (Iterator<Layer> it = layers.iterator(); it.hasNext();) {
            Layer l = it.next();
            if (!(l instanceof GameObjectLayer)) {
                continue;
            }
            gl = (GameObjectLayer) l;
            if (gl.hasGameObject(gameObject)) {
                break;
            }
            // Reset after each miss so a miss on the last layer still returns null.
            gl = null;
        }
        return gl;
    }

    /**
     * Adds a layer to the map.
     * 
     * @param layer
     *            the layer to add
     */
    public void addLayer(Layer layer) {
        // Appended last, on top of earlier layers; the order decides what the getTiles methods
        // return.
        layers.add(layer);
        changed();
    }

    /**
     * Adds a tile set to the map.
     * 
     * @param tileSet
     *            the tile set to add
     */
    public void addTileSet(TileSet tileSet) {
        tileSets.add(tileSet);
        changed();
    }

    /**
     * Returns the {@link TileSet} containing the tile with specified ID.
     * 
     * @param tileID
     *            the ID of the tile to search for
     * @return the {@link TileSet} found, or <code>null</code> if not found
     */
    public TileSet getTileSetWithGID(int tileID) {
        TileSet match = null;
        // The first tile set added that contains the ID wins when ranges overlap.
        for (TileSet t : tileSets) {
            if (t.contains(tileID)) {
                match = t;
                break;
            }
        }
        return match;
    }

    public float getVersion() {
        return version;
    }

    public void setVersion(float version) {
        this.version = version;
        changed();
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
        changed();
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
        changed();
    }

    public int getTileWidth() {
        return tileWidth;
    }

    public void setTileWidth(int tileWidth) {
        this.tileWidth = tileWidth;
        changed();
    }

    public int getTileHeight() {
        return tileHeight;
    }

    public void setTileHeight(int tileHeight) {
        this.tileHeight = tileHeight;
        changed();
    }
}
