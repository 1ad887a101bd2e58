package b;

public final class AutoQuestTask extends AutoTask
{
  private String username;
  private boolean loggedIn;
  
  /**
   * loggedIn starts true when auto-login is off, so the relogin runs only with auto-login on, and
   * then just once.
   */
  public AutoQuestTask(String username)
  {
    super(6);
    this.loggedIn = (!Settings.isAutoLogin());
    this.username = username;
  }
  
  /**
   * Ready only from animationPhase 17 upward.
   */
  public final boolean isReady(Actor actor)
  {
    if (actor.animationPhase >= 17)
      return true;
    return false;
  }
  
  public final void onAction(Actor actor, byte kind, byte extra)
  {
    try
    {
      if (actor.animationPhase == 3 && !this.loggedIn)
      {
        Service.getInstance().logout();
        Service.getInstance().login(this.username, "PASSWORD_PLACEHOLDER", "");
        // Blocks the calling thread for 5 seconds. Any throwable, interruption included, leaves
        // unchecked through sneakyThrow.
        Thread.sleep(5000L);
        this.loggedIn = true;
        return;
      }
      super.onAction(actor, kind, extra);
    }
    catch (Throwable t)
    {
      throw sneakyThrow(t);
    }
  }
  
  public final String toString()
  {
    return "Auto Nhi\u1ec7m V\u1ee5 20S";
  }

  // Rethrows any throwable without having to declare it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
