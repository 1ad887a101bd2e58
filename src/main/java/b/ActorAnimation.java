package b;

public final class ActorAnimation
{
  public Mob sprite;
  public int frameIndex;
  public Animation animation;
  public boolean flipped;
  public Actor actor;
  
  /**
   * Uses the current frame's offsetY as its duration; frameIndex must be inside animation.frames.
   */
  public final int currentDuration() {
    return this.animation.frames[this.frameIndex].offsetY;
  }
}
