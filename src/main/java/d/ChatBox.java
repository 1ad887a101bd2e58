/*
 * Keeps one chat text field with a send button and a delete/close button. open feeds a key to the
 * field and shows the box only if that produced text, while openWithText shows it directly.
 * onCommand sends the field text and the stored target to the listener's sendChat, at most once
 * per second, or deletes a character and closes the box once the field is empty. One shared
 * instance is created lazily by getInstance and dropped by resetInstance or clears, and loading
 * the class registers id 55 with Static.
 */
package d;

public final class ChatBox implements CommandListener {

    public boolean visible = false;
    public TextInput textBox;
    public ChatTarget listener = null;
    /**
     * Both buttons sit one pixel below the top of the bottom bar; their ids 8000 and 8001 are the
     * cases onCommand switches on.
     */
    public Button sendButton = new Button(Texts.sendLabel, this, 8000, 1, GameCanvas.height - BaseScreen.barHeight + 1);
    public Button clearButton = new Button(Texts.closeLabel, this, 8001, GameCanvas.width - 53, GameCanvas.height - BaseScreen.barHeight + 1);
    public Button extraButton = null;

    public String target;

    protected ChatBox() {
        textBox = new TextInput();
        textBox.title = "chat";
        textBox.x = 16;
        textBox.width = Viewport.current.getWidth() - 32;
        textBox.height = BaseScreen.lineHeight + 2;
		textBox.active = true;
        textBox.setMaxLength(40);
    }
	
    public final void open(int chatMode, ChatTarget listener, String targ) {
        clearButton.label = Texts.deleteLabel;
        target = targ;
		textBox.keyPressed(chatMode);
        // If no text resulted or a dialog is open, the listener is not replaced and visible keeps
        // its previous value.
        if (!textBox.getText().equals("") && GameCanvas.activeDialog == null) {
            this.listener = listener;
            visible = true;
        }
        textBox.caption = targ;
    }
	
	public final void openWithText(String targ) {
		clearButton.label = Texts.deleteLabel;
		target = targ;
		if (GameCanvas.activeDialog == null) {
			visible = true;
			if (GameCanvas.touchMode) {
				textBox.showKeyboard();
			}
		}
		
		textBox.caption = targ;
	}

    public final void paint(Gfx g) {
        if (visible) {
            textBox.paint(g);
        }
    }

    public final void onCommand(int ifId, Object param) {
        switch (ifId) {
            case 8000:
                if (listener != null) {
                    long time = System.currentTimeMillis();
                    // Example: a press 400 ms after the last send returns without sending, and
                    // lastSendTime stays at the earlier send.
                    if (time - lastSendTime < 1000) {
                        return;
                    }
                    lastSendTime = time;
                    listener.sendChat(textBox.getText(), target);
                    textBox.setText("");
					clearButton.label = Texts.deleteLabel;

                }
                break;
            case 8001:
				textBox.backspace();
				// One character goes per press; the box closes and the listener is told only on
				// the press that empties the field.
				if (textBox.getText().equals("")) {
					visible = false;
					if (listener != null) {
						listener.onChatClosed();
					}
				}                
                break;
        }
    }
    private long lastSendTime = 0;

	public static void init() {
		
	}
	
	private static ChatBox instance = null;

	   public static void resetInstance() {
	        instance = null;
	    }
	
	public static ChatBox getInstance() {
        if (instance == null) {
            instance = new ChatBox();
        }

        return instance;
    }
	
	public static void clears() {
		instance = null;
	}
	

	static {
        Static.regClass(55);
        cinitclone();
    } 

	public static void cinitclone() {
		InitTracker.record(12);
		init();
	}    	
}
