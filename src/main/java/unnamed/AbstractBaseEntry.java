package unnamed;

/**
 * Declares no members of its own beyond those inherited from BaseObject.
 */
public abstract class AbstractBaseEntry extends BaseObject {}
