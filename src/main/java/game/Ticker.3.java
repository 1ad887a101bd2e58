/*
 * Shows short messages one at a time in a strip at the bottom of the screen. show and showWithFont
 * merge new text into an existing message or queue it. update steps a timed state machine through
 * sliding the current message in, holding it, sliding it out, pausing and taking the next one, and
 * render draws that message clipped to the strip. All state is static and shared by these calls.
 * The static block runs init, but reset and clears null the queue, so init must run again before
 * show or update.
 */
package game;

public final class Ticker {

	private static ObjectQueue queue;
	private static TickerMessage current;
	private static int state;
	private static int timer;
	private static int currentX;
	private static int slideOffset;
	private static int baseX;
	private static int height;

	static {
		Static.regClass(36);
		cinitclone();
	}

	public static void init() {
		queue = new ObjectQueue();
		state = 5;
		baseX = 2;
		height = 20;

	}

	public static void cinitclone() {
		InitTracker.mark(0);
		init();
	}

	public static void render(GameGraphics g) {
		// High-res layout narrows the strip to leave side margins and moves baseX with it, so the
		// slide target follows the frame; a width of 480 gives left 130, width 220 and baseX 132.
		int left = baseX;
		int y = MainCanvas.screenHeight - 23;
		int width = MainCanvas.screenWidth;
		if(MainCanvas.highRes) {
			if(MainCanvas.screenWidth >= 450) {
				left = 130;
				width = MainCanvas.screenWidth - 260;
			} else {
				left = 80;
				width = MainCanvas.screenWidth - 160 - 10;
			}

			y = MainCanvas.screenHeight - 60;
			baseX = left + 2;
		}

		// Nothing is drawn while an overlay has content.
		if(current != null && (MainCanvas.overlay == null || MainCanvas.overlay
		  .content == null)) {
			g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
			if(MainCanvas.highRes) {
				UiPainter.drawFrame(left, y - 4, width + 10, height + 8, g);
			} else {
				g.setColor(0);
				g.fillRect(left - 2, y, width + 2, height);
			}

			// Clipping to the strip hides text that has scrolled past its edges.
			g.setClip(left, y, width, height);
			current.font.drawString(g, current.text, currentX, y + 3, 0);
		}

	}

	// States: 0 slide in, 2 hold, 3 slide out, 4 pause, 5 take the next queued message
	public static void update() {
		if(state == 0) {
			// Eases toward baseX by a third of the remaining gap each tick. Going from 240 toward
			// 2, it reaches 161, then 108, and so on until it is within 3 pixels, where it snaps
			// to baseX + 2.
			currentX += (baseX - currentX) / 3;
			if(currentX - baseX < 3) {
				currentX = baseX + 2;
				state = 2;
				timer = 0;
			}
		} else if(state == 2) {
			++timer;
			// The test is strict, so the hold lasts duration + 1 ticks; the default duration of 20
			// gives 21.
			if(timer > current.duration) {
				state = 3;
				timer = 0;
			}
		} else if(state == 3) {
			// The text moves 6 pixels a tick once its right edge is left of baseX + screenWidth -
			// 20, and only 2 before that, so long text starts slowly. The slide ends when the
			// right edge passes baseX.
			if((currentX + slideOffset) < baseX + (MainCanvas.screenWidth - 20)) {
				currentX -= 6;
			} else {
				currentX -= 2;
			}

			if(currentX + slideOffset < baseX) {
				state = 4;
				timer = 0;
			}
		} else if(state == 4) {
			++timer;
			// Pauses 11 ticks between messages.
			if(timer > 10) {
				state = 5;
				timer = 0;
			}
		} else if(state == 5) {
			TickerMessage next;
			// An empty queue clears current and leaves state at 5, so render stops drawing and
			// isIdle can return true.
			if(queue.size() > 0) {
				next = (TickerMessage)queue.firstElement();
				queue.removeElementAt(0);
			} else {
				current = null;
				return;
			}

			// A message that repeats the shown text is skipped and state stays 5, so the next
			// update takes the following one.
			if(current == null || !next.text.equals(current.text)) {
				current = next;
				slideOffset = current.font.stringWidth(current.text);
				timer = 0;
				state = 0;
				currentX = MainCanvas.screenWidth;
			}
		}

	}

	public static void show(String text) {
		if(!isDuplicate(text)) {
			if(MainCanvas.screenWidth == 128) {
				baseX = 1;
			}

			// The oldest entry is dropped once more than 10 are queued, so at most 11 wait.
			if(queue.size() > 10) {
				queue.removeElementAt(0);
			}

			queue.addElement(new TickerMessage(text));
		}
	}

	// Messages sharing their first eight characters are appended to the shown or last queued one.
	private static boolean isDuplicate(String text) {
		// An exact repeat of the shown text or the last queued text is dropped outright.
		if(current != null && current.text != null && text.equals(current.text)) {
			return true;
		}
		if(queue.size() > 0 && text.equals(((TickerMessage)queue.lastElement()).text)) {
			return true;
		}
		if(text.length() < 8) {
			return false;
		}
		if(current != null && current.text != null && state < 3 && current.text.length() >= 8
		  && text.substring(0, 8).equals(current.text.substring(0, 8))) {
			int i;
			// Scans from index 7 over equal non-digit characters, then appends the rest from the
			// first difference or digit. For example, shown text "You got 3 herbs" and new text
			// "You got 2 coins" stop at index 8, giving "You got 3 herbs, 2 coins".
			for(i = 7; i < text.length() && i < current.text.length() && (text.charAt(i) < '0' || text.charAt(i) > '9')
			  && text.charAt(i) == current.text.charAt(i); i++) {
			}

			String rest = text.substring(i, text.length());
			current.text += ", " + rest;
			// The width is recomputed so the end test for the slide-out in update uses the longer
			// text.
			slideOffset = current.font.stringWidth(current.text);
			// Merging is allowed only before the slide-out (state < 3). A slide-in continues;
			// otherwise it restarts the hold.
			if(state != 0) {
				state = 2;
			}
			timer = 0;
			return true;
		}
		String last;
		if(queue.size() > 0 && (last = ((TickerMessage)queue.lastElement()).text).length() >= 8
		  && text.substring(0, 8).equals(last.substring(0, 8))) {
			// Applies the same merge to the last queued message, which has no width or state to
			// refresh yet.
			int i;
			for(i = 7; i < text.length() && i < last.length() && (text.charAt(i) < '0' || text.charAt(i) > '9')
			  && text.charAt(i) == last.charAt(i); i++) {
			}

			String rest = text.substring(i, text.length());
			((TickerMessage)queue.lastElement()).text = last + ", " + rest;
			return true;
		}

		return false;
	}

	public static void showWithFont(String text, int duration, BitmapFont font) {
		if(!isDuplicate(text)) {
			if(MainCanvas.screenWidth == 128) {
				baseX = 1;
			}

			if(queue.size() > 10) {
				queue.removeElementAt(0);
			}

			queue.addElement(new TickerMessage(text, font, duration));
		}

	}

	public static boolean isIdle() {
		// Returns true only when the strip has finished and nothing is waiting.
		return state == 5 && queue.size() == 0;
	}

	public static void reset() {
		queue = null;
		current = null;
		state = timer = currentX = slideOffset = baseX = height = 0;
	}

	public static void clears() {
		queue = null;
		current = null;
		state = timer = currentX = slideOffset = baseX = height = 0;

	}

}
