/*
 * Plain holder for a text, a title and an int code.
 */
package game;

public final class TextEntry {

   public String text;
   public int code;
   public String title;

   public TextEntry() {
      super();
   }
}
