/*
 * Receives the id and parameter of a fired command, as GameCommand.perform passes them.
 */
package game;

public interface CommandHandler {
	void handleCommand(int id, Object param);
}
