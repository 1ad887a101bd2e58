/*
 * Turns touches in the lower left of the screen into direction keys and also keeps a short
 * on-screen notice. update reads the pointer state in MainCanvas, anchors a pad where a drag
 * starts, tracks a knob within a radius of 28, and sets one of five keyDown and keyPressed slots
 * from the drag angle, clearing them when the pointer lifts. The static methods share enabled,
 * text, subtext, timer and visible: show arms the notice, tick counts it down and hides it at
 * zero, and paint draws it in between.
 */
package b;

public final class VirtualPad {
    /**
     * Pad centre, set where a drag starts and reset to (50, height - 50) when the pointer lifts.
     */
    int centerX;
    int centerY;
    int knobX;
    int knobY;
    private int touchX;
    private int touchY;
    /**
     * Last rim position that fell inside the pad square, reused when a new rim point does not.
     */
    private int lastKnobX;
    private int lastKnobY;
    private int radius = 28;
    private int distance;
    private int dx;
    private int dy;
    private int distSq;
    private int angle;
    private boolean dragging = false;
    /**
     * Notice state shared by the static methods; paint draws nothing unless enabled is set.
     */
    static boolean enabled;
    private static String text;
    private static String subtext;
    private static int timer;
    public static boolean visible;

    static {
        Static.regClass(11);
        cinitclone();
    }

    /**
     * Returns false only when a consecutive pair among the last three pointerTrail entries moved
     * more than 2 pixels on both x and y. It returns true while the main character is in state 3
     * or when reading the trail throws.
     */
    private static boolean isStationary() {
        if (CharModel.getMain().state != 3) {
            for (int i = 2; i > 0; --i) {
                int stepY;
                try {
                    if (MathUtil.abs(MainCanvas.pointerTrail[i].x - MainCanvas.pointerTrail[i - 1].x) <= 2) continue;
                    stepY = MathUtil.abs(MainCanvas.pointerTrail[i].y - MainCanvas.pointerTrail[i - 1].y);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return true;
                }
                if (stepY > 2) {
                    return false;
                }
            }
        }
        return true;
    }

    private static void releaseKeys() {
        MainCanvas.keyDown[1] = false;
        MainCanvas.keyDown[2] = false;
        MainCanvas.keyDown[3] = false;
        MainCanvas.keyDown[4] = false;
        MainCanvas.keyDown[6] = false;
    }

    public final void update() {
        if (MainCanvas.pointerDown && !MainCanvas.pointerReleased) {
            this.touchX = MainCanvas.pressX;
            this.touchY = MainCanvas.pressY;
            // the pad only reacts to touches that start in the lower left part of the screen
            if (this.touchX <= (MainCanvas.screenWidth >> 1) - 100 && this.touchY >= MainCanvas.screenHeight >> 1) {
                if (!this.dragging) {
                    this.centerX = this.knobX = this.touchX;
                    this.centerY = this.knobY = this.touchY;
                }
                this.dragging = true;
                this.dx = MainCanvas.pointerX - this.centerX;
                this.dy = MainCanvas.pointerY - this.centerY;
                this.distSq = this.dx * this.dx + this.dy * this.dy;
                this.distance = MathUtil.sqrt(this.distSq);
                // Within 4 pixels on both axes the knob stays as it was and the keys are released.
                VirtualPad.releaseKeys();
                if (Math.abs(this.dx) > 4 || Math.abs(this.dy) > 4) {
                    this.angle = MathUtil.angle(this.dx, this.dy);
                    // Inside the 56x56 square around the centre the knob follows the pointer
                    // exactly.
                    if (MainCanvas.isPointerIn(this.centerX - this.radius, this.centerY - this.radius, this.radius << 1, this.radius << 1)) {
                        this.knobX = MainCanvas.pointerX;
                        this.knobY = MainCanvas.pointerY;
                    } else if (this.distance != 0) {
                        // outside the pad: put the knob on the rim in the drag direction
                        this.knobY = this.dy * this.radius / this.distance;
                        this.knobX = this.dx * this.radius / this.distance;
                        this.knobX += this.centerX;
                        this.knobY += this.centerY;
                        if (MathUtil.inRect(this.centerX - this.radius, this.centerY - this.radius, this.radius << 1, this.radius << 1, this.knobX, this.knobY)) {
                            this.lastKnobX = this.knobX;
                            this.lastKnobY = this.knobY;
                        } else {
                            this.knobX = this.lastKnobX;
                            this.knobY = this.lastKnobY;
                        }
                    } else {
                        this.knobX = this.lastKnobX;
                        this.knobY = this.lastKnobY;
                    }
                    // Keys are set only when isStationary allows. Angles above 340 up to 360, or
                    // above 0 up to 90, set slot 6, and the ranges 290-340, 250-290, 200-250 and
                    // 90-200 set slots 3, 2, 1 and 4. Each of these also resets
                    // GameData.idleTicks, and an angle of exactly 0 matches none.
                    VirtualPad.releaseKeys();
                    // map the drag angle to a direction key
                    if (!VirtualPad.isStationary()) {
                        VirtualPad.releaseKeys();
                    } else if (this.angle <= 360 && this.angle > 340 || this.angle > 0 && this.angle <= 90) {
                        GameData.idleTicks = 0;
                        MainCanvas.keyDown[6] = true;
                        MainCanvas.keyPressed[6] = true;
                    } else if (this.angle > 290 && this.angle <= 340) {
                        GameData.idleTicks = 0;
                        MainCanvas.keyDown[3] = true;
                        MainCanvas.keyPressed[3] = true;
                    } else if (this.angle > 250 && this.angle <= 290) {
                        GameData.idleTicks = 0;
                        MainCanvas.keyDown[2] = true;
                        MainCanvas.keyPressed[2] = true;
                    } else if (this.angle > 200 && this.angle <= 250) {
                        GameData.idleTicks = 0;
                        MainCanvas.keyDown[1] = true;
                        MainCanvas.keyPressed[1] = true;
                    } else if (this.angle > 90 && this.angle <= 200) {
                        GameData.idleTicks = 0;
                        MainCanvas.keyDown[4] = true;
                        MainCanvas.keyPressed[4] = true;
                    }
                }
            }
        } else {
            // With the pointer up, pad and knob return to (50, height - 50), and the next touch
            // anchors a new centre.
            this.knobX = 50;
            this.centerX = 50;
            this.centerY = this.knobY = MainCanvas.screenHeight - 50;
            this.dragging = false;
            VirtualPad.releaseKeys();
        }
    }

    /**
     * A null message is ignored, leaving any current notice in place; duration is counted in tick
     * calls.
     */
    public static void show(String message, String detail, int duration) {
        if (message != null) {
            enabled = true;
            VirtualPad.text = message;
            VirtualPad.subtext = detail;
            VirtualPad.timer = duration;
        }
    }

    public static void showHint() {
        VirtualPad.show(TextRes.hintText, null, 5000);
        visible = true;
    }

    public static void showMessage(String message) {
        VirtualPad.show(message, null, 5000);
        visible = true;
    }

    public static void paint(Painter g) {
        String message = text;
        if (Hints.forcedText != null) {
            message = Hints.forcedText;
        }
        // Hints.forcedText replaces the message text. With the 5000 duration of showHint and
        // showMessage, nothing is drawn while timer runs from 5000 down to 4991, which is ten
        // ticks.
        if (!enabled || visible && timer > 4990 || GameData.noticeHidden) {
            return;
        }
        Panels.drawFilledPanel(MainCanvas.halfWidth - 64, 10, 128, 40, g);
        // A visible notice gets an icon left of the text; otherwise a subtext gives a two-line
        // layout, and plain text is centred at y 23.
        if (visible) {
            MainCanvas.drawIcon(MainCanvas.halfWidth - Fonts.titleFont.stringWidth(message) / 2 - 10, 30, g);
            Fonts.titleFont.drawString(g, message, MainCanvas.halfWidth + 5, 23, 2);
        } else if (subtext != null) {
            Fonts.titleFont.drawString(g, message, MainCanvas.halfWidth, 18, 2);
            Fonts.smallFont.drawString(g, subtext, MainCanvas.halfWidth, 32, 2);
        } else {
            Fonts.titleFont.drawString(g, message, MainCanvas.halfWidth, 23, 2);
        }
    }

    /**
     * Reaching zero calls hide; a timer already at zero stays there.
     */
    public static void tick() {
        if (timer > 0) {
            --timer;
            if (timer == 0) {
                VirtualPad.hide();
            }
        }
    }

    /**
     * Unlike reset and clears, hide leaves text as an empty string rather than null.
     */
    public static void hide() {
        text = "";
        subtext = null;
        visible = false;
        timer = 0;
        enabled = false;
    }

    public static void initState() {
    }

    public static void cinitclone() {
        StaticTrace.mark(14);
        VirtualPad.initState();
    }

    public static void reset() {
        enabled = false;
        text = null;
        subtext = null;
        timer = 0;
        visible = false;
    }

    public static void clears() {
        enabled = false;
        text = null;
        subtext = null;
        timer = 0;
        visible = false;
    }
}
