/*
 * Drives a global tick loop: addTimeable queues objects in transit, and each tick moves them into
 * the active list, ticks every active one and collects the done ones, which are removed at the
 * start of the following tick. A Driver thread repeats tick until stop, and passedTime holds the
 * last tick's duration in nanoseconds.
 */
package com.gallenix.motor.timing;

import java.util.ArrayList;
import java.util.List;

public class Timer{

    /**
     * Starts at 1 so callers get a nonzero duration before the first tick finishes.
     */
    private static long             passedTime = 1;
    private static long             oldTime;
    private static long             newTime;
    private static List<Timeable>   timeables = new ArrayList<Timeable>();
    private static List<Timeable>   transit = new ArrayList<Timeable>();
    private static List<Timeable>   trashbin = new ArrayList<Timeable>();
    private static Thread           driver;

    public synchronized static void tick(){
        oldTime = System.nanoTime();
        cleanTrash();
        moveTransit();
        clockAll();
        newTime = System.nanoTime();
        passedTime = newTime - oldTime;
    }

    private static synchronized void moveTransit() {
        for(Timeable timeable : transit){
            if(!timeables.contains(timeable)){
                timeables.add(timeable);
            }
        }
        transit.clear();
    }

    private static synchronized void clockAll() {
        for(Timeable timeable : timeables) {
            timeable.tick();
            if(timeable.isDone()){
                trashbin.add(timeable);
            }
        }
    }

    private static synchronized void cleanTrash(){
        if(trashbin.size()>0){
            for(Timeable timeable : trashbin){
                timeables.remove(timeable);
            }
            trashbin.clear();
        }
    }

    public static long getPassedTime(){
        return passedTime;
    }

    public static synchronized void addTimeable(Timeable timeable){

        // Registration goes to transit, so a timeable created inside another's tick never alters
        // timeables while clockAll iterates it.
        transit.add(timeable);
    }

    public static void start(){
        if (driver == null || !driver.isAlive()) {
            driver = new Driver();
        }
        if ( !driver.isAlive()) {
            driver.start();
        }
    }

    public static void stop() {
        if (driver != null) {
            driver.interrupt();
        }
    }

    private static class Driver extends Thread {
        private volatile boolean running = true;

        /**
         * Overridden to clear the flag, so the loop ends after the current tick rather than
         * setting the thread's interrupt status.
         */
        @Override
        public void interrupt() {
            this.running = false;
        }

        @Override
        public void run() {
            while(this.running){
                tick();
            }
        }
    }

}
