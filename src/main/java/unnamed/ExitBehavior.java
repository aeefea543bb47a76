/*
 * Three exit choices: NONE, RETURN_TO_LIBRARY and QUIT_APP.
 */
package unnamed;

public enum ExitBehavior {
    NONE,
    RETURN_TO_LIBRARY,
    QUIT_APP
}
