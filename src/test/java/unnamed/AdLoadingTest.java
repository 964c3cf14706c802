/*
 * Tests the ad loading path. AdComponentLoader.execute builds a component through the given
 * factory, loads through its pipeline and maps the result into a PairHolder. ResultMapper stores
 * that pair on a ResultHost, and EmptyBundleLoader hands back finished empty bundles. The Ad class
 * lets one object fill every role, so each case controls exactly which future the pipeline
 * returns.
 */
package unnamed;

import static org.junit.Assert.*;

import android.os.Bundle;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import java.util.concurrent.CancellationException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdLoadingTest {
    /** One object as builder, component and pipeline; its plain load gives {@code loaded}. */
    static final class Ad implements AdComponentBuilder<Ad>, AdComponent<BaseAd>, AdPipeline {
        final ListenableFuture<ResultValue> loaded;
        /**
         * Records the flag the loader sets through the builder; the first case checks that it ends
         * up enabled.
         */
        NamedFlag option;

        Ad(ListenableFuture<ResultValue> loaded) { this.loaded = loaded; }
        public void setOption(NamedFlag flag) { option = flag; }
        public Ad build() { return this; }
        public AdPipeline pipeline() { return this; }
        public ListenableFuture<ResultValue> load() { return loaded; }
        public ListenableFuture<ResultValue> loadWith(ResultValue input) { return Futures.immediateFuture(input); }
    }

    @Test
    public void executeEndsInTheMappedPairAndKeepsTheLatestAd() throws Exception {
        AdComponentLoader<Ad, BaseAd> loader = new AdComponentLoader<>();
        ResultValue loaded = new ResultValue("plain");
        Ad first = new Ad(Futures.immediateFuture(loaded));
        // With no input the loader calls load(), so the pair holds the exact object inside the
        // immediate future, and its wrapper payload carries that value's text.
        PairHolder pair = (PairHolder) loader.execute(new AdLoadRequest("p", null), p -> first).get();
        assertSame(loaded, pair.value);
        assertEquals("plain", pair.wrapper.payload);
        assertTrue(first.option.enabled);

        ResultValue input = new ResultValue("given");
        // A null load future is acceptable here: a request that carries an input goes through
        // loadWith, which echoes the input, so load() is never called on this Ad.
        Ad second = new Ad(null);
        pair = (PairHolder) loader.execute(new AdLoadRequest("p", input), p -> second).get();
        assertSame(input, pair.value);
        // The loader keeps only the component built for the most recent execute.
        assertSame(second, loader.getRequestComponent());

        // A load that finishes after a later execute is dropped.
        SettableFuture<ResultValue> slow = SettableFuture.create();
        // slow is still pending when the next execute starts, so this load is overtaken. Setting
        // slow afterwards must not deliver a result, and this future ends cancelled.
        ListenableFuture<?> overtaken = loader.execute(new AdLoadRequest("p", null), p -> new Ad(slow));
        loader.execute(new AdLoadRequest("p", input), p -> second).get();
        slow.set(loaded);
        assertThrows(CancellationException.class, overtaken::get);
    }

    @Test
    public void mapperStoresAndReturnsThePairAndFailsOnNull() {
        ResultHost<PairHolder> host = new ResultHost<>();
        ResultMapper mapper = new ResultMapper(host);
        ResultValue value = new ResultValue("x");
        PairHolder pair = (PairHolder) mapper.apply(value);
        assertSame(pair, ResultHost.getPair(host));
        assertSame(value, pair.value);
        assertEquals("x", pair.wrapper.payload);
        assertNull(pair.extra);
        // A null value must raise NullPointerException instead of storing an empty pair.
        assertThrows(NullPointerException.class, () -> mapper.apply(null));
    }

    @Test
    public void emptyBundleLoaderGivesANewFinishedBundleEachCall() throws Exception {
        EmptyBundleLoader bundles = new EmptyBundleLoader();
        ListenableFuture<Bundle> a = bundles.loadBundle(RuntimeEnvironment.getApplication());
        ListenableFuture<Bundle> b = bundles.loadBundle(RuntimeEnvironment.getApplication());
        assertTrue(a.isDone());
        assertTrue(a.get().isEmpty());
        // Each call builds a fresh Bundle, so changing one does not affect another.
        assertNotSame(a.get(), b.get());
    }
}
