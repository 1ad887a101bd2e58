package game;

public final class AutoQuestTask extends AutoQuest10 {
    private String account;
    /**
     * Starts true when auto-login is off, so the relogin branch in runStep never runs in that
     * case.
     */
    private boolean loggedIn = !AutoLogin.isEnabled();

    public AutoQuestTask(String player) {
        super(6);
        this.account = player;
    }

    public final boolean isFinished(Actor player) {
        // Finished once taskId reaches 17 or higher.
        if (player.taskId >= 17)
            return true;
        return false;
    }

    public final void runStep(Actor character, byte questId, byte slot) {
        try {
            // Runs once at task 3: reconnects with the stored account, waits 5 s and skips the
            // base step for this call.
            if (character.taskId == 3 && loggedIn == false) {
                Service.getInstance().disconnect();
                Service.getInstance().login(account, "PASSWORD", "");
                Thread.sleep(5000L);
                loggedIn = true;
                return;
            }
            // Checked exceptions such as InterruptedException from the sleep are rethrown
            // unwrapped below.
            super.runStep(character, questId, slot);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }


    public final String toString() {
        return "Auto Nhi\u1ec7m V\u1ee5 20S";
    }

    // rethrows any throwable, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
