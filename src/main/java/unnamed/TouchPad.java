/*
 * Turns a drag in the lower-left area into held direction keys, and keeps one shared popup message
 * with a countdown. update places a knob where the touch began, tracks the finger within radius r,
 * and sets keyHold and keyPressed in GameCanvas while the drag is slow. The message fields are set
 * by showMessage, painted by drawMessage, counted down by updateTimer and emptied by clearMessage
 * or resetMessage.
 */
package unnamed;

public final class TouchPad {
	int startX, startY;
	int targetX, targetY;
	private int x, y;
	private int lastX, lastY;
	private int r = 28;
	private int distance;
	private int dx;
	private int dy;
	private int distX;
	private int angle;
	private boolean isPressed = false;

	static boolean hasMessage;
	private static String message;
	private static String subtitle;
	private static int messageTimer;
	public static boolean messageTimed;

	static {
		Static.regClass(11);
		cinitclone();
	}

	/**
	 * A drag counts as slow when statusMe is 3. It also counts as slow when no two neighbouring
	 * samples among the last three pointer positions differ by more than 2 pixels on both axes, or
	 * when reading them throws.
	 */
	private static boolean isSlowDrag() {
		if (Char.myChar().statusMe == 3) {
			return true;
		} else {
			try {
				for (int i = 2; i > 0; i--) {
					if (MathUtil.abs(GameCanvas.pointerHistory[i].x - GameCanvas.pointerHistory[i - 1].x) > 2) {
						if (MathUtil.abs(GameCanvas.pointerHistory[i].y - GameCanvas.pointerHistory[i - 1].y) > 2) {
							return false;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return true;
			}
			return true;
		}
	}

	private static void resetDirections() {
		GameCanvas.keyHold[1] = false;
		GameCanvas.keyHold[2] = false;
		GameCanvas.keyHold[3] = false;
		GameCanvas.keyHold[4] = false;
		GameCanvas.keyHold[6] = false;
	}

	public final void update() {
		// With no touch, the knob returns to 50 pixels from the left and bottom and every
		// direction key is released.
		if (!GameCanvas.isPointerDown || GameCanvas.isPointerJustRelease) {
			startY = GameCanvas.screenHeight - 50;
			startX = 50;
			targetX = 50;
			targetY = GameCanvas.screenHeight - 50;
			isPressed = false;
			resetDirections();
			return;
		}
		x = GameCanvas.pointerStartX;
		y = GameCanvas.pointerStartY;

		// Only touches that began in the lower half, and no further right than 100 pixels left of
		// center, count. A 480-wide screen allows x up to 140.
		if (x <= (GameCanvas.screenWidth >> 1) - 100) {
			if (y >= GameCanvas.screenHeight >> 1) {
				if (!isPressed) {
					targetX = x;
					startX = x;
					targetY = y;
					startY = y;

				}
				isPressed = true;

				dx = GameCanvas.pointerX - startX;
				dy = GameCanvas.pointerY - startY;
				distX = dx * dx + dy * dy;

				distance = MathUtil.sqrt(distX);

				resetDirections();
				if (Math.abs(dx) > 4 || Math.abs(dy) > 4) {
					angle = MathUtil.angle(dx, dy);
					if (GameCanvas.isPointerHoldIn(startX - r, startY - r, r << 1, r << 1)) {
						targetX = GameCanvas.pointerX;
						targetY = GameCanvas.pointerY;
					} else {
						// Outside the square the knob is pulled onto radius r: dx 56 and dy 0 give
						// distance 56, so targetX is startX + 28. A point outside the square keeps
						// the last good position.
						if (distance != 0) {
							targetY = r * dy / distance;
							targetX = r * dx / distance;
							targetX += startX;
							targetY += startY;
							if (MathUtil.inRect(startX - r, startY - r, r << 1, r << 1, targetX, targetY)) {
								lastX = targetX;
								lastY = targetY;
							} else {
								targetX = lastX;
								targetY = lastY;
							}
						} else {
							targetX = lastX;
							targetY = lastY;
						}

					}
					resetDirections();
					// Angles in 200–250 hold key 1, 250–290 key 2, 290–340 key 3, 90–200 key 4,
					// and above 340 or up to 90 key 6. An angle of exactly 0 sets none.
					if (isSlowDrag()) {
						// map the drag angle to a direction key
						if ((angle > 340 && angle <= 360) || (angle > 0 && angle <= 90)) {
							GameScreen.orderTime = 0;
							GameCanvas.keyHold[6] = true;
							GameCanvas.keyPressed[6] = true;
						} else if (angle > 290 && angle <= 340) {
							GameScreen.orderTime = 0;
							GameCanvas.keyHold[3] = true;
							GameCanvas.keyPressed[3] = true;
						} else if (angle > 250 && angle <= 290) {
							GameScreen.orderTime = 0;
							GameCanvas.keyHold[2] = true;
							GameCanvas.keyPressed[2] = true;
						} else if (angle > 200 && angle <= 250) {
							GameScreen.orderTime = 0;
							GameCanvas.keyHold[1] = true;
							GameCanvas.keyPressed[1] = true;
						} else if (angle > 90 && angle <= 200) {
							GameScreen.orderTime = 0;
							GameCanvas.keyHold[4] = true;
							GameCanvas.keyPressed[4] = true;
						}
					} else {
						resetDirections();
					}
				}
			}
		}
	}

	public static void showMessage(String s1, String s2, int time) {
		if (s1 != null) {
			hasMessage = true;
			message = s1;
			subtitle = s2;
			messageTimer = time;
		}
	}

	public static void showIntroMessage() {
		showMessage(Texts.pleaseWait, null, 5000);
		messageTimed = true;
	}

	public static void showTimedMessage(String s) {
		showMessage(s, null, 5000);
		messageTimed = true;
	}

	public static void drawMessage(Graphics g) {
		String s = message;
		if (GlobalInfo.message != null)
			s = GlobalInfo.message;
		// A timed message stays hidden until its timer falls to 4990, which is 10 updateTimer
		// calls after the 5000 set by showTimedMessage.
		if (hasMessage && (!messageTimed || messageTimer <= 4990)) {
			if (!GameScreen.hideInfo) {
				PopupPainter.paintPopup(GameCanvas.halfWidth - 64, 10, 128, 40, g);
				if (messageTimed) {
					int mw = Font.boldFont.getWidth(s);
					GameCanvas.paintTimerIcon(GameCanvas.halfWidth - mw / 2 - 10, 30, g);
					Font.boldFont.drawString(g, s, GameCanvas.halfWidth + 5, 10 + 13, 0x02);
				} else if (subtitle != null) {
					Font.boldFont.drawString(g, s, GameCanvas.halfWidth, 18, 0x02);
					Font.smallFont.drawString(g, subtitle, GameCanvas.halfWidth, 32, 0x02);
				} else {
					Font.boldFont.drawString(g, s, GameCanvas.halfWidth, 23, 0x02);
				}
			}
		}
	}

	public static void updateTimer() {
		// Counts down once per call and clears the message at zero; a timer already at 0 never
		// expires this way.
		if (messageTimer > 0) {
			if (--messageTimer == 0)
				clearMessage();
		}
	}

	public static void clearMessage() {
		message = "";
		subtitle = null;
		messageTimed = false;
		messageTimer = 0;
		hasMessage = false;
	}

	public static void init() {
	}

	public static void cinitclone() {
		InitTrace.mark(14);
		init();
	}

	/**
	 * Unlike clearMessage, this leaves message null rather than empty.
	 */
	public static void resetMessage() {
		hasMessage = false;
		message = null;
		subtitle = null;
		messageTimer = 0;
		messageTimed = false;
	}

	public static void clears() {
		hasMessage = false;
		message = null;
		subtitle = null;
		messageTimer = 0;
		messageTimed = false;
	}
}
