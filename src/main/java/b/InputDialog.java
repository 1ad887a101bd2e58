package b;

public final class InputDialog extends Dialog implements CommandHandler
{
  private int maxWidth;
  private int lineCount;
  private int selection;
  private int labelWidth;
  private String[] lines;
  public InputField leftItem;
  public InputField rightItem;
  
  public InputDialog()
  {
    new Command("", 1000, null);
    this.leftItem = new InputField();
    this.rightItem = new InputField();
  }
  
  /**
   * The field x leaves room for the margin, the wider label and 10 pixels, and the width ends each
   * field labelWidth + 10 from the right edge. Example: screen 240, margin 40, label 50 gives x
   * 100 and width 90.
   */
  public final void setOptions(String leftLabel, String rightLabel)
  {
    this.maxWidth = ((GameFont.dialogFont.getWidth(leftLabel) > GameFont.dialogFont.getWidth(rightLabel)) ? GameFont.dialogFont.getWidth(leftLabel) : GameFont.dialogFont.getWidth(rightLabel));
    this.labelWidth = 40;
    this.selection = 0;
    if (GameCanvas.width <= 176)
      this.labelWidth = 10;
    this.leftItem.x = this.labelWidth + this.maxWidth + 10;
    this.leftItem.y = GameCanvas.height - 2 * Layout.itemHeight - 50;
    this.leftItem.width = GameCanvas.width - 2 * this.labelWidth - this.maxWidth - 20;
    this.leftItem.height = Layout.itemHeight + 2;
    this.leftItem.focused = true;
    this.leftItem.label = leftLabel;
    this.rightItem.x = this.labelWidth + this.maxWidth + 10;
    this.rightItem.y = GameCanvas.height - Layout.itemHeight - 43;
    this.rightItem.width = GameCanvas.width - 2 * this.labelWidth - this.maxWidth - 20;
    this.rightItem.height = Layout.itemHeight + 2;
    this.rightItem.label = rightLabel;
    // The right soft command always follows the focused field's command.
    this.rightCommand = this.leftItem.command;
  }
  
  public final void setup(String message, Command screen, Command leftAction, int callerX, int callerY)
  {
    this.leftItem.setText("");
    this.leftItem.setMode(callerX);
    this.rightItem.setText("");
    this.rightItem.setMode(callerY);
    // Text wraps to the screen width minus three margins. lineCount is taken from the same wrap
    // and sets the box height.
    this.lines = GameFont.dialogFont.splitToArray(message, GameCanvas.width - this.labelWidth * 3);
    this.lineCount = GameFont.dialogFont.splitLines(message, GameCanvas.width - this.labelWidth * 3).size();
    this.leftCommand = screen;
    this.centerCommand = leftAction;
    // Becoming currentDialog makes this dialog active.
    GameCanvas.currentDialog = this;
  }
  
  public final void paint(GameGraphics g) {
    // The box grows 13 pixels per message line.
    Painter.drawTextBox(g, this.labelWidth, GameCanvas.height - 85 - Layout.bottomMargin - this.lineCount * 13, GameCanvas.width - (this.labelWidth << 1), 80 + this.lineCount * 13, this.lines);
    GameFont.dialogFont.drawString(g, String.valueOf(String.valueOf(this.leftItem.label)).concat(": "), this.leftItem.x - this.maxWidth - 5, this.leftItem.y + 5, 0);
    this.leftItem.paint(g);
    // Restores the full-screen clip after leftItem.paint and before the right label is drawn.
    g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
    GameFont.dialogFont.drawString(g, String.valueOf(String.valueOf(this.rightItem.label)).concat(": "), this.rightItem.x - this.maxWidth - 5, this.rightItem.y + 5, 0);
    this.rightItem.paint(g);
    super.paint(g);
  }
  
  public final void handleKey(int keyCode) {
    if (this.selection == 0)
      this.leftItem.keyPressed(keyCode);
    else
      this.rightItem.keyPressed(keyCode);
    super.handleKey(keyCode);
  }
  
  public final void update()
  {
    // keys[2] picks the top field and keys[8] the bottom one; when both are held, the bottom wins.
    if (GameCanvas.keys[2])
      this.selection = 0;
    if (GameCanvas.keys[8])
      this.selection = 1;
    if (this.selection == 0)
    {
      this.leftItem.focused = true;
      this.rightItem.focused = false;
      this.rightCommand = this.leftItem.command;
      this.leftItem.update();
    }
    else
    {
      this.leftItem.focused = false;
      this.rightItem.focused = true;
      this.rightCommand = this.rightItem.command;
      this.rightItem.update();
    }
    // A tap sets selection after focus has already been applied, so the change shows on the next
    // update.
    if (GameCanvas.touchScreen && GameCanvas.pointerDown && GameCanvas.pointerClicked)
    {
      if (GameCanvas.isPointerIn(this.leftItem.x, this.leftItem.y, this.leftItem.width, this.leftItem.height))
        this.selection = 0;
      if (GameCanvas.isPointerIn(this.rightItem.x, this.rightItem.y, this.rightItem.width, this.rightItem.height))
        this.selection = 1;
    }
    // Commands sit 26 pixels above the bottom edge at fixed offsets from the screen centre.
    if (this.leftCommand != null)
    {
      this.leftCommand.x = GameCanvas.width / 2 - 160;
      this.leftCommand.y = GameCanvas.height - 26;
    }
    if (this.centerCommand != null)
    {
      this.centerCommand.x = GameCanvas.width / 2 - 35;
      this.centerCommand.y = GameCanvas.height - 26;
    }
    if (this.rightCommand != null)
    {
      this.rightCommand.x = GameCanvas.width / 2 + 88;
      this.rightCommand.y = GameCanvas.height - 26;
    }
    super.update();
  }
  
  public final void handleEvent(int eventType, Object eventData)
  {
  }
}
