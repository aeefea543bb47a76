/*
 * Declares a readiness check and a status lookup for implementers to provide.
 */
package unnamed;

public interface StatusSource {
   boolean isReady();

   StatusInfo status();
}
