/*
 * Round phases that GameManager.setGameState switches between.
 */
package com.dallelia.plugins.game;

public enum GameState {
	LOBBY,
	STARTING,
	ACTIVE,
	WON,
	RESTARTING;
}
