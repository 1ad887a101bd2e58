package b;

/**
 * Plain data; ActorAnimation reads offsetY as the frame duration.
 */
public final class Frame
{
  public int index;
  public int offsetX;
  public int offsetY;
  
  public Frame()
  {
  }
}
