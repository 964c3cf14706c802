/*
 * Checks factories whose get() builds a new object on every call, from the module and from the
 * providers passed in. They cover a config holding a component and the shared executor, a handler
 * set built from a freshly fetched input, a dispatcher holding its set, and a holder keeping its
 * context and defaults. They also check that a null from a module method becomes a
 * NullPointerException with a fixed message.
 */
package unnamed;

import static java.util.Arrays.asList;
import static java.util.Collections.singleton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.ContextWrapper;
import java.util.Iterator;
import java.util.Set;
import java.util.stream.Collectors;
import org.junit.Test;

public class ProviderFactoriesTest {
    /**
     * Shared by every test that needs no null results; the null case uses its own subclass.
     */
    private final ProviderModule module = new ProviderModule();

    @Test
    public void configWrapsProvidedComponentAndSharedExecutor() {
        ContextComponent component = new ContextComponent() {};
        // config.component must be the very instance this provider returns.
        CircuitConfigFactory factory = new CircuitConfigFactory(module, () -> component);
        CircuitConfig<?> config = (CircuitConfig<?>) factory.get();
        assertSame(component, config.component);
        // The executor is passed to no factory; it comes from the static
        // SharedExecutors.defaultExecutor.
        assertSame(SharedExecutors.defaultExecutor, config.executor);
        // A second get() gives a new config, so the factory does not cache its result.
        assertNotSame(config, factory.get());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void setIsBuiltFromInputFetchedOnEachCall() {
        StatusHandler a = new StatusHandler() {}, b = new StatusHandler() {};
        // inputs::next hands out a different ModuleInput per call. A third get() would throw
        // NoSuchElementException, so the loop below makes exactly two.
        Iterator<ModuleInput> inputs = asList(new ModuleInput(asList(a, b)), new ModuleInput(asList(b))).iterator();
        ProvidedSetFactory factory = ProvidedSetFactory.create(module, inputs::next);
        for (Object expected : asList(asList(a, b), asList(b))) {
            Set<Registration<StatusHandler>> set = (Set<Registration<StatusHandler>>) factory.get();
            // The first get() gives handlers [a, b] and the second gives [b], in that order. The
            // set is rebuilt from the input fetched on that call.
            assertEquals(expected, set.stream().map(r -> r.handler).collect(Collectors.toList()));
        }
    }

    @Test
    public void dispatcherHoldsProvidedSet() {
        Set<Registration<EventHandler>> set = singleton(new Registration<>(new EventHandler() {}));
        SetProviderFactory factory = new SetProviderFactory(() -> set);
        EventDispatcher dispatcher = (EventDispatcher) factory.get();
        // The dispatcher keeps the provided set itself, not a copy.
        assertSame(set, dispatcher.registrations);
        assertNotSame(dispatcher, factory.get());
    }

    @Test
    public void holderKeepsContextWithDefaults() {
        // Only the reference is compared, so a wrapper around null is enough.
        Context context = new ContextWrapper(null);
        ProvidesValueFactory factory = ProvidesValueFactory.create(module, () -> context);
        ProvidedHolder<ProvidedType> holder = factory.get();
        assertSame(context, holder.context);
        // Defaults come from HolderDefaults.DEFAULT, not from any provider.
        assertSame(HolderDefaults.DEFAULT, holder.defaults);
        assertNotSame(holder, factory.get());
    }

    @Test
    public void objectComesFromModuleAndNullFails() {
        ProvidedObjectFactory factory = ProvidedObjectFactory.create(module);
        assertNotNull(factory.get());
        // Two calls give two distinct objects, so this factory does not cache either.
        assertNotSame(factory.get(), factory.get());

        // Both provide methods return null to reach the factories' null checks.
        ProviderModule nulls = new ProviderModule() {
            @Override public ProvidedObject provide() { return null; }
            @Override public Set<Registration<StatusHandler>> provideHandlers(ModuleInput in) { return null; }
        };
        String message = "Cannot return null from a non-@Nullable @Provides method";
        assertEquals(message, assertThrows(NullPointerException.class,
                () -> ProvidedObjectFactory.create(nulls).get()).getMessage());
        // The null from the input provider is accepted. The exception comes from provideHandlers'
        // null result, as its message matches the @Provides one.
        assertEquals(message, assertThrows(NullPointerException.class,
                () -> ProvidedSetFactory.create(nulls, () -> null).get()).getMessage());
    }
}
