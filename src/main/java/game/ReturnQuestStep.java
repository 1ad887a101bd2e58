package game;

public final class ReturnQuestStep extends QuestStep {
    private int baseLevel = Char.getMyChar().mpBarStep;

    public final void runStep(Char player, byte action, byte param) {
    }

    public final boolean isFinished(Char player) {
        return player.mpBarStep > this.baseLevel;
    }

    public final String toString() {
        return "Trả NV";
    }
}
