// Stand-in for the Pangle player's state type that app.player.PlayerCallback.getPlayerState returns.
package app.player;

public class PlayerState {
}
