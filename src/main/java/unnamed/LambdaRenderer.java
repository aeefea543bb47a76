/*
 * Turns a lambda object into readable text, using the first interface it implements.
 */
package unnamed;

import java.lang.reflect.Type;

/**
 * Renders a lambda as the function type it implements.
 */
public final class LambdaRenderer {
    private LambdaRenderer() {
    }

    public static String render(Object lambda) {
        Type[] interfaces = lambda.getClass().getGenericInterfaces();
        String text = interfaces.length > 0 ? interfaces[0].getTypeName() : lambda.getClass().getName();
        // Dropping the kotlin.jvm.functions. prefix shortens a function type to a name such as
        // Function1<...>; an object with no interfaces falls back to its class name.
        return text.startsWith("kotlin.jvm.functions.") ? text.substring("kotlin.jvm.functions.".length()) : text;
    }
}
