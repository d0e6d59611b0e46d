/*
 * Robolectric test of ParticleEmitter.updateParticles on a single particle, with constant spread,
 * speed and decay properties. It checks the particle's age, size and bounds after one step, and
 * that the particle has left the list after three steps.
 */
package app.graphics.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import app.graphics.property.AnimatedProperty;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class ParticleEmitterCurveTest {

    @Rule
    public SceneFixture scene = new SceneFixture();

    @Test
    public void particlesFollowTheirCurveShrinkAndAreRemovedWhenFaded() {
        ParticleEmitter emitter = new ParticleEmitter();
        // A seeded Random makes any random spread in the update repeat the same way on every run.
        emitter.random = new Random(7);
        EmitterConfig config = new EmitterConfig();
        config.duration = 64;
        // Each property is a constant given as a string expression, with no animation attached.
        config.spreadDivisor = new AnimatedProperty(scene.engine, "spreadDivisor", "4", 0f, null, false);
        config.speed = new AnimatedProperty(scene.engine, "speed", "1", 0f, null, false);
        config.decay = new AnimatedProperty(scene.engine, "decay", "1", 0f, null, false);
        ArrayList<Particle> particles = new ArrayList<>();
        Particle particle = new Particle();
        particle.startX = 100;
        particle.startY = 100;
        particle.size = 3;
        particle.alpha = 255;
        particle.bounds = new Rect();
        particles.add(particle);
        emitter.updateParticles(particles, config);
        // After one step the age is 1 and the size has gone from 3 to 2, and the bounds width
        // follows the new size.
        assertEquals(1f, particle.age, 0f);
        assertEquals(2f, particle.size, 0f);
        assertEquals(2, particle.bounds.width());
        // Two more steps leave the list empty, so updateParticles removes entries from the list it
        // is given rather than only marking them.
        emitter.updateParticles(particles, config);
        emitter.updateParticles(particles, config);
        assertTrue(particles.isEmpty());
    }
}
