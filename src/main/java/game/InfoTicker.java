/*
 * Runs a one-line message ticker. push and pushStyled queue messages, first folding repeats into
 * the current or last queued message through isDuplicate. update moves a static phase machine
 * forward once per tick: it slides the current message in from the right edge, holds it, scrolls
 * it out to the left, pauses, and then takes the next message. render draws the current message
 * into a clipped strip near the bottom of the screen. All state is static and shared, and
 * initQueue must run before any push because reset and clears set the queue to null.
 */
package game;

public final class InfoTicker {

	private static ObjectList queue;
	private static TickerMessage current;
	private static int phase;
	private static int phaseTimer;
	private static int slideX;
	private static int textWidth;
	private static int baseX;
	private static int boxHeight;

	static {
		Static.regClass(36);
		cinitclone();
	}

	public static void initQueue() {
		queue = new ObjectList();
		// Starting in phase 5 makes the first update take a message from the queue instead of
		// animating a missing one.
		phase = 5;
		baseX = 2;
		boxHeight = 20;
	}
	public static void cinitclone() {
		InitLog.mark(0);
		initQueue();
	}
	public static void render(GameGraphics g) {
		int j = baseX;
		int i = GameCanvas.height - 23;
		int k = GameCanvas.width;
		// On large screens the strip is inset and raised. For example, width 480 gives x 130 and
		// width 480-260 = 220. baseX is also moved to j+2 so that update slides text toward the
		// new left edge.
		if (GameCanvas.largeScreen) {
			if (GameCanvas.width >= 450) {
				j = 130;
				k = GameCanvas.width - 260;
			} else {
				j = 80;
				k = GameCanvas.width - 160 - 10;
			}
			i = GameCanvas.height - 60;
			baseX = j + 2;
		}
		// Drawing happens only while a message is current and the active dialog shows no content.
		if (current != null && (GameCanvas.activeDialog == null || GameCanvas.activeDialog.content == null)) {
			g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
			if (GameCanvas.largeScreen) {
				Painter.drawPanelBase(j, i - 4, k + 10, boxHeight + 8, g);
			} else {
				g.setColor(0);
				g.fillRect(j - 2, i, k + 2, boxHeight);
			}
			// The clip is narrowed to the strip so that text still sliding in or out is cut at its
			// edges.
			g.setClip(j, i, k, boxHeight);
			current.font.drawString(g, current.text, slideX, i + 3, 0);
		}
	}

	// phases: 0 slide in, 2 hold, 3 scroll out, 4 pause, 5 take next message
	public static void update() {
		if (phase == 0) {
			// slideX eases toward baseX by a third of the remaining gap each tick. For example,
			// from 240 with baseX 2 it moves to 240 + (-238/3) = 161. Once it is within 3 pixels
			// it snaps to baseX+2 and the hold begins.
			if ((slideX += (baseX - slideX) / 3) - baseX < 3) {
				slideX = baseX + 2;
				phase = 2;
				phaseTimer = 0;
				return;
			}
		} else if (phase == 2) {
			// The message is held for current.duration ticks.
			if (++phaseTimer > current.duration) {
				phase = 3;
				phaseTimer = 0;
				return;
			}
		} else if (phase == 3) {
			// The text moves 6 pixels a tick once its right end is more than 20 pixels inside the
			// screen edge, and 2 pixels a tick before that. A long message therefore creeps until
			// its end comes into view.
			if (slideX + textWidth < baseX + GameCanvas.width - 20) {
				slideX -= 6;
			} else {
				slideX -= 2;
			}
			// The message has left when its right end passes baseX.
			if (slideX + textWidth < baseX) {
				phase = 4;
				phaseTimer = 0;
				return;
			}
		} else if (phase == 4) {
			// The gap between messages lasts 10 ticks.
			if (++phaseTimer > 10) {
				phase = 5;
				phaseTimer = 0;
				return;
			}
		} else if (phase == 5) {
			if (queue.size() > 0) {
				TickerMessage next = (TickerMessage) queue.firstElement();
				queue.removeElementAt(0);
				// A queued message whose text equals the current one is dropped. The phase stays
				// 5, so the next tick tries the following entry.
				if (current != null && next.text.equals(current.text)) {
					return;
				}
				current = next;
				textWidth = next.font.getWidth(current.text);
				phaseTimer = 0;
				phase = 0;
				// slideX starts at the right edge so that phase 0 slides the message in.
				slideX = GameCanvas.width;
				return;
			}
			// With nothing queued, current is cleared and render stops drawing.
			current = null;
		}
	}

	public static void push(String s) {
		if (isDuplicate(s)) return;
		// On 128-pixel-wide screens the left margin shrinks to 1.
		if (GameCanvas.width == 128) {
			baseX = 1;
		}
		// When more than 10 messages are waiting, the oldest is dropped before the new one is
		// added, so at most 11 wait at once.
		if (queue.size() > 10) {
			queue.removeElementAt(0);
		}
		queue.addElement(new TickerMessage(s));
	}

	private static boolean isDuplicate(String s) {
		// a message sharing its first 8 characters with the current or the last queued one is not queued again
		String s2;
		int k;
		if (current != null && current.text != null && s.equals(current.text)) {
			return true;
		}
		if (queue.size() > 0 && s.equals(((TickerMessage) queue.lastElement()).text)) {
			return true;
		}
		// Texts shorter than 8 characters are only checked for exact repeats.
		if (s.length() < 8) return false;
		// While current is sliding in or held, a message with the same first 8 characters is
		// merged into it. For example, "Picked up 3 herbs" then "Picked up 2 stones" becomes
		// "Picked up 3 herbs, 2 stones", and the hold restarts unless it is still sliding in.
		if (current != null && current.text != null && phase < 3 && current.text.length() >= 8 && s.substring(0, 8).equals(current.text.substring(0, 8))) {
			// Scanning starts at index 7 and stops at the first character where the two texts
			// differ or at the first digit in s. The tail of s from that point is appended.
			for (k = 7; k < s.length() && k < current.text.length() && (s.charAt(k) < '0' || s.charAt(k) > '9'); k++) {
				if (s.charAt(k) != current.text.charAt(k)) {
					break;
				}
			}

			s2 = s.substring(k, s.length());
			current.text = String.valueOf(current.text) + ", " + s2;
			// textWidth is measured again because phase 3 uses it to decide when the longer text
			// has left.
			textWidth = current.font.getWidth(current.text);
			if (phase != 0) {
				phase = 2;
			}
			phaseTimer = 0;
			return true;
		}
		if (queue.size() > 0) {
			String s1;
			// The same merge applies to the last queued message whatever the phase. Its width is
			// measured later, when update makes it current.
			if ((s1 = ((TickerMessage) queue.lastElement()).text).length() >= 8 && s.substring(0, 8).equals(s1.substring(0, 8))) {
				for (k = 7; k < s.length() && k < s1.length() && (s.charAt(k) < '0' || s.charAt(k) > '9'); k++) {
					if (s.charAt(k) != s1.charAt(k)) {
						break;
					}
				}

				s2 = s.substring(k, s.length());
				((TickerMessage) queue.lastElement()).text = new StringBuffer(String.valueOf(s1)).append(", ").append(s2).toString();
				return true;
			}
		}
		return false;
	}

	/**
	 * pushStyled works like push but takes the caller's font and hold time in ticks (i).
	 */
	public static void pushStyled(String s, int i, GameFont font) {
		if (isDuplicate(s)) return;
		if (GameCanvas.width == 128) {
			baseX = 1;
		}
		if (queue.size() > 10) {
			queue.removeElementAt(0);
		}
		queue.addElement(new TickerMessage(s, font, i));
	}

	public static boolean isIdle() {
		// The ticker counts as idle only in phase 5 with an empty queue; current may still be set
		// during that tick.
		return phase == 5 && queue.size() == 0;
	}

	/**
	 * reset and clears both zero every field and null the queue.
	 */
	public static void reset() {
		queue = null;
		current = null;
		phase = 0;
		phaseTimer = 0;
		slideX = 0;
		textWidth = 0;
		baseX = 0;
		boxHeight = 0;
	}
	public static void clears() {
		queue = null;
		current = null;
		phase = 0;
		phaseTimer = 0;
		slideX = 0;
		textWidth = 0;
		baseX = 0;
		boxHeight = 0;
	}
}
