package b;

/**
 * Simple point class (X, Y, Z values).
 */
public final class Point3 {

    /** X position */
    public int x;

    /** Y position */
    public int y;

    /** Z value */
    public int z;

    /**
     * Creates a point with X, Y, Z coordinates.
     */
    public Point3(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Creates a point with X, Y coordinates only (Z = 0).
     */
    public Point3(int x, int y) {
        // z keeps its field default of 0.
        this.x = x;
        this.y = y;
    }
}
