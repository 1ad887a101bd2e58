/*
 * Keeps one shared chat popup, created lazily by getInstance, around an InputBox limited to 40
 * characters and two bottom-bar buttons whose action ids 8000 and 8001 return through handleEvent.
 * showPrompt or showMessage set the recipient and show the popup. Sending passes the text and
 * recipient to the registered ChatHandler.
 */
package b;

public final class ChatPopup implements ButtonListener {
    private static ChatPopup instance;
    public InputBox input;
    public boolean visible = false;
    public ChatHandler handler;
    /**
     * Starting at 0 lets the first send pass the one-second check.
     */
    private long lastSendTime = 0L;
    public ScreenButton sendButton = new ScreenButton(TextRes.sendLabel, this, 8000, 1, MainCanvas.screenHeight - BaseScreen.barHeight + 1);
    public ScreenButton closeButton = new ScreenButton(TextRes.cancelLabel, this, 8001, MainCanvas.screenWidth - 53, MainCanvas.screenHeight - BaseScreen.barHeight + 1);
    public ScreenButton extraButton = null;
    public String recipient;

    static {
        // Slot 55 is the number Static.cinitclones and Static.clears map back to this class.
        Static.regClass(55);
        ChatPopup.cinitclone();
    }

    public static ChatPopup getInstance() {
        if (instance == null) {
            return instance = new ChatPopup();
        }
        return instance;
    }

    protected ChatPopup() {
        this.input = new InputBox();
        this.input.title = "chat";
        this.input.x = 16;
        this.input.width = AppMain.canvas.screenWidth() - 32;
        this.input.height = BaseScreen.lineHeight + 2;
        this.input.active = true;
        this.input.setMaxLength(40);
    }

    /**
     * The key goes to the box first. The popup opens and takes the handler only if that left text
     * in the box and no dialog is active. The caption and recipient change either way.
     */
    public final void showPrompt(int key, ChatHandler chatHandler, String target) {
        this.closeButton.label = TextRes.closeLabel;
        this.recipient = target;
        this.input.handleKey(key);
        if (!this.input.getText().equals("") && MainCanvas.activeDialog == null) {
            this.handler = chatHandler;
            this.visible = true;
        }
        this.input.caption = target;
    }

    public final void showMessage(String target) {
        this.closeButton.label = TextRes.closeLabel;
        this.recipient = target;
        if (MainCanvas.activeDialog == null) {
            this.visible = true;
            if (MainCanvas.touchScreen) {
                this.input.openEditor();
            }
        }
        this.input.caption = target;
    }

    public final void paint(Painter g) {
        if (this.visible) {
            this.input.paint(g);
        }
    }

    @Override
    public final void handleEvent(int action, Object data) {
        switch (action) {
            case 8000: {
                if (this.handler == null) break;
                long now = System.currentTimeMillis();
                // ignore sends less than a second apart
                if (now - this.lastSendTime < 1000) break;
                this.lastSendTime = now;
                this.handler.sendChat(this.input.getText(), this.recipient);
                this.input.setText("");
                this.closeButton.label = TextRes.closeLabel;
                break;
            }
            case 8001: {
                // Close works as backspace: the popup hides and closeChat runs only on the press
                // that leaves the box empty.
                this.input.deleteChar();
                if (!this.input.getText().equals("")) break;
                this.visible = false;
                if (this.handler != null) {
                    this.handler.closeChat();
                }
                break;
            }
        }
    }

    public static void init() {
    }

    public static void cinitclone() {
        StaticTrace.mark(12);
        ChatPopup.init();
    }

    /**
     * The next getInstance then builds a fresh popup with new buttons.
     */
    public static void resetState() {
        ChatPopup.instance = null;
    }

    public static void clears() {
        ChatPopup.instance = null;
    }
}
