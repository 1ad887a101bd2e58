/*
 * Shows one message at a time in a bar along the bottom of the screen, fed by a static queue.
 * show() first calls mergeDuplicate(), which drops repeats and folds messages that share their
 * first 8 characters into the message on screen or the last queued one. update() must run once per
 * frame to move the current message through its phases, and draw() paints it at scrollX. release()
 * and clears() null the queue, so init() must run again before show().
 */
package unnamed;

public final class Ticker {

	private static ObjectList queue;
	private static TickerMessage current;
	private static int phase;
	private static int ticks;
	private static int scrollX;
	private static int textWidth;
	private static int left;
	private static int barHeight;

	static {
		Static.regClass(36);
		cinitclone();
	}

	public static void init() {
		queue = new ObjectList();
		phase = 5;
		left = 2;
		barHeight = 20;
	}

	public static void cinitclone() {
		InitTracker.mark(0);
		init();
	}

	public static void draw(GraphicsContext graphics) {
		int barLeft = left;
		int top = MainCanvas.screenHeight - 23;
		int width = MainCanvas.screenWidth;
		// Large screens inset the bar and raise it to 60 pixels above the bottom; a 480-wide
		// screen gives a bar 220 wide starting at x 130. left becomes barLeft + 2, which also
		// moves where update() ends the slide-in.
		if (MainCanvas.largeScreen) {
			if (MainCanvas.screenWidth >= 450) {
				barLeft = 130;
				width = MainCanvas.screenWidth - 260;
			} else {
				barLeft = 80;
				width = MainCanvas.screenWidth - 160 - 10;
			}
			top = MainCanvas.screenHeight - 60;
			left = barLeft + 2;
		}
		if (current != null && (MainCanvas.activeDialog == null || MainCanvas.activeDialog.content == null)) {
			graphics.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
			if (MainCanvas.largeScreen) {
				UiPainter.drawPanel(barLeft, top - 4, width + 10, barHeight + 8, graphics);
			} else {
				graphics.setColor(0);
				graphics.fillRect(barLeft - 2, top, width + 2, barHeight);
			}
			// Clipping to the bar cuts off text that scrolls past its edges; the clip is still set
			// to the bar when draw() returns.
			graphics.setClip(barLeft, top, width, barHeight);
			current.font.drawString(graphics, current.text, scrollX, top + 3, 0);
		}
	}

	// phases: 0 slide in, 2 hold, 3 scroll out, 4 pause, 5 take the next message
	public static void update() {
		if (phase == 0) {
			// Each step covers a third of the remaining distance, truncated toward zero. Starting
			// at 240 with left 2, scrollX goes 161, 108, 73, and the small final steps end in a
			// snap to left + 2.
			scrollX += (left - scrollX) / 3;
			if (scrollX - left < 3) {
				scrollX = left + 2;
				phase = 2;
				ticks = 0;
			}
		} else if (phase == 2) {
			++ticks;
			if (ticks > current.duration) {
				phase = 3;
				ticks = 0;
			}
		} else if (phase == 3) {
			// Scroll-out moves 2 pixels per update until the text's right end is left of left +
			// screenWidth - 20, then 6 pixels; phase 4 starts once the right end passes left.
			if (scrollX + textWidth < left + MainCanvas.screenWidth - 20) {
				scrollX -= 6;
			} else {
				scrollX -= 2;
			}
			if (scrollX + textWidth < left) {
				phase = 4;
				ticks = 0;
			}
		} else if (phase == 4) {
			++ticks;
			if (ticks > 10) {
				phase = 5;
				ticks = 0;
			}
		} else if (phase == 5) {
			if (queue.size() > 0) {
				TickerMessage next = ((TickerMessage)queue.firstElement());
				queue.removeElementAt(0);
				// A queued message equal to the one just shown is discarded and the phase stays 5,
				// so the next entry is tried on the following update. An empty queue sets current
				// to null, which stops draw().
				if (current == null || !next.text.equals(current.text)) {
					current = next;
					textWidth = current.font.stringWidth(current.text);
					ticks = 0;
					phase = 0;
					scrollX = MainCanvas.screenWidth;
				}
			} else {
				current = null;
			}
		}
	}

	public static void show(String text) {
		if (!mergeDuplicate(text)) {
			if (MainCanvas.screenWidth == 128) {
				left = 1;
			}
			// The oldest entry is dropped only when the queue already holds more than 10, so the
			// queue can reach 11 entries.
			if (queue.size() > 10) {
				queue.removeElementAt(0);
			}
			queue.addElement(new TickerMessage(text));
		}
	}

	/**
	 * Returns true when text was dropped or merged and must not be queued; text must not be null,
	 * because every path calls a method on it.
	 */
	private static boolean mergeDuplicate(String text) {
		boolean merged = true;
		if (current != null && current.text != null && text.equals(current.text)) { // same as the message on screen
			return true;
		}
		if (queue.size() > 0) {
			TickerMessage last = ((TickerMessage)queue.lastElement());
			if (text.equals(last.text)) { // same as the last queued message
				return true;
			}
		}
		if (text.length() >= 8) {
			int i = 7;
			// same first 8 characters as the message still on screen: append the differing tail
			if (current != null && current.text != null && phase < 3 && current.text.length() >= 8 && text.substring(0, 8).equals(current.text.substring(0, 8))) {
				// The scan starts at index 7 and stops at the first digit in the new text or the
				// first difference. On screen "Collected 2 wood" plus new "Collected 5 stone"
				// stops at index 10, giving "Collected 2 wood, 5 stone".
				while (i < text.length() && i < current.text.length() && (text.charAt(i) < 48 || text.charAt(i) > 57) && text.charAt(i) == current.text.charAt(i)) {
					++i;
				}
				text = new StringBuffer(String.valueOf(current.text)).append(", ").append(text.substring(i, text.length())).toString();
				current.text = text;
				textWidth = current.font.stringWidth(current.text);
				// The merged text restarts the full hold, or keeps sliding in. Merging only happens
				// before scroll-out (phase below 3).
				if (phase != 0) {
					phase = 2;
				}
				ticks = 0;
				return merged;
			}
			if (queue.size() > 0) {
				TickerMessage last = ((TickerMessage)queue.lastElement());
				if (last.text.length() >= 8 && text.substring(0, 8).equals(last.text.substring(0, 8))) {
					while (i < text.length() && i < last.text.length() && (text.charAt(i) < 48 || text.charAt(i) > 57) && text.charAt(i) == last.text.charAt(i)) {
						++i;
					}
					text = text.substring(i, text.length());
					last.text = new StringBuffer(String.valueOf(last.text)).append(", ").append(text).toString();
					return merged;
				}
			}
			return false;
		}

		return false;
	}

	public static void show(String text, int duration, GameFont font) {
		if (!mergeDuplicate(text)) {
			if (MainCanvas.screenWidth == 128) {
				left = 1;
			}
			if (queue.size() > 10) {
				queue.removeElementAt(0);
			}
			queue.addElement(new TickerMessage(text, font, duration));
		}
	}
	
	public static boolean isIdle() {
		if (phase == 5 && queue.size() == 0) {
			return true;
		}
		return false;
	}
	
	public static void release() {
		queue = null;
		current = null;
		phase = ticks = scrollX = textWidth = left = barHeight = 0;
	}

	public static void clears() {
		queue = null;
		current = null;
		phase = ticks = scrollX = textWidth = left = barHeight = 0;
	}

}
