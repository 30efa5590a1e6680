package com.gallenix.motor.maps;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer with arbitrary objects
 * 
 */
public class GameObjectLayer extends Layer {
	/**
	 * Objects in the layer
	 */
	private List<GameObject> gameObjects = new ArrayList<GameObject>();

	/**
	 * Width and height are only passed through to Layer.
	 */
	public GameObjectLayer(String name, int width, int height) {
		super(name, width, height);
	}

	/**
	 * Adds an arbitrary object
	 * 
	 * @param object
	 *            - the object to add to the layer
	 */
	public void addGameObject(GameObject object) {
		// Duplicates are allowed; the same object can be added more than once.
		gameObjects.add(object);
	}

	/**
	 * Removes an arbitrary object
	 * 
	 * @param object
	 *            - the object to be removed from the layer
	 */
	public void removeGameObject(GameObject object) {
		// Removes only the first element equal to the object.
		gameObjects.remove(object);
	}

	/**
	 * Checks if the layer has a specific object
	 * 
	 * @param object
	 *            - the object to check
	 * @return whether the object is contained within this layer
	 */
	public boolean hasGameObject(GameObject object) {
		// Matched by equals, not by name.
		return gameObjects.contains(object);
	}

	/**
	 * @return the list of objects in this layer
	 */
	public List<GameObject> getGameObjects() {
		// Returns the live list, so changes made through it change the layer directly.
		return gameObjects;
	}

	/**
	 * Returns all arbitrary objects that have a certain name
	 * 
	 * @param name
	 *            - the name of the objects you're looking for
	 * @return a list with all objects having the specified name
	 */
	public List<GameObject> getGameObjects(String name) {
		List<GameObject> matchedObjects = new ArrayList<GameObject>();
		for (GameObject gameObject : gameObjects) {
			// Exact, case-sensitive name match; a null name matches nothing.
			if (gameObject.getName().equals(name))
				matchedObjects.add(gameObject);
		}
		return matchedObjects;
	}

	/**
	 * Returns all arbitrary objects that have a certain property
	 * 
	 * @param property
	 *            - the property the objects should have
	 * @return a list with all objects having the specified property
	 */
	public List<GameObject> getGameObjectsWithProp(String property) {
		List<GameObject> matchedObjects = new ArrayList<GameObject>();
		for (GameObject gameObject : gameObjects) {
			// A new list on every call; the objects in it are shared with the layer.
			if (gameObject.getPropertySet().hasProperty(property))
				matchedObjects.add(gameObject);
		}
		return matchedObjects;
	}
}
