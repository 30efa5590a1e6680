package com.gallenix.motor.maps;

/**
 * An overlay on the map which is either a {@link TileLayer} or a
 * {@link GameObjectLayer}
 * 
 */
public abstract class Layer {
	private int width;
	private int height;
	private String name;

	private PropertySet propertySet;

	/**
	 * Each layer starts with its own empty property set.
	 */
	public Layer(String name, int width, int height) {
		this.name = name;
		this.propertySet = new PropertySet();
		this.width = width;
		this.height = height;
	}

	@Override
	public String toString() {
		// Only the name is shown; Map.toString lists layers with this text.
		return "Layer '" + name + "'";
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public String getName() {
		return name;
	}

	public PropertySet getPropertySet() {
		return propertySet;
	}
}
