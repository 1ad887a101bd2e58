/*
 * Turns a drag in the lower-left part of a touch screen into held direction keys, and separately
 * shows a small timed message box at the top of the screen. updateJoystick runs per frame: it
 * anchors a pad where the press began and keeps a knob within 28 pixels of that anchor. When the
 * recent pointer history is steady, it sets one entry of MainCanvas.keyHold and keyPressed from
 * the drag angle. The message part is static: show sets the text and timer, tickTimer counts down
 * to reset, and paint draws the box unless it is hidden.
 */
package game;

public final class TouchPad
{
	private int touchX;
	private int touchY;
	int anchorX;
	int anchorY;
	int targetX;
	int targetY;
	/**
	 * Last knob position that passed the bounds check, reused when a new one falls outside.
	 */
	private int lastX;
	private int lastY;
	/**
	 * Half the side of the square the knob is kept in, in pixels.
	 */
	private int radius = 28;
	private int distance;
	private int dx;
	private int dy;
	private int distSq;
	private int angle;
	private boolean tracking = false;
	static boolean visible;
	private static String text;
	private static String subtext;
	private static int timer;
	public static boolean sticky;
	public static String statusText;

	/**
	 * Returns false when either of the two most recent steps in the pointer history moved more
	 * than 2 pixels on both axes; it returns true while the Actor state is 3, and also when
	 * reading the history throws.
	 */
	private static boolean isSteadyDrag()
	{
		if (Actor.getInstance().state != 3)
		{
			try
			{
				for (int i = 2; i > 0; i--)
				{
					if ((MathUtils.abs(MainCanvas.pointerHistory[i].x - MainCanvas.pointerHistory[(i - 1)].x) > 2)
							&& (MathUtils.abs(MainCanvas.pointerHistory[i].y
									- MainCanvas.pointerHistory[(i - 1)].y) > 2))
					{
						return false;
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return true;
			}
		}

		return true;
	}

	private static void clearDirectionKeys()
	{
		MainCanvas.keyHold[1] = false;
		MainCanvas.keyHold[2] = false;
		MainCanvas.keyHold[3] = false;
		MainCanvas.keyHold[4] = false;
		MainCanvas.keyHold[6] = false;
	}

	public void updateJoystick()
	{
		// A click or a lifted pointer puts the pad back at rest, 50 pixels in from the bottom-left
		// corner, and releases the direction keys.
		if (!MainCanvas.isPointerDown || MainCanvas.isPointerClick)
		{
			this.targetX = 50;
			this.anchorX = 50;
			this.anchorY = (this.targetY = MainCanvas.screenHeight - 50);
			this.tracking = false;

			clearDirectionKeys();

			return;
		}

		this.touchX = MainCanvas.pressX;
		this.touchY = MainCanvas.pressY;

		// Only presses that start at least 100 pixels left of the centre line and in the lower
		// half drive the pad; on a 480-wide screen pressX must be 140 or less.
		if ((this.touchX <= (MainCanvas.screenWidth >> 1) - 100)
				&& (this.touchY >= MainCanvas.screenHeight >> 1))
		{
			// The anchor is fixed on the first tracked frame and kept until release.
			if (!this.tracking)
			{
				this.anchorX = (this.targetX = this.touchX);
				this.anchorY = (this.targetY = this.touchY);
			}
			this.tracking = true;

			this.dx = (MainCanvas.pointerX - this.anchorX);
			this.dy = (MainCanvas.pointerY - this.anchorY);
			this.distSq = (this.dx * this.dx + this.dy * this.dy);
			this.distance = MathUtils.sqrt(this.distSq);

			// Moves of 4 pixels or less on both axes are a dead zone and hold no direction.
			clearDirectionKeys();
			if ((Math.abs(this.dx) > 4) || (Math.abs(this.dy) > 4))
			{
				this.angle = MathUtils.angle(this.dx, this.dy);
				if (MainCanvas.isPointerIn(this.anchorX - this.radius,
						this.anchorY - this.radius, this.radius << 1,
						this.radius << 1))
				{
					this.targetX = MainCanvas.pointerX;
					this.targetY = MainCanvas.pointerY;
				}
				else if (this.distance != 0)
				{
					// clamp the knob to the edge of the pad
					this.targetY = (this.dy * this.radius / this.distance);
					// Example: a drag of dx 60, dy 80 has distance 100, so the knob sits 16 across
					// and 22 down from the anchor, since integer division drops 16.8 and 22.4 to
					// whole pixels.
					this.targetX = (this.dx * this.radius / this.distance);
					this.targetX += this.anchorX;
					this.targetY += this.anchorY;

					if (!MathUtils.inRect(this.anchorX - this.radius,
							this.anchorY - this.radius, this.radius << 1,
							this.radius << 1, this.targetX, this.targetY))
					{
						// A clamped point outside the square falls back to the last accepted one.
						this.targetX = this.lastX;
						this.targetY = this.lastY;
					}
					else
					{
						this.lastX = this.targetX;
						this.lastY = this.targetY;
					}
				}
				else
				{
					// With zero distance the knob stays where it last was, because the clamp
					// divides by the distance.
					this.targetX = this.lastX;
					this.targetY = this.lastY;
				}
				// Keys are cleared again so that at most one direction is held after this frame's
				// mapping.
				clearDirectionKeys();
				if (!isSteadyDrag())
				{
					clearDirectionKeys();
				}
				else
				{
					// map the drag angle to a direction key
					if (((this.angle <= 360) && (this.angle > 340))
							|| ((this.angle > 0) && (this.angle <= 90)))
					{
						GameScreen.idleTicks = 0;
						MainCanvas.keyHold[6] = true;
						MainCanvas.keyPressed[6] = true;
					}
					else
					{
						if ((this.angle > 290) && (this.angle <= 340))
						{
							GameScreen.idleTicks = 0;
							MainCanvas.keyHold[3] = true;
							MainCanvas.keyPressed[3] = true;
						}
						else if ((this.angle > 250) && (this.angle <= 290))
						{
							GameScreen.idleTicks = 0;
							MainCanvas.keyHold[2] = true;
							MainCanvas.keyPressed[2] = true;
						}
						else if ((this.angle > 200) && (this.angle <= 250))
						{
							GameScreen.idleTicks = 0;
							MainCanvas.keyHold[1] = true;
							MainCanvas.keyPressed[1] = true;
						}
						else if ((this.angle > 90) && (this.angle <= 200))
						{
							GameScreen.idleTicks = 0;
							MainCanvas.keyHold[4] = true;
							MainCanvas.keyPressed[4] = true;
						}
					}
				}
			}
		}
	}

	public static void show(String msg, String subStr, int duration)
	{
		// A null message is ignored and leaves the current box as it is.
		if (msg == null)
		{
			return;
		}
		visible = true;
		text = msg;
		subtext = subStr;
		timer = duration;
	}

	public static void showDefault()
	{
		show(Texts.pleaseWait, null, 5000);
		// Sticky boxes start at 5000 ticks, and paint skips them until tickTimer has brought the
		// timer down to 4990, after 10 calls.
		sticky = true;
	}

	public static void showText(String text)
	{
		show(text, null, 5000);
		sticky = true;
	}

	public static void paint(GameGraphics g)
	{
		String txt = text;
		// statusText, when set, replaces the text for drawing only.
		if (TouchPad.statusText != null)
		{
			txt = TouchPad.statusText;
		}
		if ((!visible) || ((sticky) && (timer > 4990)) || (GameScreen.hideInfo))
		{
			return;
		}
		Ui.drawFrame(MainCanvas.halfWidth - 64, 10, 128, 40, g);
		if (sticky)
		{
			// The wait icon goes left of the centred text, half the text width plus 10 pixels left
			// of the middle.
			MainCanvas.paintWaitIcon(MainCanvas.halfWidth
					- Fonts.boldFont.getWidth(txt) / 2 - 10,
					30, g);

			Fonts.boldFont.drawString(g, txt, MainCanvas.halfWidth + 5, 23, 2);
		}
		else if (subtext != null)
		{
			Fonts.boldFont.drawString(g, txt, MainCanvas.halfWidth,
					18, 2);
			Fonts.smallFont.drawString(g, subtext, MainCanvas.halfWidth,
					32, 2);
		}
		else
		{
			Fonts.boldFont.drawString(g, txt, MainCanvas.halfWidth,
					23, 2);
		}
	}

	public static void tickTimer()
	{
		// A timer of 0 stays 0 and never triggers reset; a timer of 1 reaches 0 on the next call
		// and clears the box.
		if ((timer > 0) && (--timer == 0))
		{
			reset();
		}
	}

	public static void reset()
	{
		// Leaves text as "", while clearAll and clears leave it null.
		text = "";
		subtext = null;
		sticky = false;
		timer = 0;
		visible = false;
	}

	public static void init()
	{
	}

	public static void cinitclone()
	{
		InitTracker.mark(14);
		init();
	}

	public static void clearAll()
	{
		visible = false;
		text = null;
		subtext = null;
		timer = 0;
		sticky = false;
	}

	public static void clears()
	{
		visible = false;
		text = null;
		subtext = null;
		timer = 0;
		sticky = false;
	}

	static
	{
		Static.regClass(11);

		cinitclone();
	}
}
