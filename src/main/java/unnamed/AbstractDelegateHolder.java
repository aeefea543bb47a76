/*
 * Abstract DelegateInterface base whose constructor passes null for both BaseHolder arguments.
 */
package unnamed;

public abstract class AbstractDelegateHolder extends BaseHolder implements DelegateInterface { protected AbstractDelegateHolder() { super(null, null); } }
