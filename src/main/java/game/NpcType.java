package game;

/**
 * Per-type data; rate, speed and attack index Resources.frameSets.
 */
public final class NpcType {

   public String[][] frames;
   public String label;
   public int type;
   public int speed;
   public int rate;
   public int attack;

}
