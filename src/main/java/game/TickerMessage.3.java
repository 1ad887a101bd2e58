/*
 * Holds one banner message. The one-argument constructor uses the normal font and a 20-tick hold;
 * the no-argument one leaves font and text null.
 */
package game;

public final class TickerMessage {

   public int duration;
   public String text;
   BitmapFont font;


   public TickerMessage(String text) {
      super();
      this.font = BitmapFont.normalFont;
      this.text = text;
      this.duration = 20;
   }

   public TickerMessage(String text, BitmapFont font, int duration) {
      super();
      this.font = font;
      this.text = text;
      this.duration = duration;
   }

   public TickerMessage() {
      super();
   }
}
