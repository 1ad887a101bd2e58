/*
 * Snapshots the player's hit points when created; check passes once the given actor's hit points
 * exceed that snapshot, and handle does nothing.
 */
package game;

public final class QuestReturnCondition extends TriggerCondition {
   private int requiredLevel;

   public QuestReturnCondition() {
      this.requiredLevel = Actor.getInstance().hitPoints;
   }

   public final boolean check(Actor q) {
      return q.hitPoints > this.requiredLevel;
   }

   public final void handle(Actor q, byte ans, byte message) {
   }

   public final String toString() {
      return "Trả NV";
   }
}
