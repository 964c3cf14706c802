package unnamed;

/**
 * Entries are acquired by width and height and released through a token.
 */
public interface Pool {

    PoolEntry acquire(int width, int height);

    void release(ReleaseToken bitmap);

    void clear();
}
