package game;

/**
 * Two labelled input fields. Focus moves with the keys at keyPressed[2] and [8] or by touching a
 * field.
 */
public final class DoubleInputDialog extends BaseDialog implements CommandHandler {
    private String[] lines;
    public InputField firstField;
    public InputField secondField;
    private int padding;
    private int focusIndex;
    private int lineCount;
    private int labelWidth;

    public DoubleInputDialog() {
        new GameCommand("", 1000, null);
        this.firstField = new InputField();
        this.secondField = new InputField();
    }

    public final void setLabels(String firstLabel, String secondLabel) {
        // Both fields start after the wider label so they line up.
        this.labelWidth = (Fonts.normalFont.getWidth(firstLabel) > Fonts.normalFont
                .getWidth(secondLabel)) ? Fonts.normalFont
                .getWidth(firstLabel) : Fonts.normalFont.getWidth(
                secondLabel);
        // Side margin is 40, or 10 on screens 176 wide or less. Example: width 240, label 50:
        // fields start at x 100, width 90, ending 10 px inside the dialog's right edge at 200.
        this.padding = 40;
        this.focusIndex = 0;
        if (MainCanvas.screenWidth <= 176)
            this.padding = 10;
        this.firstField.x = this.padding + this.labelWidth + 10;
        // Tops differ by itemHeight+7 and each field is itemHeight+2 high, leaving a 5 px gap.
        this.firstField.y = MainCanvas.screenHeight -
                Screen.itemHeight * 2 - 50;
        this.firstField.width = MainCanvas.screenWidth - this.padding * 2 - this.labelWidth - 20;
        this.firstField.height = Screen.itemHeight + 2;
        this.firstField.focused = true;
        this.firstField.label = firstLabel;
        this.secondField.x = this.padding + this.labelWidth + 10;
        this.secondField.y = MainCanvas.screenHeight -
                Screen.itemHeight - 43;
        this.secondField.width = MainCanvas.screenWidth - this.padding * 2 - this.labelWidth - 20;
        this.secondField.height = Screen.itemHeight + 2;
        this.secondField.label = secondLabel;
        this.centerCommand = this.firstField.command;
    }

    /**
     * setLabels must run first, because padding is set there and used for the wrap width here.
     */
    public final void setup(String message, GameCommand leftCommand, GameCommand rightCommand, int first, int second) {
        this.firstField.setText("");
        this.firstField.setInputMode(first);
        this.secondField.setText("");
        this.secondField.setInputMode(second);
        // Lines and lineCount use the same width so the dialog height matches the text drawn.
        this.lines = Fonts.normalFont
                .splitToArray(message, MainCanvas.screenWidth - this.padding * 3);
        this.lineCount = Fonts.normalFont
                .wrap(message, MainCanvas.screenWidth - this.padding * 3)
                .size();
        this.leftCommand = leftCommand;
        this.rightCommand = rightCommand;
        MainCanvas.currentDialog = this;
    }

    public final void handleCommand(int eventId, Object data) {
    }

    public final void render(GameGraphics g) {
        // Each text line adds 13 px of height and moves the top up by the same amount, so the
        // bottom stays at screenHeight-5-bottomOffset.
        Ui.drawDialog(g, this.padding,
                MainCanvas.screenHeight - 85 -
                        Screen.bottomOffset -
                        this.lineCount * 13,
                MainCanvas.screenWidth -
                        this.padding * 2,
                80 + this.lineCount * 13,
                this.lines);
        Fonts.normalFont.drawString(g, this.firstField.label + ": ", this.firstField.x - this.labelWidth - 5, this.firstField.y + 5, 0);
        this.firstField.paint(g);
        // Restores the full-screen clip after the first field paints, before the second label is
        // drawn.
        g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        Fonts.normalFont.drawString(g, this.secondField.label + ": ", this.secondField.x - this.labelWidth - 5, this.secondField.y + 5, 0);
        this.secondField.paint(g);
        super.render(g);
    }

    public final void handleKey(int keyCode) {
        // Keys go only to the focused field, then to the base dialog.
        if (this.focusIndex == 0) {
            this.firstField.keyPressed(keyCode);
        } else {
            this.secondField.keyPressed(keyCode);
        }
        super.handleKey(keyCode);
    }


    public final void update() {
        // If both keys are set, the second field wins. Touch focus changes below take effect next
        // frame.
        if (MainCanvas.keyPressed[2])
            this.focusIndex = 0;
        if (MainCanvas.keyPressed[8])
            this.focusIndex = 1;
        if (this.focusIndex == 0) {
            this.firstField.focused = true;
            this.secondField.focused = false;
            this.centerCommand = this.firstField.command;
            this.firstField.update();
        } else {
            this.firstField.focused = false;
            this.secondField.focused = true;
            this.centerCommand = this.secondField.command;
            this.secondField.update();
        }
        if (MainCanvas.isTouch) {
            if (MainCanvas.isPointerDown &&
                    MainCanvas.isPointerClick) {
                if (MainCanvas.isPointerIn(this.firstField.x, this.firstField.y, this.firstField.width, this.firstField.height))
                    this.focusIndex = 0;
                if (MainCanvas.isPointerIn(this.secondField.x, this.secondField.y, this.secondField.width, this.secondField.height))
                    this.focusIndex = 1;
            }
        }
        if (this.leftCommand != null) {
            // Commands sit at fixed offsets from the screen centre, 26 px above the bottom.
            this.leftCommand.x = MainCanvas.screenWidth / 2 - 160;
            this.leftCommand.y = MainCanvas.screenHeight - 26;
        }
        if (this.rightCommand != null) {
            this.rightCommand.x = MainCanvas.screenWidth / 2 - 35;
            this.rightCommand.y = MainCanvas.screenHeight - 26;
        }
        if (this.centerCommand != null) {
            this.centerCommand.x = MainCanvas.screenWidth / 2 + 88;
            this.centerCommand.y = MainCanvas.screenHeight - 26;
        }
        super.update();
    }
}
