package e;

public final class ChatPopup implements ActionHandler {
  private static ChatPopup instance;
  public InputField inputField;
  public boolean isShow = false;
  public ChatListener listener;
  private long lastSendTime = 0L;
  public SoftButton sendButton = new SoftButton(Texts.sendLabel, this, 8000, 1, MainCanvas.screenHeight - Screen.softkeyHeight + 1);
  public SoftButton closeButton = new SoftButton(Texts.closeLabel, this, '\u1F41',  MainCanvas.screenWidth - 53, MainCanvas.screenHeight - Screen.softkeyHeight + 1);
  public SoftButton centerButton;
  public String title;

  static {
    Static.regClass(55);
    cinitclone();
  } 
 
  public static void initStatics() {}   

  public static void cinitclone() {
    InitTracker.mark(12);
    initStatics();
  }   
 
  public static ChatPopup getInstance() {
    if (instance == null) instance = new ChatPopup();
    return instance;
  }   

  protected ChatPopup() {
    centerButton = null;
    inputField = new InputField();
    inputField.name = "chat";
    inputField.x = 16;
    inputField.width = (AppMain.instance.getWidth() - 32);
    inputField.height = (Screen.itemHeight + 2);
    inputField.focused = true;
    inputField.setMaxLength(40);
  }   

  /**
   * The first key goes straight into the field, so the popup appears only if that key produced
   * text; a key that adds nothing leaves isShow and listener unchanged.
   */
  public final void startChat(int key, ChatListener chatListener, String s) {
    closeButton.caption = Texts.deleteLabel;
    title = s;
    inputField.handleKey(key);
    if ((!inputField.getText().equals("")) && (MainCanvas.popup == null)) {
      listener = chatListener;
      isShow = true;
    }
    inputField.title = s;
  }   

  public final void openChat(String s) {
    closeButton.caption = Texts.deleteLabel;
    title = s;
    if (MainCanvas.popup == null) {
      isShow = true;
      if (MainCanvas.isTouch) inputField.showKeyboard();
    }
    inputField.title = s;
  }   

  public final void paint(Painter g) {
    if (isShow) inputField.paint(g);
  }   

  public final void perform(int id, Object obj) {
    switch (id) {
      case 8000:
        if (listener != null) {
          long now = System.currentTimeMillis();
          // Presses less than 1000 ms after the last send are dropped, e.g. a second tap 600 ms
          // later sends nothing.
          if (now - lastSendTime < 1000L) return;
          lastSendTime = now;
          listener.sendChat(inputField.getText(), title);
          inputField.setText("");
          closeButton.caption = Texts.deleteLabel;
        }
        break;
      case '\u1F41':
        inputField.backspace();
        if (inputField.getText().equals("")) {
          isShow = false;
          if (listener != null) listener.cancelChat();
        }
    }
  }   

  /**
   * Dropping the singleton makes the next getInstance build a fresh field and buttons.
   */
  public static void resetStatics() {
    instance = null;
  }   

  public static void clears() {
    instance = null;
  }   
}
