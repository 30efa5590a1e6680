/*
 * Each new instance registers itself with the static Timer; returning false from isDone keeps it
 * ticked indefinitely.
 */
package com.gallenix.motor.model;

import com.gallenix.motor.maps.MapContainer;
import com.gallenix.motor.timing.Timeable;
import com.gallenix.motor.timing.Timer;

public abstract class Game extends MapContainer implements Timeable {
    public Game() {
        Timer.addTimeable(this);
    }


    @Override
    public boolean isDone() {
        return false;
    }
}
