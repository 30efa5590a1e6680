/*
 * Marker game object: DemoGame pins and spins it, and DemoPainter draws it white.
 */
package com.gallenix.motor.demo;

import com.gallenix.motor.maps.GameObject;

import org.dyn4j.dynamics.Body;

public class Rotator extends GameObject {

	public Rotator(String name, Body body) {
		super(name, body);
	}

	@Override
	public void init() {
	}

}
