/*
 * Keeps one chat tab's text lines, capped at 50, and scrolls the chat to the bottom after
 * appending if the reader was already at the last line.
 */
package game;

public final class ChatTab {
    public String name;
    public int type;
    public ObjectList lines = new ObjectList();

    public long lastTick = 0L;

    public ChatTab(String name, int channel) {
        this.name = name;
        this.type = channel;
    }

    public final void appendWithHeader(String header, String message) {
        boolean flag = false;
        // Checked before adding lines: true only when chat is open, this tab is current and the
        // scroll sits on the last index.
        if (GameScreen.isChatOpen && ChatManager.getInstance().getCurrentTab() == this
                && GameScreen.chatScroll == lines.size() - 1)
            flag = true;
        // The header line gets a "c3@" prefix, while each wrapped message line gets "c0".
        lines.addElement(new StringBuffer("c3@").append(header).toString());
        ObjectList wrapped = Fonts.smallFont.wrap(message, 160);
        for (int m = 0; m < wrapped.size(); m++) {
            lines.addElement(new StringBuffer("c0").append(wrapped.elementAt(m)).toString());
        }
        trimLines();
        if (flag) {
            GameScreen.getInstance().scrollChatToBottom();
        }
    }

    private void trimLines() {
        while (lines.size() > 50) {
            // Removes index 1 rather than 0, so the first line survives trimming; at 52 lines, two
            // removals follow.
            lines.removeElementAt(1);
        }
    }

    public final void append2(String string) {
        boolean flag = false;
        if (GameScreen.isChatOpen && ChatManager.getInstance().getCurrentTab() == this
                && GameScreen.chatScroll == lines.size() - 1)
            flag = true;
        ObjectList vector = Fonts.smallFont.wrap(string, 160);
        for (int j = 0; j < vector.size(); j++) {
            // Wrapped lines are added without any prefix.
            lines.addElement(vector.elementAt(j));
        }
        trimLines();
        if (flag) {
            GameScreen.getInstance().scrollChatToBottom();
        }
    }
}
