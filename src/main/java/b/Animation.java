package b;

public final class Animation
{
  /**
   * count is not kept in step with frames.length by this class.
   */
  public Frame[] frames;
  public int     count;
  
  public Animation()
  {
  }
}
