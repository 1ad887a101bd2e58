package b;

public final class TaskRunner implements Runnable
{
  TaskRunner()
  {
  }

  /**
   * Tries action ids 15..29 in turn, skipping the selected one, and acts only while actor 13
   * exists. It walks there first when more than 22 pixels away on either axis. After each id it
   * checks for mobs.
   */
  public final void run()
  {
    for (int id = 15; id < 30; ++id)
    {
      final int actionId = id;
      Actor actor;
      if (SkillBar.selectedIndex != actionId && (actor = GameScreen.findActor(13)) != null)
      {
        if (Math.abs(actor.posX - Actor.player().posX) > 22 || Math.abs(actor.posY - Actor.player().posY) > 22)
          Actor.walkTo2(actor.posX, actor.posY);
        Service.getInstance().action(actionId, -1);
        SkillBar.doSkills();
        try
        {
          Thread.sleep(100L);
        }
        catch (InterruptedException ex)
        {
        }
      }
      // Stop as soon as a live mob with a non-zero status is around.
      for (int i = 0; i < GameScreen.mobs.size(); ++i)
      {
        final Mob mob = (Mob)GameScreen.mobs.elementAt(i);
        if (mob.alive && mob.hp > 0 && mob.status != 0)
        {
          return;
        }
      }
    }
  }
}
