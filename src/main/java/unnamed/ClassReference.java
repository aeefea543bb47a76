/*
 * Wraps a Java Class as a ClassProvider. Equality and hashing go through ContextUtils.javaClassOf
 * and not through the field directly. toString names the class and notes that Kotlin reflection is
 * unavailable. The static initializer runs once at class load and pairs each entry of a fixed
 * class list with its index.
 */
package unnamed;

import java.util.ArrayList;

public final class ClassReference implements ClassProvider {
    public final Class jClass;

    // Pairs each function class with its position in the list.
    static {
        Iterable functionClasses = ListBuilderKt.asList(new Class[]{Task.class, Callback.class, BinaryOperation.class, FunctionArity3.class, FunctionArity4.class, FunctionArity5.class, FunctionArity6.class, AppLog.class, FunctionArity8.class, FunctionArity9.class, FunctionArity10.class, FunctionArity11.class, FunctionArity12.class, FunctionArity13.class, FunctionArity14.class, FunctionArity15.class, FunctionArity16.class, FunctionArity17.class, FunctionArity18.class, FunctionArity19.class, FunctionArity20.class, FunctionArity21.class, FunctionArity22.class});
        ArrayList pairs = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(functionClasses));
        int index = 0;
        for (Object functionClass : functionClasses) {
            int next = index + 1;
            // index only turns negative after wrapping past Integer.MAX_VALUE, so this guard
            // cannot trip for the fixed list above.
            if (index < 0) {
                ListBuilderKt.throwIndexOverflow();
                throw null;
            }
            // The index is the class's position in the list: Task gets 0, Callback 1,
            // BinaryOperation 2.
            pairs.add(new Pair(functionClass, index));
            index = next;
        }
        MapUtils.toMap(pairs);
    }

    public ClassReference(Class jClass) {
        this.jClass = jClass;
    }

    @Override
    public final Class getJClass() {
        return this.jClass;
    }

    @Override
    public final boolean equals(Object other) {
        // Any other type, including null, is unequal. Two references are equal when javaClassOf
        // yields equal classes.
        return (other instanceof ClassReference) && ContextUtils.javaClassOf(this).equals(ContextUtils.javaClassOf((ClassReference) other));
    }

    @Override
    public final int hashCode() {
        // Uses the same javaClassOf value as equals, so equal references always hash alike.
        return ContextUtils.javaClassOf(this).hashCode();
    }

    @Override
    public final String toString() {
        return this.jClass + " (Kotlin reflection is not available)";
    }
}
