/*
 * Game lifecycle: COUNTDOWN before play starts, ACTIVE during play, STOPPED otherwise.
 */
package me.aldetro.ManhuntCompass;

public enum GameState {

    COUNTDOWN,
    ACTIVE,
    STOPPED;

}
