/*
 * Lazily created singleton, held in a nested holder class, that implements the interface's get by
 * returning a new ProvidedObject on each call rather than a shared one.
 */
package app.util2;

import I4.d_2;

public final class ObjectProvider implements d_2 {

    private static abstract class Holder {
        private static final ObjectProvider INSTANCE = new ObjectProvider();
    }

    public static final ObjectProvider getInstance() {
        return ObjectProvider.Holder.INSTANCE;
    }

    public static ProvidedObject create() {
        return new ProvidedObject();
    }

    @Override
    public ProvidedObject get() {
        return create();
    }
}
