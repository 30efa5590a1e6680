/*
 * Loads the demo map, gives each of its game objects a physics body in a dyn4j world, and steps
 * that world once per tick. Rotator bodies are pinned with infinite mass and forced to spin, while
 * every other object falls under gravity.
 */
package com.gallenix.motor.demo;

import com.gallenix.motor.maps.GameObject;
import com.gallenix.motor.maps.Map;
import com.gallenix.motor.maps.MapFactory;
import com.gallenix.motor.model.Game;
import com.gallenix.motor.timing.Timer;

import java.util.List;

import org.dyn4j.dynamics.Body;
import org.dyn4j.dynamics.World;
import org.dyn4j.geometry.MassType;
import org.dyn4j.geometry.Vector2;

public class DemoGame extends Game {
	private List<GameObject> gameObjects;
	private World world;
	
	public DemoGame() {
		MapFactory factory = new MapFactory();
		Map map = factory.loadMap("splash/demo.tmx");
		setMap(map);
		
		gameObjects = map.getGameObjects();
		
		
		// Gravity is positive y because the painters draw y downward; it is in map tiles per
		// second squared, since world coordinates become pixels by multiplying by tile size.
		world = new World();
		for(GameObject o : gameObjects) {
			Body body = o.getBody();
			if(o instanceof Rotator)
				body.setMass(MassType.INFINITE);
			else
				body.setMass(MassType.NORMAL);
			
			world.addBody(o.getBody());
		}
		
		
		world.setGravity(new Vector2(0.0, 5.0));
	}
	
	@Override
	public void tick() {
		// The timer's elapsed value is divided by 10^9, treating it as nanoseconds, so the world
		// steps by real seconds since the last tick.
		double seconds = Timer.getPassedTime() / Math.pow(10, 9);
		
		for(GameObject o : gameObjects) {
			Body body = o.getBody();
			// The angular velocity is set again on every tick, so Rotators keep turning at 1
			// radian per second even after contacts change their spin.
			if(o instanceof Rotator)
				body.setAngularVelocity(1.0d);
			
		}
		
		world.update(seconds);
		
	}
}
