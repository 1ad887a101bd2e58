/*
 * Projectile effects kept in Effect.all, moved by update and drawn by render. Mode 0 chases an
 * Actor and calls takeDamage on it when it arrives; mode 1 flies to a TargetPoint and marks it
 * reached. Headings are in degrees, and velocities are speed times MathUtils cos or sin shifted
 * right by 10. Static state is shared by every missile: threat, the damage of the latest
 * spawnShot, picks the trail style and the enemy sprite size, and trails, spriteIndex and the
 * lookup tables are shared too. The tables are built at class init, and reset or clears null them,
 * so init must run again before more missiles update.
 */
package game;

import java.util.Vector;

public final class Missile  extends Effect {
	/**
	 * velX and velY are derived from heading and speed whenever setHeading or the chase branch
	 * runs.
	 */
	private int heading, velX, velY;
	/**
	 * Raised by 1024 per chase step until it is at least 8192: 256 becomes 8448 after eight steps.
	 */
	private short speed = 0x100;
	private int posX, posY;
	/**
	 * age counts updates toward the 60 limit; homeX and homeY are handed to takeDamage; mode 0
	 * chases an actor and mode 1 chases a point.
	 */
	private int age, homeX, homeY, mode;
	private Actor target;
	private TargetPoint targetEntity;
	private boolean isAlly;
	private int kind;
	private int spawnIndex = 1;
	/**
	 * Static, so each spawnShot changes trail style and drawn size for all missiles already in
	 * flight.
	 */
	private static int threat;
	private static Vector trails;
	private static int spriteIndex = 0;
	private int frameStep = 0;
	private int dirIndex;
	/**
	 * The 18 entries of angleBounds bound 17 direction ranges; range i gives sector i, ranges 16
	 * and up give 0, and the sector indexes stepTable and sectorTable.
	 */
	private static byte[] stepTable;
	private static int[] sectorTable;
	private static int[] angleBounds;
    static {
		Static.regClass(38);
		cinitclone();
	}
	private static void initTables(){
		trails = new Vector();
		spriteIndex = 0;
 	    // frameStep và direction mapping
        stepTable = new byte[]{0x00, 0x01, 0x02, 0x01, 0, 0x01, 0x02, 0x01, 0, 0x01, 0x02, 0x01, 0, 0x01, 0x02, 0x01, 0, 0x01, 0x02, 0x01, 0, 0x01, 0x02, 0x01, 0};
        sectorTable = new int[]{0x00, 0, 0, 0x07, 0x06, 0x06, 0x06, 0x02, 0x02, 0x03, 0x03, 0x04, 0x05, 0x05, 0x05, 0x01};
        angleBounds = new int[]{0x00, 0x0F, 0x25, 0x34, 0x4B, 0x69, 0x7F, 0x8E, 0xA5, 0xC3, 0xD9, 0xE8, 0xFF, 0x011D, 0x0133, 0x0142, 0x0159, 0x0172};
	}
	public static void init(){
		initTables();
	}

    public static void cinitclone()
    {
        InitTracker.mark(39);
        Missile.init();
    }

	private void setHeading(int h){
		heading = h;
		velX = (speed* MathUtils.cos(h))>>10;
		velY = (speed* MathUtils.sin(h))>>10;
	}

	public static void spawnShot(int x,int y, boolean isP, short damage, int weaponId, int homeX, int homeY,Actor homeDrake){
		// threat is set before the missile is built and stays until the next shot.
		threat = damage;
        Effect.all.addElement(new Missile(x,y,isP,weaponId,homeX,homeY,homeDrake));
	}

    public static void spawnHoming(int x,int y,TargetPoint point)
    {
        Effect.all.addElement(new Missile(x,y,point));
    }

	private Missile(int x, int y, boolean isP, int weaponId, int homeX, int homeY, Actor homeDrake){
		mode = 0;
		this.posX = x;
		this.posY = y;
		this.isAlly = isP;
		this.kind = weaponId;
		this.homeX = homeX;
		this.homeY = homeY;
		this.target = homeDrake;
		// Enemy shots start at heading 240 when spawned to the right of homeDrake, else 300.
		if (isP){
			setHeading(spawnIndex*90);
			spawnIndex++;
			if(spawnIndex > 3) spawnIndex = 1;
		} else {
			if (x > homeDrake.posX) setHeading(240);
			else setHeading(300);
		}
		
	}


    private Missile(int x,int y,TargetPoint point)
    {
        mode = 1;
        posX = x;
        posY = y;
        targetEntity = point;
        if (x > point.x)
        {
            setHeading(240);
        }
        else
        {
            setHeading(300);
        }
        // Whatever setHeading chose above, the point missile ends with heading 180 at speed 256.
        speed = 256;
        heading = 180;
        velX = (speed * MathUtils.cos(heading)) >> 10;
        velY = (speed * MathUtils.sin(heading)) >> 10;
    }

   public final  void update(){
		// trail style depends on the damage of the last shot
		if (threat > 100){
			Trail trail = new Trail(posX, posY, 2);
			trails.addElement(trail);
		}
		else if (threat > 50 && threat <= 100){
			Trail trail = new Trail(posX, posY, 5);
			trails.addElement(trail);
		}
		else if (threat > 30 && threat <= 50){
			Trail trail = new Trail(posX, posY, 4);
			trails.addElement(trail);
		}
		else if (threat > 0 && threat <= 30){
			Trail trail = new Trail(posX, posY, 3);
			trails.addElement(trail);
		}


		if (target != null){
			// Update direction
			int relX = target.posX - posX;
			// Aims at the middle of the target's body by subtracting half its bodyHeight.
			int relY = target.posY - (target.bodyHeight >> 1) - posY;
			age++;
			 // Steers only while more than 16 away on some axis and no older than 60 updates.
			 if ((MathUtils.abs(relX) >= 16 || MathUtils.abs(relY) >= 16) && age <= 60){
				 
					int targetHeading = MathUtils.angle(relX, relY);
					// Turns only when the target is within 90 degrees or more than 64 away; an
					// offset of (30, 40) gives 2500, under 4096.
					if ( Math.abs(targetHeading - heading) < 90 || (relX*relX + relY*relY > 4096)) {
						// rotate heading to target heading
						if (Math.abs(targetHeading - heading) < 15) {
							heading = targetHeading;
						}
						else if ((targetHeading - heading >= 0 && targetHeading - heading < 180) || targetHeading - heading < -180){
							heading = MathUtils.normalizeAngle(heading + 15);
						}
						else {
							 heading = MathUtils.normalizeAngle(heading - 15);
						}
					}
					if (speed < 8192) speed += 1024;
					velX = (speed * MathUtils.cos(heading))>>10;
					velY = (speed * MathUtils.sin(heading))>>10;
					
					// Each step moves by the remaining offset plus velocity, shifted right by 10.
					int offX = (relX + velX)>>10;
					posX += offX;
					int offY = (relY + velY)>>10;
					posY += offY;
					// The Y offset is negated before the angle is taken and looked up in the
					// sector table.
					int direction = MathUtils.angle(offX, -offY);
					// determine sector
					int i = 0, sector = 0;
					while (i < angleBounds.length - 1){
						if (direction >= angleBounds[i] && direction <= angleBounds[i+1]){
							sector = (i >= 16) ? 0 : i;
							break;
						}
						i++;
					}
					dirIndex = sector;
					frameStep = stepTable[dirIndex];
					spriteIndex = sectorTable[dirIndex];
               }
		}

        // Runs for both modes on every update after the chase block.
        int relX = 0;
        int relY = 0;
        if (mode == 0)
        {
            relX = target.posX - posX;
            relY = (target.posY - 10) - posY;
            // In mode 0 with a target, age is raised here and at the chase step, so the 60 limit
            // arrives after about 30 updates.
            age++;

            // When the target's state is 5 or 14, the missile closes half of the remaining
            // distance in each update.
            if (target.state == 5 || target.state == 14)
            {
                posX += (target.posX - posX) / 2;
                posY += (target.posY - posY) / 2;
            }

            // Hits once within 16 on both axes, or gives up after age 60; either way it deals
            // damage and leaves Effect.all.
            if ((MathUtils.abs(relX) < 16 && MathUtils.abs(relY) < 16) || age > 60)
            {
                target.takeDamage(homeX, homeY, isAlly, kind);
                Effect.all.removeElement(this);
                return;
            }
            
        }
        else if (mode == 1)
        {
            relX = targetEntity.x - posX;
            relY = (targetEntity.y - 10) - posY;
            age++;
            if ((MathUtils.abs(relX) < 16 && MathUtils.abs(relY) < 16) || age > 60)
            {
                targetEntity.reached = true;
                Effect.all.removeElement(this);
                return;
            }
            
        }
        int targetHeading = MathUtils.angle(relX, relY);
        // Same turn rule as the chase block, but velX and velY are not recomputed here, so the new
        // heading moves the missile only once the chase block recomputes them.
        if ((Math.abs(targetHeading - heading) < 90) || (((relX * relX) + (relY * relY)) > 4096))
        {
            if (Math.abs(targetHeading - heading) < 15)
            {
                heading = targetHeading;
            }
            else if (((targetHeading - heading) >= 0 && (targetHeading - heading) < 180) || (targetHeading - heading) < -180)
            {
                heading = MathUtils.normalizeAngle(heading + 15);
            }
            else
            {
                heading = MathUtils.normalizeAngle(heading - 15);
            }
        }
        int offX = (relX + velX) >> 10;
        posX += offX;            
        int offY = (relY + velY) >> 10;
        posY += offY;
        Trail trail;
        // The shared trails age on every missile update, and any older than 3 are removed.
        for (int i = 0; i < trails.size(); i++){
			trail = (Trail)trails.elementAt(i);
			trail.update();
			if (trail.age > 3) trails.removeElementAt(i);
		}
	}

	public final void render(GameGraphics g){
		
		// Enemy missiles draw a region of missileImage sized by threat: above 100 a 31x23 frame at
		// row frameStep*23, otherwise 14x14 or 8x8 from the origin, using spriteIndex as the
		// transform.
		if (!isAlly){
			if (threat > 100){
				g.drawRegion(Resources.missileImage, 0, frameStep*23, 31, 23, spriteIndex, posX, posY, 0);
			}
			else if (threat > 50 && threat <= 100){
				g.drawRegion(Resources.missileImage, 0, 0, 14, 14, spriteIndex, posX, posY, 0);
			}
			else if (threat > 30 && threat <= 50){
				g.drawRegion(Resources.missileImage, 0, 0, 8, 8, spriteIndex, posX, posY, 0);
			}
			else if (threat > 0 && threat <= 30){
				g.drawRegion(Resources.missileImage, 0, 0, 8, 8, spriteIndex, posX, posY, 0);
			}		
			// Trails are drawn only while painting enemy missiles.
			for(int i = 0 ; i < trails.size(); i++){
				Trail trail = (Trail)trails.elementAt(i);
				if(trail == null){ 
					continue;
				}
				trail.paint(g);
			}
		} else {
			// Ally missiles pick a sprite by tick phase in 4-tick slots; phases 16 and up draw
			// nothing, and kinds not listed here are not drawn.
			int phase = MainCanvas.tick % 7;
			if(this.kind == 114){
				if(phase < 4)
					Sprites.draw(g, 1299, posX, posY, 0, 3);
				else Sprites.draw(g, 1307, posX, posY, 0, 3);
			}else 
            if(this.kind == 115){
				phase = MainCanvas.tick % 20;
                if(phase < 4)
                    Sprites.draw(g, 1379, posX, posY, 0, 3);
                else if(phase < 8)
                    Sprites.draw(g, 1380, posX, posY, 0, 3);
                else if(phase < 12)
                    Sprites.draw(g, 1379, posX, posY, 0, 3);
                else if(phase < 16)
                    Sprites.draw(g, 1382, posX, posY, 0, 3);
			}else 
			if(this.kind == 116){
				phase = MainCanvas.tick % 17;
				if(phase < 4)
                    Sprites.draw(g, 1399, posX, posY, 0, 3);
                else if(phase < 8)
                    Sprites.draw(g, 1400, posX, posY, 0, 3);
                else if(phase < 12)
                    Sprites.draw(g, 1401, posX, posY, 0, 3);
                else if(phase < 16)
                    Sprites.draw(g, 1402, posX, posY, 0, 3);
			}else 
			if(this.kind == 139){
				phase = MainCanvas.tick % 20;
                if(phase < 4)
                    Sprites.draw(g, 1459, posX, posY, 0, 3);
                else if(phase < 8)
                    Sprites.draw(g, 1380, posX, posY, 0, 3);
                else if(phase < 12)
                    Sprites.draw(g, 1461, posX, posY, 0, 3);
                else if(phase < 16)
                    Sprites.draw(g, 1382, posX, posY, 0, 3);
			} else
             if(this.kind == 144 || this.kind == 163)
            {
                phase = MainCanvas.tick % 20;
                if(phase < 4)
                    Sprites.draw(g, 1459, posX, posY, 0, 3);
                else if(phase < 8)
                    Sprites.draw(g, 1380, posX, posY, 0, 3);  
                else if(phase < 12)
                    Sprites.draw(g, 1461, posX, posY, 0, 3);
                else if(phase < 16)
                    Sprites.draw(g, 1382, posX, posY, 0, 3);
            }
		}
	}

  /**
   * Drops the shared tables and trails; init must run again before any missile updates.
   */
  public static void reset(){
		threat = 0;
		trails = null;
		spriteIndex = 0;
		stepTable = null;
		sectorTable = null;
		angleBounds = null;

	}

   public static void clears(){
		threat = 0;
		trails = null;
		spriteIndex = 0;
		stepTable = null;
		sectorTable = null;
		angleBounds = null;
	}
}
