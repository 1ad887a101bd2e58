/*
 * Renders one game character each frame and stacks its overhead labels. draw() paints the body,
 * then plays the current skill, whose frames come from getCurrentFrames() indexed by animStep.
 * Each skill frame can start up to three effect layers; each layer keeps its own frame counter and
 * x/y offset and clears itself when its animation ends. After that, draw() plays pending hit
 * effects on targets, the ambient and cooldown animations, a hit flash and the chat bubbles.
 * drawOverheadLabels() builds a column above the character by adding each drawn item's height to a
 * running offset, so what is drawn first sits lowest.
 */
package unnamed;

public class GameCharacter extends GameObject
{
	public GameCharacter ally;
	public GameCharacter childNode;
	public boolean active;
	public boolean dead2;
	public boolean active2;
	private int colorIndex = 0;
	private int chargeTicks = 0;
	public long timer;
	public CharAnimation animation;
	public long elapsedMs;
	public long lastAttackTime;
	/**
	 * Screen position; it anchors the body, every effect and the label column.
	 */
	public int posX = 24;
	public int posY = 24;
	/**
	 * paintHpBar() treats states 5 and 14 as an empty bar, and draw() skips everything after
	 * paintBelow() for state 15.
	 */
	public int state = 5;
	public int facing2 = 1;
	public int groupId;
	public int bonus;
	public int bonusPoints2;
	public int ammo4;
	public int lastFrame;
	public int delay;
	public int currentHp;
	public int maxHp;
	public int armor2;
	public int attackPower;
	public int ammo3;
	public int hitboxTop;
	public String name;
	public String chatText = "";
	public byte chatIcon;
	/**
	 * Height above posY: the label column starts here, and hit sparks on a character rise by half
	 * of it.
	 */
	public int fallLimit = 32;
	/**
	 * Vertical distance above posY at which the hit-flash frames are drawn.
	 */
	private int barOffset = 16;
	public boolean bagOpen;
	public int currentFrameId;
	public boolean attacking = false;
	public boolean combatFlagB = false;
	public Faction faction;
	private ObjectList chatBubbles = new ObjectList();
	private boolean autoPlay = true;
	public Item[] equipment;
	public Item[] slots = new Item[5];
	public byte flags;
	public MapItem nearestItem;
	public MapItem bottomTile;
	public Grid mainGrid;
	public GameCharacter followTarget;
	public Bag bag;
	public short[] columnHeights;
	/**
	 * -9999 is the unset value; an ally icon is drawn only when this is positive.
	 */
	public int allyGroup = -9999;
	/**
	 * A status icon takes priority when this is zero or more; -9999 leaves it inactive.
	 */
	public int cursedTicks = -9999;
	public byte emoteId;
	public boolean dead;
	private int hitFlashTicks = 0;
	private boolean flashing;
	/**
	 * Accessory id that getAccessoryFrames() uses when the bag is not open; -1 means none.
	 */
	public short tileFrom = -1;
	/**
	 * Frame index into ambientAnim; -1 means the ambient animation is idle.
	 */
	private int ambientFrame = -1;
	/**
	 * Frame index into effectAnim with the same -1-means-idle rule, despite its name.
	 */
	public int cooldown = -1;
	private EffectAnimation ambientAnim;
	public EffectAnimation effectAnim;
	private int animStep;
	private int headFrame;
	private int bodyFrame;
	private int legFrame;
	private int guardTime;
	private int bodyOffsetX;
	private int dashTime;
	private int headOffsetY;
	private int bodyOffsetY;
	private int legOffsetY;
	/**
	 * The three skill effect layers. Each is paired with a frame counter and an x/y offset:
	 * headFrame/guardTime/headOffsetY, bodyFrame/bodyOffsetX/bodyOffsetY and
	 * legFrame/dashTime/legOffsetY.
	 */
	private EffectAnimation emptyPiece = null;
	private EffectAnimation bodyAnim = null;
	private EffectAnimation fallbackPiece = null;
	public SkillOverlay chatMenu = null;
	public Skill currentAction;
	/**
	 * Pending hit effects, each aimed at either a mob or a character; a slot is nulled once its
	 * effect has finished playing.
	 */
	public HitEffect[] hudItems;
	private byte deathState;
	
	public void draw(DrawContext gfx)
	{
		if(isOnScreen())
		{
			paintBelow(gfx, posX, posY);
			// Returning here skips every later step, paintAbove() included, for state 15 or a
			// positive first column height.
			if(state == 15 || (columnHeights != null && columnHeights[0] > 0))
			{
				return;
			}
			drawOverheadLabels(gfx);

			// The skill is played only while animStep is inside its frame list; once past the end,
			// only the plain body is drawn.
			if(currentAction != null && animStep < getCurrentFrames().length) 
			{
			try
			{
				SkillFrame[] frames = getCurrentFrames();
			
				currentFrameId = frames[animStep].frameId;
				
				// Effect ids are 1-based and 0 means no new layer. Starting a layer zeroes its
				// offsets and counter so the draw below reads fresh offsets from this frame.
				if(frames[animStep].effectId1 != 0) 
				{
					emptyPiece = GameScreen.effectAnimations[frames[animStep].effectId1-1];
					headOffsetY = 0;
					guardTime = 0;
					headFrame = 0;
				}
				if(frames[animStep].effectId2 != 0) 
				{
					bodyAnim = GameScreen.effectAnimations[frames[animStep].effectId2-1];
					bodyOffsetY = 0;
					bodyOffsetX = 0;
					bodyFrame = 0;
				}
				
				if(frames[animStep].effectId3 != 0) 
				{
					fallbackPiece = GameScreen.effectAnimations[frames[animStep].effectId3-1];

					legOffsetY = 0;
					dashTime = 0;
					legFrame = 0;
				}
				
				// A new overlay is made on every skill frame that names one, at posX/posY plus
				// that frame's overlay offset.
				if (frames != null && frames[animStep] != null
						&& frames[animStep].overlayId != 0) {
					chatMenu = new SkillOverlay(this,
							GameScreen.overlayTemplates[frames[animStep].overlayId - 1]);
					chatMenu.type = 10;
					chatMenu.x = posX + frames[animStep].overlayX;
					chatMenu.y = posY + frames[animStep].overlayY;
				}


				drawBody(gfx);
				
				// Facing 1 adds the x offsets and draws with transform 0. Any other facing
				// subtracts them and uses transform 2. Example: posX 100, effectX1 10, frame dx 3
				// gives x 113 facing 1 and 87 otherwise.
				if(facing2 == 1)
				{
					if(emptyPiece != null) 
					{
						// Offsets are latched only while zero, so a layer keeps the offset of the
						// frame that started it. An authored zero is re-read from the current
						// frame on each draw.
						if(guardTime == 0) guardTime = frames[animStep].effectX1;
						if(headOffsetY == 0) headOffsetY = frames[animStep].effectY1;
						ImageStore.drawFrame(gfx, emptyPiece.frames[headFrame].imageId, posX+guardTime+emptyPiece.frames[headFrame].dx, posY+headOffsetY+emptyPiece.frames[headFrame].dy, 0, 3);
						// Layers advance one frame per draw on their own counters, so a layer can
						// keep playing after the skill frame that started it has passed.
						headFrame++;
						if(headFrame >= emptyPiece.frames.length)
						{
							emptyPiece = null;
							headOffsetY = 0;
							guardTime = 0;
							headFrame = 0;
						}
					}
					if(bodyAnim != null) 
					{
						if(bodyOffsetX == 0) bodyOffsetX = frames[animStep].effectX2;
						if(bodyOffsetY == 0) bodyOffsetY = frames[animStep].effectY2;
						ImageStore.drawFrame(gfx, bodyAnim.frames[bodyFrame].imageId, posX+bodyOffsetX+bodyAnim.frames[bodyFrame].dx, posY+bodyOffsetY+bodyAnim.frames[bodyFrame].dy, 0, 3);
						bodyFrame++;
						if(bodyFrame >= bodyAnim.frames.length)
						{
							bodyAnim = null;
							bodyOffsetY = 0;
							bodyOffsetX = 0;
							bodyFrame = 0;
						}
					}
					if(fallbackPiece != null)
					{
						if(dashTime == 0) dashTime = frames[animStep].effectX3;
						if(legOffsetY == 0) legOffsetY = frames[animStep].effectY3;
						ImageStore.drawFrame(gfx, fallbackPiece.frames[legFrame].imageId, posX+dashTime+fallbackPiece.frames[legFrame].dx, posY+legOffsetY+fallbackPiece.frames[legFrame].dy, 0, 3);
						legFrame++;
						if(fallbackPiece.frames != null  && legFrame >= fallbackPiece.frames.length)
						{
							fallbackPiece = null;
							legOffsetY = 0;
							dashTime = 0;
							legFrame = 0;
						}
					}
				}	
				else
				{
					if(emptyPiece != null) 
					{
						if(guardTime == 0) guardTime = frames[animStep].effectX1;
						if(headOffsetY == 0) headOffsetY = frames[animStep].effectY1;
						ImageStore.drawFrame(gfx, emptyPiece.frames[headFrame].imageId, posX-guardTime-emptyPiece.frames[headFrame].dx, posY+headOffsetY+emptyPiece.frames[headFrame].dy, 2, 3);
						headFrame++;
						if(headFrame >= emptyPiece.frames.length)
						{
							emptyPiece = null;
							headFrame = 0;
							guardTime = 0;
							headOffsetY = 0;
						}
					}
					if(bodyAnim != null)
					{
						if(bodyOffsetX == 0) bodyOffsetX = frames[animStep].effectX2;
						if(bodyOffsetY == 0) bodyOffsetY = frames[animStep].effectY2;
						ImageStore.drawFrame(gfx, bodyAnim.frames[bodyFrame].imageId, posX-bodyOffsetX-bodyAnim.frames[bodyFrame].dx, posY+bodyOffsetY+bodyAnim.frames[bodyFrame].dy, 2, 3);
						bodyFrame++;
						if(bodyFrame >= bodyAnim.frames.length)
						{
							bodyAnim = null;
							bodyFrame = 0;
							bodyOffsetX = 0;
							bodyOffsetY = 0;
						}
					}
					if(fallbackPiece != null)
					{
						if(dashTime == 0) dashTime = frames[animStep].effectX3;
						if(legOffsetY == 0) legOffsetY = frames[animStep].effectY3;
						ImageStore.drawFrame(gfx, fallbackPiece.frames[legFrame].imageId, posX-dashTime-fallbackPiece.frames[legFrame].dx, posY+legOffsetY+fallbackPiece.frames[legFrame].dy, 2, 3);
						legFrame++;
						if(fallbackPiece.frames != null  && legFrame >= fallbackPiece.frames.length)
						{
							fallbackPiece = null;
							legFrame = 0;
							dashTime = 0;
							legOffsetY = 0;
						}
					}
				}	
				// The skill advances one frame per draw call; an exception above skips this step.
				animStep++;
			} 
			catch (Exception e) 
			{
				System.out.println("loi paint charskill");
			}
			}
			else
			{
				drawBody(gfx);
			}
			if(chatMenu != null) 
			{
         chatMenu.paint(gfx);
			}		
			// The first time an effect is drawn it applies its impact: hurt and attacker for a
			// mob, or a death state for a character, plus a hit spark. After that it only draws
			// frames.
			if(hudItems != null)
			{
				try
				{
					for(int i = 0; i < hudItems.length; i++)
					{				
						if(hudItems[i] != null)
						{
							if(hudItems[i].mob != null)
							{
								if(!hudItems[i].started)
								{									
									hudItems[i].mob.hurt();
									hudItems[i].mob.attacker = this;
									
									// The sound is played only while bagOpen is set.
									if(bagOpen)
									{
										getInstance();
										getInstance();
										SoundPlayer.play(11);
									}
									// Mobs with status 98 or 99 get no spark; otherwise the spark
									// sits half the mob's height above its feet.
									if(hudItems[i].mob.status != 98 && hudItems[i].mob.status != 99) GameScreen.addHitSpark(hudItems[i].mob.x, hudItems[i].mob.y-(hudItems[i].mob.height>>1), facing2);
									hudItems[i].started = true;
								}
								ImageStore.drawFrame(gfx, hudItems[i].getImageId(), hudItems[i].mob.x, hudItems[i].mob.y, 0, 33);
							}
							else if(hudItems[i].character != null)
							{
								if(!hudItems[i].started)
								{
									// Only characters with a non-negative groupId get death state
									// 4 and aux sprite 49; the spark is shown for all of them.
									if(hudItems[i].character.groupId >= 0)
									{
										GameCharacter mm = hudItems[i].character;
										mm.deathState = 4;
										mm.setAuxSprite(49);
									}
									GameScreen.addHitSpark(hudItems[i].character.posX, hudItems[i].character.posY-(hudItems[i].character.fallLimit>>1), facing2);
									hudItems[i].started = true;
								}
								ImageStore.drawFrame(gfx, hudItems[i].getImageId(), hudItems[i].character.posX, hudItems[i].character.posY, 0, 33);
							}

							// Pre-increment: an effect with 3 frames is drawn at indices 0, 1 and
							// 2, then its slot is cleared.
							if(++hudItems[i].frameIndex >= hudItems[i].effect.frames.length) hudItems[i] = null;
						}			
					}
				}
				catch(Exception e){}
			}
			if(ambientFrame >= 0 && ambientAnim != null)
			{
				ImageStore.drawFrame(gfx, ambientAnim.frames[ambientFrame].imageId, posX+ambientAnim.frames[ambientFrame].dx, posY+ambientAnim.frames[ambientFrame].dy,  0,	3);
				// Ambient frames advance only on even ticks, so an N-frame animation lasts about
				// 2N ticks.
				if(GameLoop.tick % 2 == 0)
				{
					ambientFrame++;
					if(ambientFrame >= ambientAnim.frames.length)
					{
						ambientFrame = -1;
						ambientAnim = null;
					}
				}
			}
			if(cooldown >= 0 && effectAnim != null)
			{
				ImageStore.drawFrame(gfx, effectAnim.frames[cooldown].imageId, posX+effectAnim.frames[cooldown].dx, posY+effectAnim.frames[cooldown].dy,  0,	3);
				// The same even-tick pacing as the ambient animation; reaching the end resets the
				// index to -1 and drops effectAnim.
				if(GameLoop.tick % 2 == 0)
				{
					cooldown++;
					if(cooldown >= effectAnim.frames.length)
					{
						cooldown = -1;
						effectAnim = null;
					}
				}
			}		
			// The flash frame depends on hitFlashTicks: one image below 2, another below 4, a
			// third below 8, then two images alternating with tick parity. That counter is not
			// changed here.
			if(flashing)
			{
				if(hitFlashTicks < 2) ImageStore.drawFrame(gfx, 1366, posX, posY-barOffset, 0, 3);
				else if(hitFlashTicks < 4) ImageStore.drawFrame(gfx, 1367, posX, posY-barOffset, 0, 3);
				else if(hitFlashTicks < 8) ImageStore.drawFrame(gfx, 1368, posX, posY-barOffset, 0, 3);
				else 
				{
					if(GameLoop.tick % 2 == 0)
					{
						ImageStore.drawFrame(gfx, 1369, posX, posY-barOffset, 0, 3);
					}
					else
					{
						ImageStore.drawFrame(gfx, 1370, posX, posY-barOffset, 0, 3);
					}
				}
			}

			try
			{
				if(bottomTile != null) bottomTile.paint(gfx);   
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

			// Chat bubbles are hidden while state is 1 or 6.
			if(state != 1 && state != 6)
			{
				for(int i = 0; i < chatBubbles.size(); i++)
				{
					((ChatPopup)chatBubbles.elementAt(i)).paint(gfx);  
				}
			}

			// Painted last, so it covers everything drawn above.
			paintAbove(gfx, posX, posY);
		}
		else
		{
			// Off screen: drop the running skill and its effects
			if(currentAction != null)
			{
				// Setting animStep to the frame count marks playback as finished before the action
				// and all its running effects are dropped.
				animStep = getCurrentFrames().length;
				currentAction = null;
				hudItems = null;
				ambientAnim = null;
				effectAnim = null;
				ambientFrame = -1;
				cooldown = -1;
			}
		}
	} 
	
	/**
	 * Fill width is currentHp * 26 / maxHp with integer division, e.g. 50 of 200 gives 6. A
	 * non-zero width below 2 is raised to 2 so the bar stays visible, except in states 5 and 14,
	 * which force 0. Any width over 26 also shows as 0.
	 */
	public final void paintHpBar(DrawContext gfx, int x, int y) {
      int w = currentHp * 26 / maxHp;
      if (state != 5 && state != 14 && w < 2) {
         w = 2;
      } else if (state == 5 || state == 14) {
         w = 0;
      }

      if (w > 26) {
         w = 0;
      }

      gfx.setColor(16777215);
      gfx.fillRect(x, y, 26, 4);
      gfx.setColor(this.getHpBarColor());
      gfx.fillRect(x, y, w, 4);
      gfx.setColor(0);
      gfx.drawRect(x, y, 26, 4);
   }

	private int[] getSpecialWeaponFrames()
	{
		int[] frames = null;
		if (this.attacking) 
		{
			// Both checks read slots[4], so that slot must hold an item whenever attacking is set.
			if (this.slots[4].template.id == 485 && this.slots[4].level >= 3) 
			{
				frames = new int[]{2094, 2095, 2096};
			}
		}
		return frames;
	}
	
	private int[] getAttackFrames() 
	{
		int[] frames = null;
		if (this.attacking) 
		{
			// Returns null when not attacking, so callers must handle a missing frame list.
			frames = new int[]{ 2082, 2083, 2084, 2089};
		}
		return frames;
	}

	private int[] getCombatFrames() 
	{
		int[] frames = null;
		if (this.combatFlagB) 
		{
			frames = new int[]{2085, 2086, 2087, 2088};
		}
		return frames;
	}
	
	/**
	 * The accessory id comes from equipment slot 12 when the bag is open, otherwise from tileFrom.
	 * Ids 420, 421 and 422 each have an idle loop and an attack/combat loop. The second frame is
	 * repeated to make a back-and-forth cycle. Any other id gives null.
	 */
	public final int[] getAccessoryFrames()
	{
		int[] frames = null;
		short idTrash = -1;
		if (this.bagOpen) {
			if (this.equipment[12] != null) {
				idTrash = this.equipment[12].template.id;
			}
		} else {
			idTrash = this.tileFrom;
		}

		if (idTrash != -1) 
		{
			if (idTrash == 420) 
			{
				if (!this.combatFlagB && !this.attacking) 
				{
					frames = new int[]{1635, 1636, 1637, 1636};
				} 
				else 
				{
					frames = new int[]{2029, 2030, 2031, 2030};
				}
			}
			else if (idTrash == 421)
			{
				if(!this.combatFlagB && !this.attacking)
				{
					frames = new int[]{1652, 1653, 1654, 1653};
				}
				else
				{
					frames = new int[]{2035, 2036, 2037, 2036};
				}
			}
			else if (idTrash == 422)
			{
				if(!this.combatFlagB && !this.attacking)
				{
					frames = new int[]{1655, 1656, 1657, 1656};
				}
				else
				{
					frames = new int[]{2032, 2033, 2034, 2033};
				}
			}
		}
		return frames;
	}
	
	public final int getHpBarColor() 
	{
		int color = 9145227;
		// Factions are paired (1/2, 3/4, 5/6), each pair sharing a colour; any other id keeps the
		// default colour.
		if(this.faction.id == 1 || this.faction.id == 2)
		{
			color = 16711680;
		}
		else if (this.faction.id == 3 || this.faction.id == 4)
      {
         color = 33023;
      } 
		else if (this.faction.id == 5 || this.faction.id == 6)
      {
         color = 7443811;
      } 
		return color;
	}
	
	public final void paintName(DrawContext gfx)
	{
		if(isOnScreen())
		{
			// The name of the character that the instance is following is raised 10 pixels instead
			// of 5, leaving room for its hp bar.
			if(this.getInstance().followTarget != null && this.getInstance().followTarget.equals(this)) 
			{
				Fonts.labelFont.drawString(gfx, this.name, this.posX, this.posY-this.fallLimit-Fonts.smallFont.getHeight()-10, 2, Fonts.borderStyle);
			}
			else 
			{
				Fonts.labelFont.drawString(gfx, this.name, this.posX, this.posY-this.fallLimit-Fonts.smallFont.getHeight()-5, 2, Fonts.borderStyle);
			}				
		}
	}
	
	public final void drawOverheadLabels(DrawContext gfx) 
	{
		// h is the running distance above posY for the next label; each line adds its height plus
		// 1. Example: fallLimit 32 while attacking starts at 32 + 5 + 15 = 52.
		int h = this.fallLimit + 5 + ((this.combatFlagB || this.attacking) ? 15 : 0);
		
		// Dead characters get no labels unless bagOpen is set.
		if(!this.dead || this.bagOpen)
		{
			boolean bShow = false;
			if(this.bagOpen) 
			{
				GameScreen.getInstance();
				// In display mode 1 an on/off label replaces the name. In any other mode the name
				// is shown only when mainGrid, followTarget, nearestItem and bag are all null.
				if(GameScreen.displayMode != 1)
				{
					if(this.mainGrid == null && this.followTarget == null && this.nearestItem == null && this.bag == null) 
					{
						bShow = true;
						h += Fonts.lineFont.getHeight();
					
						if(!this.active) Fonts.normalFont.drawString(gfx, this.name, this.posX, this.posY-h, 2, Fonts.borderStyle);
						else Fonts.boldFont.drawString(gfx, this.name, this.posX, this.posY-h, 2, Fonts.borderStyle);		
						++h;
					}
				}
				else 
				{
					if(!GameScreen.getInstance().onState) 
					{
						h += Fonts.lineFont.getHeight();
						Fonts.labelFont.drawString(gfx, Texts.labelOff, this.posX, this.posY-h, 2, Fonts.borderStyle);
					} 	 
					else 
					{
						h += Fonts.lineFont.getHeight();
						Fonts.labelFont.drawString(gfx, Texts.labelOn, this.posX, this.posY-h, 2, Fonts.borderStyle);
					}	
					++h;
				}
			}
			else if(this.getInstance().followTarget != null && this.getInstance().followTarget.equals(this))
			{
				bShow = true;
				
				h += 5;
				// The bar is 26 pixels wide, so x - 13 centres it on the character.
				this.paintHpBar(gfx, this.posX-13, this.posY-h);
				h += Fonts.lineFont.getHeight();
				if(!this.active) Fonts.normalFont.drawString(gfx, this.name, this.posX, this.posY-h, 2, Fonts.borderStyle);
				else Fonts.boldFont.drawString(gfx, this.name, this.posX, this.posY-h, 2, Fonts.borderStyle);		
				++h;
			}
			else if(this.autoPlay)
			{
				bShow = true;
				h += Fonts.lineFont.getHeight();
				
				if(!this.active) Fonts.normalFont.drawString(gfx, this.name, this.posX, this.posY-h, 2, Fonts.borderStyle);
				else Fonts.boldFont.drawString(gfx, this.name, this.posX, this.posY-h, 2, Fonts.borderStyle);						
				++h;
			}
			
			// A relation label is drawn when this groupId is the negative of the instance's
			// groupId.
			if(this.groupId == -this.getInstance().groupId) 
			{
				h += Fonts.lineFont.getHeight();
				Fonts.labelFont.drawString(gfx, new StringBuffer().append(Texts.relationPrefix).append(" ").append(this.getInstance().name).append(" ").append(Texts.relationSuffix).toString(), this.posX, this.posY-h, 2, Fonts.borderStyle);
				++h;
			}
			
			// Chat text is drawn only when a name line was drawn above and the text is not empty.
			if(this.chatText.equals("") || !bShow) {}
			else
			{
				h += (Fonts.lineFont.getHeight()-1);
				int dv = 0;
				// When an icon is present, the text shifts 5 right. The icon goes half the text
				// width plus 2 left of centre; a 40-pixel text places it at posX - 22.
				if(this.chatIcon > 0) dv = 5;
				
				Fonts.boldFont.drawString(gfx, this.chatText, this.posX+dv, this.posY-h, 2, Fonts.chatStyle);
				
				if(this.chatIcon == 3) ImageStore.drawFrame(gfx, 1215, this.posX-(Fonts.boldFont.getWidth(this.chatText)/2+(7-dv)), this.posY-h+1, 0, 17);
				else if(this.chatIcon == 4) ImageStore.drawFrame(gfx, 1216, this.posX-(Fonts.boldFont.getWidth(this.chatText)/2+(7-dv)), this.posY-h+1, 0, 17);
				else if(this.chatIcon == 2) ImageStore.drawFrame(gfx, 1217, this.posX-(Fonts.boldFont.getWidth(this.chatText)/2+(7-dv)), this.posY-h+1, 0, 17);
				
				++h;
			}
			
			// The bounds are exclusive, so emote ids 30, 60 and 90 or above fall through to the
			// group status icons. Every emote branch raises h by the height of frame 1117.
			if(this.emoteId > 0 && this.emoteId < 30)
			{
				h += ImageStore.frameInfo[1117][4];
				ImageStore.drawFrame(gfx, 1117, this.posX, this.posY-h, 0, 17);
			}
			else if(this.emoteId > 30 && this.emoteId < 60)
			{
				h += ImageStore.frameInfo[1117][4];
				ImageStore.drawFrame(gfx, 1126, this.posX, this.posY-h, 0, 17);
			}
			else if(this.emoteId > 60 && this.emoteId < 90)
			{
				h += ImageStore.frameInfo[1117][4];
				ImageStore.drawFrame(gfx, 1118, this.posX, this.posY-h, 0, 17);
			}
			else if(this.groupId >= 0) 
			{
				// A non-negative cursedTicks shows its icon and returns early, hiding the flag and
				// ally icons.
				if(this.cursedTicks >= 0)
				{
					h += ImageStore.frameInfo[1122][4];
					ImageStore.drawFrame(gfx, 1122, this.posX, this.posY-h, 0, 17);
					return;
				}
				
				if(this.flags == 3)
				{
					h += ImageStore.frameInfo[1121][4];
					ImageStore.drawFrame(gfx, 1121, this.posX, this.posY-h, 0, 17);
				}
				else if(this.flags == 2)
				{
					h += ImageStore.frameInfo[1124][4];
					ImageStore.drawFrame(gfx, 1124, this.posX, this.posY-h, 0, 17);
				}
				else if(this.flags == 1)
				{
					h += ImageStore.frameInfo[1123][4];
					ImageStore.drawFrame(gfx, 1123, this.posX, this.posY-h, 0, 17);
				}
				else	
					if(this.flags == 4)
				{
					h += ImageStore.frameInfo[1240][4];
					ImageStore.drawFrame(gfx, 1240, this.posX, this.posY-h, 0, 17);
				}
				else if(this.flags == 5)
				{
					h += ImageStore.frameInfo[1241][4];
					ImageStore.drawFrame(gfx, 1241, this.posX, this.posY-h, 0, 17);
				}
				else
				{
					// The ally icon appears only when flags matches none of the values 1 to 5.
					if(this.allyGroup > 0)
					{
						h += ImageStore.frameInfo[1116][4];
						ImageStore.drawFrame(gfx, 1116, this.posX, this.posY-h, 0, 17);
					}
				}
			}
		}
	} 
}
