package com.gallenix.motor.maps;

/**
 * A run of global tile IDs whose images come from one tile set image
 * 
 */
public class TileSet {
	private int firstGID;
	private int tileCount;

	public TileSet(int firstGID, int tileCount) {
		this.firstGID = firstGID;
		this.tileCount = tileCount;
	}

	/**
	 * @param gid
	 *            - the global tile ID
	 * @return whether the ID lies between firstGID and its last tile
	 */
	public boolean contains(int gid) {
		return gid >= firstGID && gid < firstGID + tileCount;
	}
}
