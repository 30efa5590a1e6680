package com.gallenix.motor.maps;

import java.util.Observable;

/**
 * Class that extends {@link Observable} and can hold a map.
 * 
 */
public abstract class MapContainer extends Observable {
    /**
     * Null until setMap is called.
     */
    private Map map = null;

    /**
     * Notifies observers that a value in the MapContainer has changed
     */
    protected void changed() {
        // setChanged must precede notifyObservers or observers are not told.
        setChanged();
        notifyObservers();
    }

    /**
     * Returns the map held in the MapContainer
     * 
     * @return the map saved
     */
    public Map getMap() {
        return map;
    }

    /**
     * Changes the map held in this MapContainer
     * 
     * @param map the new map to be held
     */
    public void setMap(Map map) {
        // Observers are notified on every call, even when the same map or null is set.
        this.map = map;
        changed();
    }
}
