/*
 * Game object with no behaviour of its own: DemoGame gives it normal mass and DemoPainter draws it
 * textured.
 */
package com.gallenix.motor.demo;

import com.gallenix.motor.maps.GameObject;

import org.dyn4j.dynamics.Body;

public class Dummy extends GameObject {

	public Dummy(String name, Body body) {
		super(name, body);
	}

	@Override
	public void init() {
	}

}
