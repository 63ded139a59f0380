/*
 * Callback that Api.teleport runs right before it moves the player.
 */
package eu.garrovex.api;

public interface AfterTeleport {

    void run();

}
