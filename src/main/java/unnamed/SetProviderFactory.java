package unnamed;

import java.util.Set;

public final class SetProviderFactory implements Provider2 {
    public final InstanceSource<Set<Registration<EventHandler>>> provider;

    public SetProviderFactory(InstanceSource<Set<Registration<EventHandler>>> provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // Each call builds a new dispatcher over whatever set the source returns.
        Set<Registration<EventHandler>> lazySet = this.provider.get();
        return new EventDispatcher(lazySet);
    }
}
