package unnamed;

/**
 * Readiness flag plus a width and height.
 */
public interface ThumbInfo {
  boolean isReady();

  int getWidth();

  int getHeight();
}
