/*
 * Abstract base that adds no members to DelegateRoot.
 */
package unnamed;

public abstract class BaseDelegate extends DelegateRoot {}
