package com.gallenix.motor.maps;

/**
 * One cell of a {@link TileLayer}, naming its image by global tile ID
 * 
 */
public class Tile {
	private int gid;

	/**
	 * gid 0 marks an empty cell, as in TMX.
	 */
	public Tile(int gid) {
		this.gid = gid;
	}

	public int getGID() {
		return gid;
	}
}
