package b;

/**
 * Message queue with slide-in/wait/slide-out animation.
 * Static-only console that manages a queue of messages and
 * renders the current message with slide animation.
 */
public final class MessageQueue {

    /**
     * Phases: 0 slide in, 2 hold, 3 slide out, 4 pause, 5 idle; nothing here sets 1. current stays
     * set through phases 3 and 4 and is cleared only when idle with an empty queue.
     */
    private static ObjectList queue;
    private static Message current;
    private static int phase;
    private static int phaseTicks;
    private static int slideX;
    private static int textWidth;
    private static int targetX;
    private static int panelHeight;

    static {
        Static.regClass(36);
        initStatics();
    }

    public static void resetState() {
        queue = new ObjectList();
        // Starting idle lets the first update dequeue at once.
        phase = 5;
        targetX = 2;
        panelHeight = 20;
    }

    public static void initStatics() {
        Boot.mark(0);
        resetState();
    }

    /**
     * Renders the current message panel with slide-in/wait/slide-out.
     */
    public static void paint(Gfx g) {
        // In the large layout paint also rewrites targetX, which update slides toward. At width
        // 480 the panel is x 130, width 220, target 132; at width 320 it is x 80, width 150.
        int panelX = targetX;
        int panelY = Screen.height - 23;
        int panelW = Screen.width;

        if (Screen.largeLayout) {
            if (Screen.width >= 450) {
                panelX = 130;
                panelW = Screen.width - 260;
            } else {
                panelX = 80;
                panelW = Screen.width - 160 - 10;
            }
            panelY = Screen.height - 60;
            targetX = panelX + 2;
        }

        if (current != null) {
            // While an overlay with content is shown the message is hidden, but update keeps
            // advancing it.
            if (Screen.overlay == null || Screen.overlay.content == null) {
                g.setClip(0, 0, Screen.width, Screen.height);

                if (Screen.largeLayout) {
                    Panels.drawFilledPanel(panelX, panelY - 4, panelW + 10, panelHeight + 8, g);
                } else {
                    g.setColor(0);
                    g.fillRect(panelX - 2, panelY, panelW + 2, panelHeight);
                }

                // Hides text outside the panel during the slide; the clip stays set after return.
                g.setClip(panelX, panelY, panelW, panelHeight);
                current.font.drawString(g, current.text, slideX, panelY + 3, 0);
            }
        }
    }

    /**
     * Updates the message animation state machine.
     */
    public static void update() {
        // Each slide-in step covers a third of the remaining distance, truncated toward zero: from
        // 240 toward 2 it goes 161, 108, 73 and so on. Within 2 px it snaps to targetX + 2.
        if (phase == 0) {
            // Slide in — ease toward targetX
            slideX += (targetX - slideX) / 3;
            if (slideX - targetX < 3) {
                slideX = targetX + 2;
                phase = 2;
                phaseTicks = 0;
                return;
            }
        } else if (phase == 2) {
            // Wait — hold at position
            phaseTicks++;
            // Holds for duration + 1 ticks; the default 20 gives 21.
            if (phaseTicks > current.duration) {
                phase = 3;
                phaseTicks = 0;
                return;
            }
        } else if (phase == 3) {
            // Slide out — exit to left (fast scroll)
            if (slideX + textWidth < targetX + Screen.width - 20) {
                // 6 px per tick once the text's right end is left of targetX + width - 20, 2 px
                // before that.
                slideX -= 6;
            } else {
                slideX -= 2;
            }
            if (slideX + textWidth < targetX) {
                phase = 4;
                phaseTicks = 0;
            }
            return;
        } else if (phase == 4) {
            // Between messages — brief pause
            phaseTicks++;
            // An 11-tick gap between messages.
            if (phaseTicks > 10) {
                phase = 5;
                phaseTicks = 0;
            }
            return;
        } else if (phase == 5) {
            // Idle — try to dequeue next message
            if (queue.size() > 0) {
                Message msg = (Message) queue.firstElement();
                queue.removeElementAt(0);

                // A dequeued text equal to current is dropped and the phase stays idle, so current
                // is cleared on a later tick.
                if (current == null || !msg.text.equals(current.text)) {
                    current = msg;
                    textWidth = current.font.stringWidth(current.text);
                    phaseTicks = 0;
                    phase = 0;
                    slideX = Screen.width;
                }
            } else {
                current = null;
            }
        }
    }

    /**
     * Shows a message using the default console font.
     * Merges with current/last message if they share the same prefix,
     * otherwise enqueues.
     */
    public static void show(String text) {
        if (!tryMerge(text)) {
            // On a 128-wide screen the slide target becomes 1 and stays so.
            if (Screen.width == 128) {
                targetX = 1;
            }
            // Drops the oldest entry once over 10, so the queue peaks at 11.
            if (queue.size() > 10) {
                queue.removeElementAt(0);
            }
            queue.addElement(new Message(text));
        }
    }

    /**
     * Tries to merge a new message with the current or queued message
     * if they share the same 8-character prefix. Returns true if the
     * message was merged or is a duplicate.
     */
    private static boolean tryMerge(String text) {
        // Exact duplicate check against current message
        if (current != null && current.text != null) {
            // Duplicates of current are dropped even during slide-out, since current stays set
            // until idle. True means nothing is enqueued.
            if (text.equals(current.text)) {
                return true;
            }
        }
        // Exact duplicate check against last queued message
        if (queue.size() > 0) {
            if (text.equals(((Message) queue.lastElement()).text)) {
                return true;
            }
        }

        // Must be at least 8 chars to do prefix matching
        if (text.length() < 8) {
            // Texts under 8 characters get only the exact-duplicate checks.
            return false;
        }

        // Check against current message for prefix merge
        if (current != null && current.text != null
                && phase < 3
                && current.text.length() >= 8) {
            // Merges into current only while it slides in or holds. The hold restarts from zero,
            // and a text still sliding in stays where it is.
            if (text.substring(0, 8).equals(current.text.substring(0, 8))) {
                // Find the first digit or differing character after the prefix
                int diffIdx = 7;
                while (diffIdx < text.length() && diffIdx < current.text.length()) {
                    char c = text.charAt(diffIdx);
                    if (c >= '0' && c <= '9') {
                        break;
                    }
                    if (c != current.text.charAt(diffIdx)) {
                        break;
                    }
                    diffIdx++;
                }
                String suffix = text.substring(diffIdx, text.length());
                current.text = current.text + ", " + suffix;
                textWidth = current.font.stringWidth(current.text);
                if (phase != 0) {
                    phase = 2;
                }
                phaseTicks = 0;
                return true;
            }
        }

        // Check against last queued message for prefix merge
        if (queue.size() > 0) {
            // Same merge against the newest queued text, with no phase condition and no timer
            // change.
            String lastQueued = ((Message) queue.lastElement()).text;
            if (lastQueued.length() >= 8
                    && text.substring(0, 8).equals(lastQueued.substring(0, 8))) {
                int diffIdx = 7;
                while (diffIdx < text.length() && diffIdx < lastQueued.length()) {
                    char c = text.charAt(diffIdx);
                    if (c >= '0' && c <= '9') {
                        break;
                    }
                    if (c != lastQueued.charAt(diffIdx)) {
                        break;
                    }
                    diffIdx++;
                }
                String suffix = text.substring(diffIdx, text.length());
                String merged = lastQueued + ", " + suffix;
                ((Message) queue.lastElement()).text = merged;
                return true;
            }
        }

        return false;
    }

    /**
     * Shows a message with a specific font and duration.
     * Merges with current/last message if they share the same prefix,
     * otherwise enqueues.
     */
    public static void showWithFont(String text, int duration, TextFont font) {
        if (!tryMerge(text)) {
            if (Screen.width == 128) {
                targetX = 1;
            }
            if (queue.size() > 10) {
                queue.removeElementAt(0);
            }
            queue.addElement(new Message(text, font, duration));
        }
    }

    /**
     * Checks if the message queue is idle (no messages playing or queued).
     */
    public static boolean isIdle() {
        // current is not checked and can still be set until the next update.
        return phase == 5 && queue.size() == 0;
    }

    /**
     * Releases all state.
     */
    public static void release() {
        // queue is null afterwards; resetState must run before show or update.
        queue = null;
        current = null;
        phase = 0;
        phaseTicks = 0;
        slideX = 0;
        textWidth = 0;
        targetX = 0;
        panelHeight = 0;
    }

    public static void clearStatics() {
        queue = null;
        current = null;
        phase = 0;
        phaseTicks = 0;
        slideX = 0;
        textWidth = 0;
        targetX = 0;
        panelHeight = 0;
    }
}
