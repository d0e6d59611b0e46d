/*
 * Mutable per-particle state that ParticleEmitter updates in place: its Bezier path, spawn
 * position, age against lifetime, size, alpha and drawn bounds.
 */
package app.graphics.layer;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

public class Particle {

	
	public Point startPoint;
	public Point endPoint;
	public Point controlPoint1;
	public Point controlPoint2;
	
	public float startX,startY;
	
	public float lifetime;
	public float age;

	public float size;
	public float alpha;

	public Rect bounds;
	public Paint paint;
}
