/*
 * Names the four actions a per-game menu can offer.
 */
package unnamed;

public enum GameMenuAction {

    PER_GAME_SETTINGS,
    SET_CUSTOM_COVER,
    REMOVE_CUSTOM_COVER,
    DELETE_GAME

}
