/*
 * Overlap test between an axis-aligned box and a yaw-rotated cube, given as the box centre's
 * offset from the cube centre, using five separating axes.
 */
package dev.gartero.eldenblade;

public final class HitVolume {
    private HitVolume() {}

    /** Separating axes for one axis-aligned box and one yaw-rotated cube of half size 3.5. */
    public static boolean intersects(double centreX, double centreY, double centreZ,
                                    double halfX, double halfY, double halfZ,
                                    double forwardX, double forwardZ) {
        // Right is forward turned a quarter turn in the horizontal plane; the projections assume
        // forward has unit length, e.g. forward (1,0) gives right (0,-1) and the test reduces to
        // plain box overlap.
        double rightX = forwardZ;
        double rightZ = -forwardX;
        double volumeHalf = 3.5;
        return Math.abs(centreY) <= volumeHalf + halfY
            && Math.abs(centreX) <= halfX
            + volumeHalf * (Math.abs(forwardX) + Math.abs(rightX))
            && Math.abs(centreZ) <= halfZ
            + volumeHalf * (Math.abs(forwardZ) + Math.abs(rightZ))
            && Math.abs(centreX * forwardX + centreZ * forwardZ)
            <= volumeHalf + halfX * Math.abs(forwardX) + halfZ * Math.abs(forwardZ)
            && Math.abs(centreX * rightX + centreZ * rightZ)
            <= volumeHalf + halfX * Math.abs(rightX) + halfZ * Math.abs(rightZ);
    }
}
