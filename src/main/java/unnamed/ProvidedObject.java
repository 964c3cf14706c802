package unnamed;

/** The object that ProviderModule.provide() gives. */
public class ProvidedObject {}
