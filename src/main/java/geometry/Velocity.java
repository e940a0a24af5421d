/*
 * Packs a 2D velocity's x and y into one long so the static helpers can add, subtract, scale and
 * print velocities without allocating objects. Each helper unpacks both halves, works on one
 * component at a time and packs the result again. The Velocity class only wraps a packed long for
 * equality, hashing and printing.
 */
package geometry;

public final class Velocity {
    // x in the high 32 bits, y in the low 32 bits, both as raw float bits
    public final long packed;

    public Velocity(long packed) { this.packed = packed; }

    // A set bit 0 (x) or bit 1 (y) in mask keeps that component of v instead of the given value.
    public static long copy(long v, float x, float y, int mask) {
        // Example: with mask 1, x comes from v and y is the given value; with mask 3, v is
        // returned unchanged.
        float nx = (mask & 0x1) != 0 ? Float.intBitsToFloat((int)(v >> 32)) : x;
        float ny = (mask & 0x2) != 0 ? Float.intBitsToFloat((int)(v & 0xFFFFFFFFL)) : y;
        // The low half is masked because a negative y's int sign-extends when widened to long,
        // which would overwrite x's bits.
        return ((long)Float.floatToRawIntBits(nx) << 32) | (Float.floatToRawIntBits(ny) & 0xFFFFFFFFL);
    }

    public static final float getX(long v) {
        // The arithmetic shift brings x's bits down, and the int cast drops y's bits.
        return Float.intBitsToFloat((int)(v >> 32));
    }

    public static final float getY(long v) {
        return Float.intBitsToFloat((int)(v & 0xFFFFFFFFL));
    }

    public static final long minus(long a, long b) {
        float ax = Float.intBitsToFloat((int)(a >> 32));
        float ay = Float.intBitsToFloat((int)(a & 0xFFFFFFFFL));
        float bx = Float.intBitsToFloat((int)(b >> 32));
        float by = Float.intBitsToFloat((int)(b & 0xFFFFFFFFL));
        // Each component is subtracted separately under normal float rules, so an overflow gives
        // an infinity in that half only.
        return ((long)Float.floatToRawIntBits(ax - bx) << 32) | (Float.floatToRawIntBits(ay - by) & 0xFFFFFFFFL);
    }

    public static final long plus(long a, long b) {
        float ax = Float.intBitsToFloat((int)(a >> 32));
        float ay = Float.intBitsToFloat((int)(a & 0xFFFFFFFFL));
        float bx = Float.intBitsToFloat((int)(b >> 32));
        float by = Float.intBitsToFloat((int)(b & 0xFFFFFFFFL));
        return ((long)Float.floatToRawIntBits(ax + bx) << 32) | (Float.floatToRawIntBits(ay + by) & 0xFFFFFFFFL);
    }

    public static final long times(long v, float s) {
        float x = Float.intBitsToFloat((int)(v >> 32));
        float y = Float.intBitsToFloat((int)(v & 0xFFFFFFFFL));
        // Both components are scaled by the same factor.
        return ((long)Float.floatToRawIntBits(x * s) << 32) | (Float.floatToRawIntBits(y * s) & 0xFFFFFFFFL);
    }

    public static String format(long v) {
        return "(" + getX(v) + ", " + getY(v) + ") px/sec";
    }

    /**
     * This compares raw bits, so 0.0 and -0.0 give unequal objects.
     */
    @Override public final boolean equals(Object o) { return o instanceof Velocity && packed == ((Velocity) o).packed; }
    @Override public final int hashCode() { return Long.hashCode(packed); }
    @Override public final String toString() { return format(packed); }
}
