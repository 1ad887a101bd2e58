package game;

public final class TargetPointer
{
  private static byte   imageSlots[];
  private static int    angleLimits[];
  private static int    transforms[];
  public int            posX;
  public int            posY;
  public int            delay;
  private int           targetX;
  private int           targetY;
  private Actor         target;
  private int           velX;
  private int           velY;
  private int           accX;
  private int           accY;
  private PointerImages owner;
  
  public TargetPointer(Actor target, PointerImages owner)
  {
    this.owner = null;
    this.delay = 0;
    this.target = target;
    this.owner = owner;
  }
  
  /**
   * Moves the pointer one step toward the target's mob or character, aiming a quarter of its
   * height above its origin. With no target, or once the pointer has finished, it resets and the
   * actor takes over.
   */
  public final void follow()
  {
    if (this.target.targetMob != null || this.target.partner != null)
    {
      if (this.target.targetMob != null)
      {
        this.targetX = this.target.targetMob.x;
        this.targetY = this.target.targetMob.y - this.target.targetMob.height / 4;
      }
      else if (this.target.partner != null)
      {
        this.targetX = this.target.partner.posX;
        this.targetY = this.target.partner.posY - this.target.partner.bodyHeight / 4;
      }
      int shift = 4;
      int dx;
      int dy;
      // shift sets the step size: 4 moves a quarter of the gap, 3 half of it. The sum dx+dy can be
      // negative, and any sum under 60 picks 3.
      if (((dx = this.targetX - this.posX) + (dy = this.targetY - this.posY)) < 60)
        shift = 3;
      else if (dx + dy < 30)
        shift = 2;
      if (this.posX != this.targetX)
      {
        // A gap under 5 pixels snaps straight to the target, so the fractional step never stalls
        // short of it.
        if (dx > 0 && dx < 5)
          this.posX = this.targetX;
        else if (dx < 0 && dx > -5)
          this.posX = this.targetX;
        else
        {
          // Works in fixed point: the gap times 4 is added to acc, and acc >> shift is the move.
          // The low 4 bits stay as a carried fraction. Example: gap 40 with acc 0 gives acc 160;
          // shift 4 moves 10 and leaves acc 0.
          this.velX = this.targetX - this.posX << 2;
          this.accX += this.velX;
          this.posX += this.accX >> shift;
          this.accX &= 0xF;
        }
      }
      if (this.posY != this.targetY)
      {
        if (dy > 0 && dy < 5)
          this.posY = this.targetY;
        else if (dy < 0 && dy > -5)
          this.posY = this.targetY;
        else
        {
          this.velY = this.targetY - this.posY << 2;
          this.accY += this.velY;
          this.posY += this.accY >> shift;
          this.accY &= 0xF;
        }
      }
      // The hit box is the target point ± a quarter of the width and height.
      int left = 0;
      int top = 0;
      int right = 0;
      int bottom = 0;
      if (this.target.targetMob != null)
      {
        left = this.targetX - this.target.targetMob.width / 4;
        right = this.targetX + this.target.targetMob.width / 4;
        top = this.targetY - this.target.targetMob.height / 4;
        bottom = this.targetY + this.target.targetMob.height / 4;
      }
      else if (this.target.partner != null)
      {
        // visibleRows is the character's width (22).
        left = this.targetX - this.target.partner.visibleRows / 4;
        right = this.targetX + this.target.partner.visibleRows / 4;
        top = this.targetY - this.target.partner.bodyHeight / 4;
        bottom = this.targetY + this.target.partner.bodyHeight / 4;
      }
      if (this.delay > 0)
        --this.delay;
      // While delay is nonzero, the pointer keeps going only when outside the box. Once delay
      // reaches 0 it finishes on this step wherever it is.
      if (this.delay != 0)
        if (this.posX < left || this.posX > right || this.posY < top || this.posY > bottom)
          return;
    }
    // Target lost or reached: reset the pointer and hand control back to the actor.
    this.target.activeObject = null;
    final TargetPointer effect = this;
    effect.accY = 0;
    effect.accX = 0;
    effect.velY = 0;
    effect.velX = 0;
    effect.targetY = 0;
    effect.targetX = 0;
    effect.posY = 0;
    effect.posX = 0;
    this.target.collectHitTargets();
    if (this.target.isPlayer)
      this.target.commitPendingSwitch();
  }
  
  public final void paint(GameGraphics g)
  {
    // dy is negated because screen y grows downward.
    int angle = MathUtils.angle(this.targetX - this.posX, -(this.targetY - this.posY));
    int i = 0;
    int frame;
    // Pick the sector whose angle range holds the direction to the target.
    while (true)
    {
      if (i >= angleLimits.length - 1)
      {
        frame = 0;
        break;
      }
      // Sector i lies between angleLimits[i] and angleLimits[i+1], both ends inclusive, so a
      // boundary angle goes to the lower sector. The last sector maps back to frame 0, and angles
      // outside every range also get frame 0.
      if (angle >= angleLimits[i] && angle <= angleLimits[i + 1])
      {
        frame = i >= 16 ? 0 : i;
        break;
      }
      i++;
    }
    try
    {
      // frame picks an image slot from 0..2 in owner.offsets and an entry of transforms; only the
      // first 16 imageSlots are reachable. Drawing errors are swallowed.
      Sprites.draw(g, this.owner.offsets[imageSlots[frame]], this.posX, this.posY, transforms[frame], 3);
    }
    catch (Exception ex)
    {
      return;
    }
  }
  
  public static void initTables()
  {
    final byte[] slots = new byte[25];
    slots[1] = 1;
    slots[2] = 2;
    slots[3] = 1;
    slots[5] = 1;
    slots[6] = 2;
    slots[7] = 1;
    slots[9] = 1;
    slots[10] = 2;
    slots[11] = 1;
    slots[13] = 1;
    slots[14] = 2;
    slots[15] = 1;
    slots[17] = 1;
    slots[18] = 2;
    slots[19] = 1;
    slots[21] = 1;
    slots[22] = 2;
    slots[23] = 1;
    imageSlots = slots;
    final int[] limits = new int[18];
    limits[1] = 15;
    limits[2] = 37;
    limits[3] = 52;
    limits[4] = 75;
    limits[5] = 105;
    limits[6] = 127;
    limits[7] = 142;
    limits[8] = 165;
    limits[9] = 195;
    limits[10] = 217;
    limits[11] = 232;
    limits[12] = 255;
    limits[13] = 285;
    limits[14] = 307;
    limits[15] = 322;
    limits[16] = 345;
    limits[17] = 370;
    angleLimits = limits;
    final int[] modes = new int[16];
    modes[3] = 7;
    modes[4] = 6;
    modes[5] = 6;
    modes[6] = 6;
    modes[7] = 2;
    modes[8] = 2;
    modes[9] = 3;
    modes[10] = 3;
    modes[11] = 4;
    modes[12] = 5;
    modes[13] = 5;
    modes[14] = 5;
    modes[15] = 1;
    transforms = modes;
  }
  
  static {
    Static.regClass(24);
    cinitclone();
  }

 /**
  * After either clear, initTables must run again before paint, which reads these tables.
  */
 public static void freeTables() {
	  imageSlots = null;
	  angleLimits = null;
	  transforms = null;
  }

 public static void clears() {
	  imageSlots = null;
	  angleLimits = null;
	  transforms = null;
  }

 public static void cinitclone() {
	InitTracker.mark(52);
	initTables();
}
}
