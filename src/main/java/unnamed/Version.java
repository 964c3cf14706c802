/*
 * Immutable version value whose components are checked and packed into one int at construction.
 * Equality, hashing and ordering all use that packed int, and toString prints the dotted form.
 */
package unnamed;

/**
 * A version made of major, minor and patch components, each in the range 0..255.
 */
public final class Version implements Comparable<Version> {
    public static final Version DEFAULT = new Version(1, 3, 50);

    public final int major;
    public final int minor;
    public final int patch;
    public final int packed;

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        // Packing here means out-of-range components make the constructor throw, so no invalid
        // Version exists.
        packed = packVersion(major, minor, patch);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        Version compare = other instanceof Version ? (Version) other : null;
        if (compare != null) {
            // Matching packed values mean matching components, since each component fits in its
            // own byte.
            return packed == compare.packed;
        }
        return false;
    }

    @Override
    public int compareTo(Version other) {
        // Packed values lie between 0 and 0xFFFFFF, so the subtraction cannot overflow; ordering
        // goes by major, then minor, then patch.
        return packed - other.packed;
    }

    // Packs the three components into one int, one byte each.
    public final int packVersion(int major, int minor, int patch) {
        if (major < 0 || 255 < major || minor < 0 || 255 < minor || patch < 0 || 255 < patch) {
            throw new IllegalArgumentException("Version components are out of range: " + major + "." + minor + "." + patch);
        }
        // Example: 1.3.50 packs to 65536 + 768 + 50 = 66354.
        return (major << 16) + (minor << 8) + patch;
    }

    @Override
    public int hashCode() {
        return packed;
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + patch;
    }
}
