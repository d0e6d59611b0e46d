/*
 * Moves particles along random cubic Bezier paths while they fade. When a particle's lifetime or
 * age is zero, updateParticles picks a new lifetime or a new path from its spawn point. Each call
 * then advances age by the configured speed, places the bounds at the curve point for age over
 * lifetime and subtracts the decay from size and alpha, removing the particle from the caller's
 * list once either reaches zero.
 */
package app.graphics.layer;

import android.graphics.BlurMaskFilter;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class ParticleEmitter {

	public Random random = new Random();

	public Paint paint;

	public ParticleEmitter() {
		initPaint();
	}

	public final int randomRange(int limit, int range) {
		// A nonzero range picks from the lower quarter of limit, while zero picks from the whole
		// of it.
		return range != 0 ? random.nextInt(limit / 4) : random.nextInt(limit);
	}

	public final void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);

		paint.setStyle(Paint.Style.FILL);
		paint.setMaskFilter(new BlurMaskFilter(5.0f, BlurMaskFilter.Blur.SOLID));
	}

	public final int randomSign(int source) {
		return random.nextBoolean() ? source : -source;
	}

	public Paint getPaint() {
		return paint;
	}

	public void updateParticles(List<Particle> particles,
			EmitterConfig parameter) {
		if (parameter == null) {
			return;
		}

		Iterator<Particle> it = particles.iterator();
		while (it.hasNext()) {
			Particle p = it.next();
			if (p.lifetime == 0) {
				// With duration 160 the limit is 40. Since nextInt(15) is nonzero 14 times in 15,
				// lifetime is usually 1 to 10 and otherwise 1 to 40.
				p.lifetime = 1 + randomRange(parameter.duration / 4,
						random.nextInt(15));
			}

			if (p.age == 0) {
				int r = (int) (parameter.duration / parameter.spreadDivisor
						.getValue());

				p.startPoint = new Point((int) p.startX, (int) p.startY);
				p.endPoint = randomCirclePoint(p.startPoint.x, p.startPoint.y,
						(int) p.lifetime);
				p.controlPoint1 = randomCirclePoint(p.startPoint.x,
						p.startPoint.y, random.nextInt(r));
				p.controlPoint2 = randomCirclePoint(p.endPoint.x, p.endPoint.y,
						random.nextInt(r));

			}
			p.age += parameter.speed.getValue();
			float t = p.age / p.lifetime;
			Point pos = bezierPoint(t, p.startPoint, p.controlPoint1,
					p.controlPoint2, p.endPoint);
			// Past its lifetime a particle is zeroed, so the size check below removes it in the
			// same pass.
			if (p.age <= p.lifetime) {
				float d = parameter.decay.getValue();
				p.size -= d;
				p.alpha -= d;
			} else if (p.age >= p.lifetime) {
				p.age = 0.0f;
				p.lifetime = 0.0f;
				p.size = 0;
				p.alpha = 0;
			}

			p.bounds.left = pos.x;
			p.bounds.top = pos.y;
			p.bounds.right = p.bounds.left + (int) p.size;
			p.bounds.bottom = p.bounds.top + (int) p.size;

			if (p.size <= 0 || p.alpha <= 0) {
				it.remove();
			}
		}

	}

	// Cubic Bezier point at t for control points a, b, c, d.
	public final Point bezierPoint(float t, Point a, Point b, Point c, Point d) {
		float ti = 1 - t;
		float t2 = t * t;
		float ti2 = ti * ti;
		float ti3 = ti2 * ti;
		float t3 = t2 * t;
		// At t = 0.5 the Bernstein weights are 0.125, 0.375, 0.375 and 0.125, and each partial sum
		// is truncated to int.
		Point p = new Point((int) (a.x * ti3), (int) (a.y * ti3));
		float k1 = ti2 * 3 * t;
		p.x = (int) (p.x + b.x * k1);
		p.y = (int) (p.y + k1 * b.y);
		float k2 = ti * 3 * t2;
		p.x = (int) (p.x + c.x * k2);
		p.y = (int) (p.y + k2 * c.y);
		p.x = (int) (p.x + d.x * t3);
		p.y = (int) (p.y + t3 * d.y);
		return p;
	}

	// Random point at distance radus from the origin, in a random quadrant.
	public final Point randomCirclePoint(int originX, int originY, int radus) {

		if (radus <= 0) {
			radus = 1;
		}
		int a = random.nextInt(radus);
		// For radus 5 and a = 3, b is 4, so the point lies exactly on the circle; other values of
		// a land near it after truncation.
		int b = (int) Math.sqrt(radus * radus - a * a);

		Point p = new Point();
		p.x = originX + randomSign(a);
		p.y = originY + randomSign(b);

		return p;
	}

}
