package unnamed;

/** The common type of the ads an AdComponent loads. */
public interface BaseAd {
}
