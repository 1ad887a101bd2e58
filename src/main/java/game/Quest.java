package game;

/**
 * Quest record holding an index, a name and its steps.
 */
public final class Quest {

   public int index;
   public String name;
   public QuestStep[] steps;

   public Quest() {
      super();
   }
}
