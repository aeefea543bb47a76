/*
 * Converter that ignores its Source and always returns DefaultValue.INSTANCE. Any two
 * SingletonProvider instances compare equal and share that instance's hash code.
 */
package unnamed;

public final class SingletonProvider implements SourceConverter {
    @Override
    public final Object transform(Source source) {
        return DefaultValue.INSTANCE;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof SingletonProvider) && DefaultValue.INSTANCE.equals(DefaultValue.INSTANCE);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return DefaultValue.INSTANCE.hashCode();
    }
}
