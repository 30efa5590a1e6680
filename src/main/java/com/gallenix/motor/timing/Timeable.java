/*
 * Objects the Timer ticks each cycle; isDone true gets them removed later.
 */
package com.gallenix.motor.timing;

public interface Timeable {
    void tick();

    boolean isDone();

}
