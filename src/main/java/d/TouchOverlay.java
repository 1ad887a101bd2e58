/*
 * Holds two separate features. Each instance is an on-screen joystick that turns a drag in the
 * lower-left area into direction keys in GameCanvas. The static part is a notice banner with a
 * countdown. updateJoystick is meant to run each frame: it recentres the stick when the pointer is
 * up, anchors it where a drag starts, limits the knob to a 28 px radius and maps the drag angle to
 * one of five keys. The banner is set by show, showDefault or showText, drawn by paint, and
 * removed by hide when tick counts timer down to zero.
 */
package d;

public final class TouchOverlay {
    int x;   // posisi X
    int y;   // posisi Y
	private int touchedX;
	private int touchedY;
    private int drawX;
    private int drawY;
	int baseX;
	int baseY;
	private int distance;
	private int distSquared;
	private int lastX;
	private int lastY;
	private int angle;


    private boolean pressed;           // apakah sedang disentuh

	static {
		Static.regClass(11);
		cinitclone();
	}

    public static void reset() {
        shown = false;
        text = null;
        subText = null;
        timer = 0;
        busy = false;
    }

    /**
     * Memeriksa jejak pointer terakhir.
     * @return false jika dua titik jejak berturutan bergeser lebih dari 2px pada sumbu X dan Y sekaligus,
     *         selain itu true.
     */
    private static boolean isSwipeValid() {
        if (Player.getInstance().kind == 3) {
            return true;
        }
        int i;
        // Compares trail points 2 and 1, then 1 and 0; a pair whose x changed by 2 px or less is
        // accepted without checking y. Example: a step of (5, 3) fails, while (5, 1) or (1, 9)
        // passes. A missing trail entry throws, is printed and counts as valid.
        for (i = 2; i > 0; i--) {
            try {
                if (MathUtil.abs(GameCanvas.pointerTrail[i].x - GameCanvas.pointerTrail[i - 1].x) <= 2) continue;
                if (MathUtil.abs(GameCanvas.pointerTrail[i].y - GameCanvas.pointerTrail[i - 1].y) > 2) {
                    return false;
                }
            } catch (Exception si) {
                si.printStackTrace();
                return true;
            }
        }
        return true;
    }


    private static void clearDirections() {
        // Releases the five key slots updateJoystick can set and no others; keyPressed flags
        // already set stay as they are.
        GameCanvas.keyHeld[1] = false;
        GameCanvas.keyHeld[2] = false;
        GameCanvas.keyHeld[3] = false;
        GameCanvas.keyHeld[4] = false;
        GameCanvas.keyHeld[6] = false;
    }

    public final void updateJoystick() {
        if (!GameCanvas.pointerDown || GameCanvas.pointerReleased) {
            // With no touch the knob returns home at (50, height - 50), which is (50, 270) on a
            // 320-high screen.
            x = 50;
            baseX = 50;
            baseY = y = GameCanvas.height - 50;
            pressed = false;
            clearDirections();
            // player tidak memencet apa2
        } else {
            // pertama kali disentuh
			touchedX = GameCanvas.pressX;
			touchedY = GameCanvas.pressY;
            // The test uses where the touch began, not where the pointer is now. Example on
            // 320x320: a press at x 60 or less and y 160 or more drives the stick, and other
            // presses leave the keys untouched.
            if (touchedX <= (GameCanvas.width >> 1) - 100 && touchedY >= GameCanvas.height >> 1) {

                // The anchor is fixed only on the first frame of a press; pressed keeps later
                // frames from moving it.
                if (!pressed) {

					baseX = x = touchedX;
					baseY = y = touchedY;
                }

                pressed = true; // control dipencet

                drawX = GameCanvas.pointerX - baseX;
                drawY = GameCanvas.pointerY - baseY;

                distSquared = drawX * drawX + drawY * drawY;

                distance = MathUtil.sqrt(distSquared);

                // A 4px dead zone per axis. The direction keys are released first, so returning
                // here leaves none held.
                clearDirections();
                if (Math.abs(drawX) <= 4 && Math.abs(drawY) <= 4) {
                    return;
                }

				angle = MathUtil.angle(drawX, drawY);

                // Inside the 56 px square around the anchor the knob follows the pointer; the test
                // is a square, not a circle.
                if (GameCanvas.isPointerIn(baseX - radius, baseY - radius, radius << 1, radius << 1)) {
                    // titik direview adalah titik yang ada di dalam wilayah joystick
                    x = GameCanvas.pointerX;
                    y = GameCanvas.pointerY;
                } else {
                    if (distance == 0) {
                        // bersamaan di tengah2 joystick
                        x = lastX;
                        y = lastY;
                    } else {
						// Outside, the drag is scaled onto the radius with integer division.
						// Example: a drag of (60, 80) has distance 100, giving (16, 22) before the
						// anchor is added.
						y = (drawY * radius / distance);
						x = (drawX * radius / distance);

                        // konversi sesuai dengan pusat tombol
                        x += baseX;
                        y += baseY;

                        // titik yang sudah dikonversi masih berada di dalam joystick
                        if (MathUtil.inRect(baseX - radius, baseY - radius, radius << 1, radius << 1, x, y)) {
                            // simpan posisi terakhir yang valid
                            lastX = x;
                            lastY = y;
                        } else {
                            // maka back ke last position biar tidak koordinat melebihi batas joystick
                            x = lastX;
                            y = lastY;
                        }
                    }
                }

                // reset semua arah sebelum arah baru ditentukan
                clearDirections();
                // A jittery trail leaves all five direction keys released for this frame.
                if (!isSwipeValid()) {
                    clearDirections();
                    return;
                }
                // Sectors: above 340 up to 360 and above 0 up to 90 give key 6, 290 to 340 key 3,
                // 250 to 290 key 2, 200 to 250 key 1, and 90 to 200 key 4, each upper bound
                // included. An angle of exactly 0 sets no key. Every match also resets
                // GameData.idleTime.
                if (angle <= 360 && angle > 340 || angle > 0 && angle <= 90) {
                    GameData.idleTime = 0;
                    GameCanvas.keyHeld[6] = true;
                    GameCanvas.keyPressed[6] = true;
                } else if (angle > 290 && angle <= 340) {
                    GameData.idleTime = 0;
                    GameCanvas.keyHeld[3] = true;
                    GameCanvas.keyPressed[3] = true;
                } else if (angle > 250 && angle <= 290) {
                    GameData.idleTime = 0;

                    GameCanvas.keyHeld[2] = true;
                    GameCanvas.keyPressed[2] = true;
                } else if (angle > 200 && angle <= 250) {
                    GameData.idleTime = 0;


                    GameCanvas.keyHeld[1] = true;
                    GameCanvas.keyPressed[1] = true;
                } else if (angle > 90 && angle <= 200) {
                    GameData.idleTime = 0;

                    GameCanvas.keyHeld[4] = true;
                    GameCanvas.keyPressed[4] = true;
                }
            }
        }
    }

    private int radius = 28;

    static boolean shown = false;

    private static String text, subText;
    private static int timer;
    
    public static void show(String tt1, String tt2, int t) {
        // A null first line is ignored entirely, so the current banner and timer stay as they are.
        if (tt1 != null) {
            shown = true;
            TouchOverlay.text = tt1;
            subText = tt2;
            TouchOverlay.timer = t;
        }
    }
    
    public static void showDefault() {
        show(Texts.defaultNotice, null, 5000);
        busy = true;
        
    }

    public static void showText(String mssg) {
        show(mssg, null, 5000);
        // busy is set even when mssg is null and show changed nothing.
        busy = true;

    }

    public static boolean busy = false;
    public static void paint(Gfx g) {
        String txt = text;
        // Messages.overrideText, when set, replaces the banner text.
        if (Messages.overrideText != null) {
            txt = Messages.overrideText;
        }
        if (shown) {
            // A busy notice appears only once timer is 4990 or less. After showText sets 5000,
            // that is the tenth tick.
            if (!busy || timer <= 4990) {
                if (!GameData.overlayHidden) {
                    PaintUtil.drawPanel(GameCanvas.centerX - 64, 10, 128, 40, g);
                    if (busy) {
                        GameCanvas.drawBusyIcon(GameCanvas.centerX - Fonts.boldFont.stringWidth(txt) / 2 - 10, 30, g);
                        Fonts.boldFont.drawString(g, txt, GameCanvas.centerX + 5, 23, 2);
                    } else {
                        if (subText != null) {
                            Fonts.boldFont.drawString(g, txt, GameCanvas.centerX, 18, 2);
                            Fonts.smallFont.drawString(g, subText, GameCanvas.centerX, 32, 2);
                        } else {
                            Fonts.boldFont.drawString(g, txt, GameCanvas.centerX, 23, 2);
                        }
                    }
                }
            }
        }
    }

    public static void tick() {
        // A timer of 0 means no countdown, so a banner shown with t 0 stays until hide is called.
        if (timer > 0) {
            timer--;
            if (timer == 0) {
                hide();
            }
        }
    }

    public static void hide() {
        // hide leaves text as an empty string, while reset and clears set it to null.
        text = "";
        subText = null;
        busy = false;
        timer = 0;
        shown = false;

    }

	public static void clears() {
		shown = false;
        text = null;
        subText = null;
        timer = 0;
        busy = false;
	}
	
	public static void init() {
	}

	public static void cinitclone() {
		InitTracker.record(14);
		init();
	}
}
