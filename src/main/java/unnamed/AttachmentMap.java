package unnamed;

import java.util.HashMap;

/**
 * Running transitions by container: each container maps to the list of its transitions.
 */
public final class AttachmentMap extends HashMap {
}
