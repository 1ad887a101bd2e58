package b;

public final class ChatTab
{
  public VectorList lines;
  public long       lastTime;
  public String     title;
  public int        type;
  
  public ChatTab(String title, int type)
  {
    this.lines = new VectorList();
    this.lastTime = 0L;
    this.title = title;
    this.type = type;
  }
  
  public final void addLine(String header, String content)
  {
    // atEnd is checked before adding, so the view follows new lines only if the tab was open and
    // already scrolled to its last line.
    boolean atEnd = false;
    if ((GameScreen.showingChat) && (ChatManager.getInstance().currentTab() == this) && (GameScreen.chatScroll == this.lines.size() - 1))
      atEnd = true;
    this.lines.addElement("c3@" + header);
    VectorList wrapped = GameFont.chatFont.splitLines(content, 160);
    for (int i = 0; i < wrapped.size(); i++)
      this.lines.addElement("c0" + wrapped.elementAt(i));
    // The cap is 50 lines. Example: 49 lines plus one header and two wrapped lines make 52, so
    // lines 1 and 2 are removed.
    this.trimLines();
    if (atEnd)
      GameScreen.getInstance().scrollChatToEnd();
  }
  
  // Keeps the first line and drops the oldest ones after it.
  private void trimLines()
  {
    while (this.lines.size() > 50)
      this.lines.removeElementAt(1);
  }
  
  /**
   * Same as addLine, but with no header and no "c0" prefix on the wrapped lines.
   */
  public final void addLines(String content)
  {
    boolean atEnd = false;
    if ((GameScreen.showingChat) && (ChatManager.getInstance().currentTab() == this) && (GameScreen.chatScroll == this.lines.size() - 1))
      atEnd = true;
    VectorList wrapped = GameFont.chatFont.splitLines(content, 160);
    for (int i = 0; i < wrapped.size(); i++)
      this.lines.addElement(wrapped.elementAt(i));
    this.trimLines();
    if (atEnd)
      GameScreen.getInstance().scrollChatToEnd();
  }
}
