package com.gallenix.motor.maps;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer with a grid of tiles
 * 
 */
public class TileLayer extends Layer {
	/**
	 * Tiles in the layer, row by row
	 */
	private List<Tile> tiles = new ArrayList<Tile>();

	public TileLayer(String name, int width, int height) {
		super(name, width, height);
	}

	/**
	 * Adds a tile after the last one, filling the grid row by row
	 * 
	 * @param tile
	 *            - the tile to add
	 */
	public void addTile(Tile tile) {
		tiles.add(tile);
	}

	/**
	 * @return the live list of tiles, row by row
	 */
	public List<Tile> getTiles() {
		return tiles;
	}

	/**
	 * Returns the tile on a point
	 * 
	 * @param x
	 *            - the x coordinate of the point, in tiles
	 * @param y
	 *            - the y coordinate of the point, in tiles
	 * @return the tile, or <code>null</code> outside the layer or on an empty
	 *         cell
	 */
	public Tile getTile(double x, double y) {
		if (x < 0 || y < 0 || x >= getWidth() || y >= getHeight())
			return null;
		Tile tile = tiles.get((int) y * getWidth() + (int) x);
		return tile.getGID() == 0 ? null : tile;
	}
}
