package unnamed;

/**
 * Readiness flag plus a sample count and a reader of each next sample's size.
 */
public interface ThumbInfo {
  boolean isReady();

  int getSampleCount();

  int readNextSampleSize();
}
