/*
 * Implements a dynamic-proxy handler that answers ALPN negotiation callbacks by matching each
 * method's name, return type and argument count. "supports" always answers true, "unsupported"
 * sets a flag, and "protocols" hands back the list given to the constructor. "select" or
 * "selectProtocol" picks a protocol from the offered list, and "selected" or "protocolSelected"
 * records the peer's choice. Both of these write selectedProtocol. Any call that matches none of
 * these shapes is invoked reflectively on this handler object itself.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AlpnInvocationHandler implements InvocationHandler {
   public final ArrayList protocols;
   public boolean unsupported;
   public String selectedProtocol;

   public AlpnInvocationHandler(ArrayList protocols) {
      this.protocols = protocols;
   }

   @Override
   public final Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
      // A proxy passes null for a method without parameters, so an empty array keeps the length
      // checks below from failing.
      if (args == null) {
         args = new Object[0];
      }

      String name = method.getName();
      Class returnType = method.getReturnType();
      if (Assertions.areEqual(name, "supports") && Assertions.areEqual(boolean.class, returnType)) {
         return Boolean.TRUE;
      }

      if (Assertions.areEqual(name, "unsupported") && Assertions.areEqual(void.class, returnType)) {
         this.unsupported = true;
         return null;
      }

      boolean isProtocols = Assertions.areEqual(name, "protocols");
      ArrayList protocols = this.protocols;
      if (isProtocols && args.length == 0) {
         return protocols;
      }

      // Picks the first offered protocol that also appears in the own list. For example, offered
      // [h2, http/1.1] with own list [http/1.1] returns http/1.1.
      if ((Assertions.areEqual(name, "selectProtocol") || Assertions.areEqual(name, "select")) && String.class.equals(returnType) && args.length == 1) {
         Object offered = args[0];
         if (offered instanceof List) {
            List offeredList = (List)offered;
            int size = offeredList.size();
            // pick the first offered protocol that is also supported
            if (size > 0) {
               int i = 0;
               while (true) {
                  String protocol = (String)offeredList.get(i);
                  if (protocols.contains(protocol)) {
                     this.selectedProtocol = protocol;
                     return protocol;
                  }

                  if (i == size - 1) {
                     break;
                  }

                  i++;
               }
            }

            // If the offered list is empty or nothing matches, the first entry of the own list is
            // used, so an empty own list makes get(0) throw.
            return this.selectedProtocol = (String)protocols.get(0);
         }
      }

      // Also reached when the offered argument is not a List; those calls are invoked on this
      // handler with a copied argument array.
      if (!Assertions.areEqual(name, "protocolSelected") && !Assertions.areEqual(name, "selected") || args.length != 1) {
         return method.invoke(this, Arrays.copyOf(args, args.length));
      }

      this.selectedProtocol = (String)args[0];
      return null;
   }
}
