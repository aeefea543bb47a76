package unnamed;

/**
 * The status a StatusSource reports.
 */
public interface StatusInfo {
}
