/*
 * Holds one nested enum whose only constant is DISK.
 */
package unnamed;

/**
 * Where a fetched picture came from.
 */
public final class DataSource {
    public enum DataSourceType {
        DISK
    }
}
