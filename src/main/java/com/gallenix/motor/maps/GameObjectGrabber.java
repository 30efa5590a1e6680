/*
 * Collects the game objects whose runtime class is the given example class or a subclass of it. It
 * searches either a given list or every GameObjectLayer of a map, in layer order.
 */
package com.gallenix.motor.maps;

import java.util.ArrayList;
import java.util.List;

public class GameObjectGrabber<E extends GameObject> {

	public List<E> getObjects(Map map, Class<? extends GameObject> example) {
		List<E> result = new ArrayList<E>();
		for (Layer layer : map.getLayers()) {
			if (layer instanceof GameObjectLayer) {
				GameObjectLayer gameObjectLayer = (GameObjectLayer) layer;
				result.addAll(getObjects(gameObjectLayer.getGameObjects(),
						example));
			}
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	public List<E> getObjects(List<GameObject> objects,
			Class<? extends GameObject> example) {
		List<E> result = new ArrayList<E>();
		for (GameObject gameObject : objects) {
			// The cast to E is unchecked, so E must match the example class or callers get a
			// ClassCastException later.
			if (example.isAssignableFrom(gameObject.getClass()))
				result.add((E) gameObject);
		}
		return result;
	}

}
