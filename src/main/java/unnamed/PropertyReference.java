package unnamed;

public final class PropertyReference
extends PropertyBase
implements Task,
KReflect {
    public final boolean isRoot;

    public PropertyReference(TargetObject target) {
        // Describes the property classSimpleName on LazyUtils with the given JVM signature.
        // invoke() returns the receiver's simple class name.
        super(target, LazyUtils.class, "classSimpleName", "getClassSimpleName(Ljava/lang/Object;)Ljava/lang/String;", true);
        this.isRoot = false;
    }

    @Override
    public final Object invoke() {
        return this.receiver.getClass().getSimpleName();
    }

    @Override
    public final boolean equals(Object object) {
        if (object != this) {
            if (object instanceof PropertyReference) {
                PropertyBase other = (PropertyReference) object;
                if (this.getOwner().equals(other.getOwner()) && this.name.equals(other.name)
                        && this.signature.equals(other.signature) && Assertions.areEqual(this.receiver, other.receiver)) {
                    return true;
                }
            } else if (object instanceof KReflect) {
                return object.equals(this.getReflected());
            }
            return false;
        }
        return true;
    }

    public final KReflect getReflected() {
        if (this.isRoot) {
            return this;
        }
        // Caches itself as the reflected object when none is set, so toString falls back to the
        // plain text form.
        KReflect cached = this.reflected;
        if (cached == null) {
            this.reflected = this;
            return this;
        }
        return cached;
    }

    @Override
    public final int hashCode() {
        // The hash covers owner, name and signature but not the receiver. References differing
        // only by receiver share a hash while equals still tells them apart.
        int ownerHash = this.getOwner().hashCode() * 31;
        int nameHash = (this.name.hashCode() + ownerHash) * 31;
        return this.signature.hashCode() + nameHash;
    }

    @Override
    public final String toString() {
        KReflect reflected = this.getReflected();
        if (reflected != this) {
            return reflected.toString();
        }
        // For example, this gives "property classSimpleName (Kotlin reflection is not available)".
        return StringBuilders.concat(new StringBuilder("property "), this.name, " (Kotlin reflection is not available)");
    }
}
