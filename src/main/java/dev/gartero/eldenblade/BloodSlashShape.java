/*
 * Math for drawing the slash arc, taking u along the arc, v across it and age in ticks. reveal and
 * radius ease in over SWEEP_TICKS, angle sweeps from 84° to −80° (first) or 78° to −84° (second),
 * and opacity mixes a per-point fade, tapered ends and falloff toward v = 1.
 */
package dev.gartero.eldenblade;

public final class BloodSlashShape {
    public static final int SEGMENTS = 32;
    public static final int RADIAL_BANDS = 3;
    public static final int FLECKS = 8;
    public static final float SWEEP_TICKS = 3.2F;

    private BloodSlashShape() {}
    public static float clamp(float value) { return Math.max(0.0F, Math.min(1.0F, value)); }
    public static float smooth(float value) {
        float t = clamp(value);
        // Smoothstep: 0.5 maps to 0.5, 0.25 to 0.15625.
        return t * t * (3.0F - 2.0F * t);
    }
    public static float reveal(float age) { return smooth(age / SWEEP_TICKS); }
    public static float angle(float u, boolean second) {
        return (float) Math.toRadians((second ? 78 : 84) - u * (second ? 162 : 164));
    }
    public static float radius(float v, float age) {
        return 4.65F + 0.35F * smooth(age / SWEEP_TICKS) - 4.4F * v;
    }
    public static float roll(boolean second) { return second ? -38.0F : 42.0F; }
    public static float opacity(float u, float v, float age) {
        float localAge = age - u * SWEEP_TICKS;
        // Each point of the arc fades out a few ticks after the sweep has reached it.
        float fade = 1.0F - smooth((localAge - 3.0F) / 7.5F);
        float ends = (float) Math.pow(Math.max(0.0, Math.sin(Math.PI * u)), 0.2);
        return fade * ends * (float) Math.sqrt(1.0F - clamp(v));
    }
}
