package com.gallenix.motor.graphics;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;

import org.dyn4j.dynamics.Body;
import org.dyn4j.dynamics.BodyFixture;
import org.dyn4j.geometry.Circle;
import org.dyn4j.geometry.Convex;
import org.dyn4j.geometry.Ellipse;
import org.dyn4j.geometry.Polygon;
import org.dyn4j.geometry.Vector2;

/**
 * Draws the shapes of a body's fixtures. Polygons (rectangles among them),
 * ellipses and circles are drawn; other shapes are skipped.
 *
 */
public class BodyPainter {

	/**
	 * Fills every fixture's shape in the current color. The shapes are taken
	 * in the body's local coordinates, so the body's own translation and
	 * rotation are left to the caller.
	 * 
	 * @param g the graphics to draw on
	 * @param body the body
	 * @param x the x coordinate of the body's origin, in pixels
	 * @param y the y coordinate of the body's origin, in pixels
	 * @param scale the pixels per body unit
	 */
	public void drawBodyShape(Graphics2D g, Body body, int x, int y, int scale) {
		AffineTransform toPixels = new AffineTransform(scale, 0, 0, scale, x, y);
		for (BodyFixture fixture : body.getFixtures()) {
			Convex convex = fixture.getShape();
			Shape shape = null;
			if (convex instanceof Polygon) {
				Vector2[] vertices = ((Polygon) convex).getVertices();
				Path2D.Double path = new Path2D.Double();
				path.moveTo(vertices[0].x, vertices[0].y);
				for (Vector2 vertex : vertices)
					path.lineTo(vertex.x, vertex.y);
				path.closePath();
				shape = path;
			} else if (convex instanceof Ellipse) {
				Ellipse ellipse = (Ellipse) convex;
				Vector2 center = ellipse.getCenter();
				shape = AffineTransform.getRotateInstance(ellipse.getRotation(),
						center.x, center.y).createTransformedShape(
						new Ellipse2D.Double(center.x - ellipse.getHalfWidth(),
								center.y - ellipse.getHalfHeight(),
								ellipse.getWidth(), ellipse.getHeight()));
			} else if (convex instanceof Circle) {
				Vector2 center = convex.getCenter();
				double radius = convex.getRadius();
				shape = new Ellipse2D.Double(center.x - radius, center.y - radius,
						2 * radius, 2 * radius);
			}
			if (shape != null)
				g.fill(toPixels.createTransformedShape(shape));
		}
	}
}
