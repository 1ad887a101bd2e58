/*
 * A quest step that acts on nothing and counts as finished once the player's taskId exceeds its
 * value at construction.
 */
package game;

public final class ReturnQuestStep extends AutoQuest10 {
    private int baseLevel = Actor.getInstance().taskId;

    public final void runStep(Actor player, byte action, byte param) {
    }

    public final boolean isFinished(Actor player) {
        return player.taskId > this.baseLevel;
    }

    public final String toString() {
        return "Trả NV";
    }
}
