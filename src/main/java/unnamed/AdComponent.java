/*
 * Ties an ad type to the pipeline that loads its component's result.
 */
package unnamed;

/** A built ad request for an ad of type AdT; its pipeline loads it. */
public interface AdComponent<AdT extends BaseAd> {
    AdPipeline pipeline();
}
