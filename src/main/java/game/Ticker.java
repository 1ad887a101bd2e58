/*
 * Shows one short message at a time in a clipped strip near the bottom of the screen, fed by a
 * static queue. show and showWithFont enqueue a text unless canMerge drops or folds it. Each
 * update call moves current through states 5 (take next), 0 (slide in), 2 (hold), 3 (scroll out)
 * and 4 (pause). All state is static, so init must run before show, and clears or clearStatics
 * leave the queue null until init runs again.
 */
package game;

public final class Ticker {

	private static ObjectList queue;

	private static TickerMessage current;

	private static int state;

	private static int stateTicks;

	private static int scrollX;

	private static int textWidth;

	/**
	 * Rest x for the text: 2 after init, 1 on 128-pixel-wide screens, and in touch mode set by
	 * draw to the strip's left edge plus 2.
	 */
	private static int targetX;

	private static int height;

	static {
		Static.regClass(36);
		cinitclone();
	}

	public static void cinitclone() {
		InitTracker.mark(0);
		Ticker.init();
	}

	public static void init() {
		Ticker.queue = new ObjectList();
		state = 5;
		Ticker.targetX = 2;
		Ticker.height = 20;
	}

	public static void clearStatics() {
		Ticker.queue = null;
		current = null;
		state = 0;
		stateTicks = 0;
		scrollX = 0;
		textWidth = 0;
		Ticker.targetX = 0;
		Ticker.height = 0;
	}

	public static void draw(final GameGraphics g) {
		int tw = Ticker.targetX;

		int ty = MainCanvas.screenHeight - 23;

		int marqueeW = MainCanvas.screenWidth;

		// Touch layout example: on a 480-wide screen the strip starts at x 130, is 220 wide and
		// sits 60 above the bottom; below 450 wide it starts at x 80.
		if (MainCanvas.isTouch) {
			if (MainCanvas.screenWidth >= 450) {
				tw = 130;
				marqueeW = MainCanvas.screenWidth - 260;
			} else {
				tw = 80;
				marqueeW = MainCanvas.screenWidth - 160 - 10;
			}
			ty = MainCanvas.screenHeight - 60;
			Ticker.targetX = tw + 2;
		}

		// While a dialog with content is open nothing is drawn, but update keeps advancing the
		// message.
		if (current != null
				&& (MainCanvas.currentDialog == null || MainCanvas.currentDialog.content == null)) {
			g.setClip(0, 0, MainCanvas.screenWidth,
					MainCanvas.screenHeight);

			if (!MainCanvas.isTouch) {
				g.setColor(0);
				g.fillRect(tw - 2,
						ty, marqueeW + 2,
						Ticker.height);
			} else {
				Ui.drawFrame(tw, ty - 4, marqueeW + 10,
						Ticker.height + 8, g);
			}
			g.setClip(tw, ty,
					marqueeW,
					Ticker.height);

			current.font.drawString(g, current.text, scrollX, ty + 3, 0);
		}
	}

	public static void update() {
		if (state == 0) {
			// Each step covers a third of the remaining distance, truncated; targetX 2 and scrollX
			// 240 give 240 + (-238 / 3) = 161.
			scrollX += (targetX - scrollX) / 3;
			if (scrollX - targetX < 3) {
				scrollX = targetX + 2;
				state = 2;
				stateTicks = 0;
			}
		} else if (state == 2) {
			stateTicks++;
			// A duration of 20 holds for 21 update calls.
			if (stateTicks > current.duration) {
				state = 3;
				stateTicks = 0;
			}
		} else if (state == 3) {
			// The text scrolls 2 px per call while its right end lies beyond targetX + screenWidth
			// - 20, then 6 px, so a long text creeps until its tail is in view.
			if (scrollX + textWidth < targetX
					+ MainCanvas.screenWidth - 20)
				scrollX -= 6;
			else {
				scrollX -= 2;
			}
			if (scrollX + textWidth < targetX) {
				state = 4;
				stateTicks = 0;
			}
		} else if (state == 4) {
			stateTicks++;
			if (stateTicks > 10) {
				state = 5;
				stateTicks = 0;
			}
		}
		else if (state == 5) {
			if (queue.size() > 0) {
				final TickerMessage next = (TickerMessage) queue.firstElement();
				queue.removeElementAt(0);
				// A queued copy of the current text is dropped, and the next update tries the
				// following entry.
				if (current != null && next.text.equals(current.text))
					return;
				current = next;
				textWidth = next.font.getWidth(current.text);
				stateTicks = 0;
				state = 0;
				scrollX = MainCanvas.screenWidth;
			} else {
				current = null;
			}
		}
	}

	public static void show(final String text) {
		if (Ticker.canMerge(text)) {
			return;
		}
		if (MainCanvas.screenWidth == 128) {
			Ticker.targetX = 1;
		}
		// The queue holds at most 11 entries; once it has more than 10, the oldest is dropped
		// first.
		if (queue.size() > 10) {
			queue.removeElementAt(0);
		}
		queue.addElement(new TickerMessage(text));

	}

	public static void showWithFont(final String text, final int duration,
			final Fonts font) {
		if (Ticker.canMerge(text)) {
			return;
		}
		if (MainCanvas.screenWidth == 128) {
			Ticker.targetX = 1;
		}
		if (queue.size() > 10) {
			queue.removeElementAt(0);
		}
		queue.addElement(new TickerMessage(text, font, duration));

	}

	/**
	 * A message that is still sliding, holding, scrolling or pausing counts as busy.
	 */
	public static boolean isIdle() {
		return state == 5 && queue.size() == 0;
	}

	// Drops duplicates and folds a message into the shown or last queued one
	// when their first 8 characters match.
	private static boolean canMerge(final String text) {
		if (current != null && current.text != null
				&& text.equals(current.text)) {
			return true;
		}
		if (Ticker.queue.size() > 0
				&& text.equals(((TickerMessage) Ticker.queue.lastElement()).text)) {
			return true;
		}

		if (text.length() < 8) {
			return false;
		}

		// Merging is allowed only before the scroll-out starts. A slide-in goes on; a hold restarts
		// so the longer text stays readable.
		if (current != null && current.text != null && state < 3
				&& current.text.length() >= 8) {
			if (text.substring(0, 8).equals(current.text.substring(0, 8))) {
				int j;
				// The appended tail starts at the first digit or the first differing character
				// from index 7. With "Picked up 3 herbs" then "Picked up 2 herbs", it breaks at
				// the digit at index 10, giving "Picked up 3 herbs, 2 herbs".
				for (j = 7; j < text.length() && j < current.text.length(); j++) {
					if (text.charAt(j) >= '0' && text.charAt(j) <= '9') {
						break;
					}
					if (text.charAt(j) != current.text.charAt(j)) {
						break;
					}
				}
				final String subText = text.substring(j, text.length());
				current.text = new StringBuffer(String.valueOf(current.text))
						.append(", ").append(subText).toString();
				// Remeasured so the scroll-out covers the longer text.
				textWidth = current.font.getWidth(current.text);

				if (state != 0) {
					state = 2;
				}
				stateTicks = 0;
				return true;
			}

		}

		if (Ticker.queue.size() > 0) {
			final TickerMessage last = (TickerMessage) Ticker.queue.lastElement();
			String subText;
			int j;
			if (last.text.length() >= 8) {
				if (text.substring(0, 8).equals(last.text.substring(0, 8))) {
					for (j = 7; j < text.length() && j < last.text.length(); j++) {
						if (text.charAt(j) >= '0' && text.charAt(j) <= '9') {
							break;
						}
						if (text.charAt(j) != last.text.charAt(j)) {
							break;
						}
					}
					subText = text.substring(j, text.length());
					last.text = new StringBuffer(String.valueOf(last.text))
							.append(", ").append(subText).toString();
					return true;
				}
			}
		}
		return false;
	}

	public static void clears() {
		Ticker.queue = null;
		current = null;
		state = 0;
		stateTicks = 0;
		scrollX = 0;
		textWidth = 0;
		Ticker.targetX = 0;
		Ticker.height = 0;
	}
}
