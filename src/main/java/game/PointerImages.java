package game;

public final class PointerImages
{
  /**
   * Indexed by the image slot 0..2 that TargetPointer picks per frame.
   */
  public int[] offsets;
  
  public PointerImages()
  {
    this.offsets = new int[3];
  }
}
