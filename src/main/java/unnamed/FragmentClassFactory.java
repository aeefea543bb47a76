/*
 * instantiate loads the class through loadClass with this class's own class loader, calls its
 * public no-argument constructor and casts the result to FragmentBase.
 */
package unnamed;

import java.util.HashMap;

/**
 * Loads fragment classes by name (cached per name) and creates fragments with their public
 * no-argument constructor.
 */
public class FragmentClassFactory {
    public static final HashMap classes = new HashMap();

    public static Class loadClass(ClassLoader classLoader, String className) throws ClassNotFoundException {
        Class cls = (Class) classes.get(className);
        if (cls == null) {
            // initialize false loads the class without running its static initializers; they run
            // when it is first constructed.
            cls = Class.forName(className, false, classLoader);
            // The cache is one static map shared by every factory and keyed only by name, so the
            // class found the first time is returned for that name from then on.
            classes.put(className, cls);
        }
        return cls;
    }

    public FragmentBase instantiate(String className) {
        try {
            Class cls = loadClass(FragmentClassFactory.class.getClassLoader(), className);
            return (FragmentBase) cls.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // A missing class, an absent or inaccessible constructor, or a throwing constructor
            // all become this unchecked exception. A class that is not a FragmentBase fails the
            // cast with ClassCastException instead.
            throw new IllegalStateException("Unable to instantiate fragment " + className, e);
        }
    }
}
