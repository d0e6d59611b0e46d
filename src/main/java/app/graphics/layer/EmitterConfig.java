package app.graphics.layer;

import app.graphics.property.AnimatedProperty;

/**
 * Settings of a particle emitter (ParticleEmitter.updateParticles): the particles' lifetime scale
 * in frames, the curve spread (duration / spreadDivisor), the age step per update and the size and alpha
 * lost per update.
 */
public class EmitterConfig {

    public int duration;
    public AnimatedProperty spreadDivisor;
    public AnimatedProperty speed;
    public AnimatedProperty decay;
}
