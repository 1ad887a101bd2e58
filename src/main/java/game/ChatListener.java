/*
 * Receives the text sent from a chat entry with its recipient, or notice that it was cancelled.
 */
package game;

public interface ChatListener {
	void onChat(String text, String to);

	void onCancelChat();
}
