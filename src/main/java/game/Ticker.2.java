/*
 * Runs a one-line message banner near the bottom of the screen, driven by a five-state machine
 * kept in static fields. Callers add text through enqueue or enqueueStyled, which first try to
 * merge it into the shown or last queued message. Each update call advances the animation by one
 * tick, and draw paints the current message clipped to its panel. Loading the class runs init, so
 * the queue exists before first use. After release or clears the queue is null, and init must run
 * again before any enqueue, update or isIdle.
 */
package game;

public final class Ticker {

   private static ObjectList messageQueue;
   private static TickerMessage current;
   private static int offsetX;
   private static int timer;
   private static int state;
   private static int targetX;
   private static int textWidth;
   private static int panelHeight;


   public Ticker() {
      super();
   }

   public static void init() {
      messageQueue = new ObjectList();
      // Starting in state 5 makes the first update take a message from the queue at once.
      state = 5;
      targetX = 2;
      panelHeight = 20;
   }

   public static void draw(Painter painter) {
      int x = targetX;
      int y = GameScreen.height - 23;
      int width = GameScreen.width;
      // On large screens draw also moves targetX to the panel's left edge plus 2, so update's
      // slide-in target follows the last drawn layout. For example, a width of 480 gives x 130 and
      // a panel width of 220.
      if(GameScreen.largeScreen) {
         if(GameScreen.width >= 450) {
            x = 130;
            width = GameScreen.width - 260;
         } else {
            x = 80;
            width = GameScreen.width - 160 - 10;
         }

         y = GameScreen.height - 60;
         targetX = x + 2;
      }

      if(current != null && (GameScreen.overlay == null || GameScreen.overlay.content == null)) {
         painter.setClip(0, 0, GameScreen.width, GameScreen.height);
         if(GameScreen.largeScreen) {
            UiRenderer.drawFramedBox(x, y - 4, width + 10, panelHeight + 8, painter);
         } else {
            painter.setColor(0);
            painter.fillRect(x - 2, y, width + 2, panelHeight);
         }

         // Clipping to the panel hides any text that is still sliding in from the right or has
         // already scrolled past the left edge.
         painter.setClip(x, y, width, panelHeight);
         current.font.drawString(painter, current.text, offsetX, y + 3, 0);
      }

   }

   // States: 0 slides in, 2 holds, 3 scrolls out, 4 pauses, 5 takes the next queued message.
   public static void update() {
      if(state == 0) {
         // Closes a third of the gap each tick. For example, width 240 and targetX 2 give 240,
         // 161, 108. Near the end, integer division leaves steps of -1, so the check below snaps
         // the text to targetX + 2.
         offsetX += (targetX - offsetX) / 3;
         if(offsetX - targetX < 3) {
            offsetX = targetX + 2;
            state = 2;
            timer = 0;
         }

      } else if(state == 2) {
         ++timer;
         // The hold lasts duration + 1 ticks, which is 21 for a plain message.
         if(timer > current.duration) {
            state = 3;
            timer = 0;
         }

      } else if(state == 3) {
         // Moves 6 pixels a tick once the text's right edge is left of the screen width less 20
         // past targetX, and 2 pixels otherwise.
         if(offsetX + textWidth < targetX + GameScreen.width - 20) {
            offsetX -= 6;
         } else {
            offsetX -= 2;
         }

         // Ends once the whole text has passed the left target; state 4 then waits 11 ticks.
         if(offsetX + textWidth < targetX) {
            state = 4;
            timer = 0;
         }

      } else if(state == 4) {
         ++timer;
         if(timer > 10) {
            state = 5;
            timer = 0;
         }

      } else if(state == 5) {
         if(messageQueue.size() > 0) {
            TickerMessage next = (TickerMessage)messageQueue.firstElement();
            messageQueue.removeElementAt(0);
            // A queued copy of the shown text is dropped while state stays 5, so the next call
            // takes the following entry.
            if(current != null && next.text.equals(current.text)) {
               return;
            }

            current = next;
            textWidth = next.font.stringWidth(current.text);
            timer = 0;
            state = 0;
            // A new message starts at the right screen edge and slides in from there.
            offsetX = GameScreen.width;
         } else {
            // Clearing current with the queue empty stops draw from painting.
            current = null;
         }

      }
   }

   public static void enqueue(String text) {
      if(!mergeIfSimilar(text)) {
         if(GameScreen.width == 128) {
            targetX = 1;
         }

         // Removing the oldest entry whenever more than ten are waiting caps the queue at eleven.
         if(messageQueue.size() > 10) {
            messageQueue.removeElementAt(0);
         }

         messageQueue.addElement(new TickerMessage(text));
      }

   }

   // Drops duplicates and appends the differing tail of a message whose first eight characters match the shown or last queued one.
   private static boolean mergeIfSimilar(String text) {
      if(current != null && current.text != null && text.equals(current.text)) {
         return true;
      } else if(messageQueue.size() > 0 && text.equals(((TickerMessage)messageQueue.lastElement()).text)) {
         return true;
      } else if(text.length() < 8) {
         return false;
      } else {
         // Merges only while sliding in or holding. A slide-in continues; otherwise resetting to
         // state 2 with timer 0 restarts the hold.
         if(current != null && current.text != null && state < 3 && current.text.length() >= 8 && text.substring(0, 8).equals(current.text.substring(0, 8))) {
            int end;
            // The scan starts at index 7 and stops at the first digit or the first differing
            // character. For example, shown "You got: apple" and new "You got: pear" stop at index
            // 9, giving "You got: apple, pear".
            for(end = 7; end < text.length() && end < current.text.length() && (text.charAt(end) < 48 || text.charAt(end) > 57) && text.charAt(end) == current.text.charAt(end); ++end) {
               ;
            }

            String suffix = text.substring(end, text.length());
            current.text = new StringBuffer(String.valueOf(current.text)).append(", ").append(suffix).toString();
            // The width is measured again so the scroll-out end test uses the longer text.
            textWidth = current.font.stringWidth(current.text);
            if(state != 0) {
               state = 2;
            }
            timer = 0;
            return true;
         } else {
            String lastText;
            // Otherwise the same tail merge goes into the last queued message; its width is
            // measured later, when update takes it from the queue.
            if(messageQueue.size() > 0 && (lastText = ((TickerMessage)messageQueue.lastElement()).text).length() >= 8 && text.substring(0, 8).equals(lastText.substring(0, 8))) {
               int end;
               for(end = 7; end < text.length() && end < lastText.length() && (text.charAt(end) < 48 || text.charAt(end) > 57) && text.charAt(end) == lastText.charAt(end); ++end) {
                  ;
               }

               String suffix = text.substring(end, text.length());
               ((TickerMessage)messageQueue.lastElement()).text = new StringBuffer(String.valueOf(lastText)).append(", ").append(suffix).toString();
               return true;
            } else {
               return false;
            }
         }
      }
   }

   /**
    * Works the same as enqueue but carries the caller's font and hold duration. A merged text
    * keeps the existing message's font and duration.
    */
   public static void enqueueStyled(String text, int duration, BitmapFont font) {
      if(!mergeIfSimilar(text)) {
         if(GameScreen.width == 128) {
            targetX = 1;
         }

         if(messageQueue.size() > 10) {
            messageQueue.removeElementAt(0);
         }

         messageQueue.addElement(new TickerMessage(text, font, duration));
      }

   }

   /**
    * True only once state 5 is reached and the queue is empty; current may still be set until the
    * next update clears it.
    */
   public static boolean isIdle() {
      return state == 5 && messageQueue.size() == 0;
   }

   /**
    * Zeroes every field; the null queue makes enqueue, update and isIdle fail until init runs
    * again.
    */
   public static void release() {
      messageQueue = null;
      current = null;
      state = 0;
      timer = 0;
      offsetX = 0;
      textWidth = 0;
      targetX = 0;
      panelHeight = 0;
   }

   /**
    * Performs the same reset as release.
    */
   public static void clears() {
      messageQueue = null;
      current = null;
      state = 0;
      timer = 0;
      offsetX = 0;
      textWidth = 0;
      targetX = 0;
      panelHeight = 0;
   }

   /**
    * Runs init, and is called from the static initializer so that loading the class readies the
    * queue.
    */
   public static void cinitclone() {
      InitTrace.enter(0);
      init();
   }

   static {
      Static.regClass(36);
      cinitclone();
   }

}
