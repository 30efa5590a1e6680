package com.gallenix.motor.maps;

import org.dyn4j.dynamics.Body;
import org.dyn4j.geometry.AABB;

/**
 * An object on the map with a name, a physics body and properties
 * 
 */
public abstract class GameObject {
	private String name;
	private Body body;
	private PropertySet propertySet;
	private AABB originalAABB;

	/**
	 * body must not be null, since its bounds are read here.
	 */
	public GameObject(String name, Body body) {
		this.name = name;
		this.body = body;
		this.propertySet = new PropertySet();
		// Snapshot of the body's bounds at construction; only setOriginalAABB replaces it.
		this.originalAABB = body.createAABB();
	}

	/**
	 * Inits the object when it is placed on the map
	 */
	public abstract void init();

	/**
	 * Rounds up loose ends after the map is constructed
	 * 
	 * @param map
	 *            - the constructed map
	 */
	public void roundup(Map map) {
	}

	public Body getBody() {
		return body;
	}

	public String getName() {
		return name;
	}

	public PropertySet getPropertySet() {
		return propertySet;
	}

	public AABB getOriginalAABB() {
		return originalAABB;
	}

	/**
	 * Internal use ONLY
	 * 
	 * @param newAABB
	 *            - the new original bounding box
	 */
	protected void setOriginalAABB(AABB newAABB) {
		originalAABB = newAABB;
	}
}
