/*
 * Plays one animation from GameScreen.effectAnims as a short-lived effect kept in Effect.all. The
 * spawn helpers set it up at a fixed point, mirrored, following an actor for a number of loops, or
 * following an actor until a wall-clock deadline. render draws the current frame at the position
 * plus that frame's offset. update advances one frame per call and removes the effect once its
 * loops run out or its deadline passes, or once an attached actor is neither the player nor in
 * GameScreen.chars.
 */
package game;

public final class AnimEffect extends Effect {
    
	private FrameSequence anim;
	/**
	 * Index into anim.frames; it wraps to 0 when it reaches the frame count.
	 */
	private int frameIdx;
	private int x,y;
	/**
	 * Multiplies only the horizontal frame offset; 1 draws normally, any other value draws with
	 * transform 2.
	 */
	private int scale = 1;
	private Actor attached; // get pos from player
	/**
	 * Full passes left, used only when expireTime is 0; a repeat of 0 or 1 both play exactly one
	 * pass.
	 */
	private short repeats = 0;
	/**
	 * Zero selects loop counting in update, nonzero selects timed mode.
	 */
	private long expireTime = 0;
	public static void spawnAt(int zid,int x_, int y_, int repeat){
		AnimEffect effect = new AnimEffect();
		effect.anim = GameScreen.effectAnims[zid];
		effect.x = x_;
		effect.y = y_;
		effect.repeats = (short) repeat;
		Effect.all.addElement(effect);
	}
    /**
     * The flip byte becomes scale, so a flip of -1 with offsetX 5 and x 100 draws at px 95,
     * mirrored.
     */
    public static void spawnScaled(int zid, int x_, int y_, int repeat, byte flip){
        AnimEffect effect;
        effect = new AnimEffect();
		effect.anim = GameScreen.effectAnims[zid];
		effect.x = x_;
		effect.y = y_;
		effect.repeats = (short) repeat;
        effect.scale = flip;
		Effect.all.addElement(effect);   
	}
	public static void spawnOn(int zid, Actor d, int repeat){
		AnimEffect effect;
		effect = new AnimEffect();
		effect.anim = GameScreen.effectAnims[zid];
		effect.attached = d;
		effect.repeats = (short) repeat;
		Effect.all.addElement(effect);
	}
	public static void spawnTimed(int zid, Actor d , int life){
		AnimEffect effect;
		effect = new AnimEffect();
		effect.anim = GameScreen.effectAnims[zid];
		effect.attached = d;
		// life is in seconds.
		effect.expireTime = System.currentTimeMillis() + life*1000;
		Effect.all.addElement(effect);
	}
    public final void render(GameGraphics g){
		// An attached effect takes the actor's position on every draw, so x and y only matter when
		// nothing is attached.
		if (attached != null){ 
			x = attached.posX;
			y = attached.posY;
		}
        int px = x + anim.frames[frameIdx].offsetX*scale;
        int py = y + anim.frames[frameIdx].offsetY;
        if (GameScreen.isOnScreen(px, py)){
             Sprites.draw(g, anim.frames[frameIdx].frameIndex, px , py , (scale == 1) ? 0 : 2, 3);
        }

		
	}

	public final void update(){
		// Timed mode loops frames endlessly and ignores repeats.
		if (expireTime != 0){
			frameIdx++;
			if (frameIdx >= anim.frames.length){
				frameIdx = 0;
			}
			// Remove effect after period of expired Time
			if (System.currentTimeMillis() - expireTime > 0){
				if(anim.frameCount == 120){ 
					GameScreen.specialEffectActive = false;
				}
				Effect.all.removeElement(this);
			}
		} else {
			frameIdx++;
			if (frameIdx >= anim.frames.length){
				// With repeat 2, the first wrap leaves 1 and restarts at frame 0, and the second
				// wrap reaches 0 and removes the effect.
				repeats--;
				if (repeats <= 0) {
					if(anim.frameCount == 120){ 
						GameScreen.specialEffectActive = false;
					}
					Effect.all.removeElement(this);
				}
				else frameIdx = 0;
			}
		}
        
		// Every 11th tick, checks that the attached actor is still the player or still listed in
		// GameScreen.chars.
		if (MainCanvas.tick % 11 == 0 && attached != null){
			if (attached != Actor.getInstance() && !GameScreen.chars.contains(attached)){
				Effect.all.removeElement(this);
			}
		}	
	}
}
