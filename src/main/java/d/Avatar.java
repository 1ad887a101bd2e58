/*
 * Advances one on-screen character by one game tick through update(). For the local player it
 * reports position changes to the server, runs the optional automatic potion, item, buff-recast
 * and revive helpers switched on by the static flags, keeps the avatar inside the map and turns
 * input or a clicked MoveStep into motion. Other avatars instead replay MoveStep entries from
 * eventQueue. A switch on kind then advances the current motion state, buffs and regeneration
 * adjust hit points and mana, and pending death (lockA/lockB) and delayed jump (offsets) requests
 * are applied near the end. Fields such as columnCount, level and offsetY are shared scratch state
 * whose meaning depends on the current kind.
 */
package d;

public class Avatar extends BaseEntity {
	public Avatar nextAvatar;
	public Avatar prevAvatar;
	public boolean selected;
	public boolean dead;
	public boolean hidden;
	/**
	 * Cycles through 0..5, one step per update() call.
	 */
	private int attackTimer = 0;
	private int cachedY = 0;
	public long lastUpdate;
	public Animation animation;
	public long lastAttackTime;
	public long lastUpdate2;
	private int barX;
	private int barY;
	public int posX = 24;
	public int posY = 24;
	/**
	 * Signed horizontal speed in pixels per tick. States 2, 3 and 10 add it to posX, and for the
	 * local player it decays toward zero.
	 */
	public int level;
	/**
	 * Vertical speed while jumping (kind 3). It grows by one each tick, and the rise ends when it
	 * reaches 0.
	 */
	public int offsetY;
	/**
	 * Per-state animation counter. Each kind uses its own range and resets it when it wraps.
	 */
	public int columnCount;
	/**
	 * In kind 5 this is the x the body slides toward. Landing code also resets it to 0 or 1.
	 */
	private int queuedX;
	private int colShift;
	/**
	 * Motion state driving the switch in update(): 1 stands, 2 walks, 3 jumps, 4 hands off to
	 * updateFall, 5 slides to a death spot and then becomes 14, and 6 is the idle state used by
	 * replayed avatars. Starts at 5.
	 */
	public int kind = 5;
	/**
	 * Either 1 or -1, used as the sign of speeds and effect offsets.
	 */
	public int facing = 1;
	public int clanId;
	public int typeId;
	public int fallStep;
	public int rank;
	public int power;
	public int charLevel;
	public int mana;
	public int maxMana;
	public int currentHitpoints;
	/**
	 * Used as the hit point ceiling. Buff and regeneration gains are cut back to it every tick.
	 */
	public int defense;
	private int landY;
	/**
	 * Added to currentHitpoints on each GameCanvas.regenTick while alive.
	 */
	public int attackPower;
	/**
	 * Added to mana on each GameCanvas.regenTick while alive.
	 */
	public int ammo;
	public int attack;
	public int armor;
	public int hitRate;
	public int dodge;
	public int critRate;
	public int speed;
	public int points;
	public int potential;
	/**
	 * Height above the feet where the jump state probes for the 8192 tile flag that ends a rise.
	 */
	public int cameraHeight = 32;
	/**
	 * Distance from posX to the side probes used for wall collision.
	 */
	private int bodyHalfWidth = 11;
	/**
	 * Height above the feet of the wall probes used while walking.
	 */
	private int barOffset = 16;
	/**
	 * When true, jumps show frames 8..11 as the vertical speed passes -3..0.
	 */
	public boolean jumpFrames = true;
	private boolean cameraFollow;
	public boolean isLocalPlayer;
	public int frameId;
	private int blinkCounter;
	public boolean chargingAttack = false;
	public boolean casting = false;
	public boolean attackReleased;
	private boolean flipped;
	public ClassInfo appearance;
	/**
	 * Skill list scanned by the auto-recast and auto-revive helpers.
	 */
	public ObjectList bindings = new ObjectList();
	/**
	 * Buff list. It drives healing, draining and burning, and gates the auto helpers.
	 */
	public ObjectList listC = new ObjectList();
	/**
	 * Trail list. Each trail is updated every tick and removed once its frame reaches 6.
	 */
	private ObjectList effects = new ObjectList();
	public Skill activeTarget;
	private boolean collideFlag = true;
	public Item[] inventory;
	public Item[] slots = new Item[5];
	public short comboTimer;
	public Pet overlay;
	public Avatar partner;
	/**
	 * Pending delayed jump laid out as [tick counter, target x, target y]; null when none.
	 */
	public short[] offsets;
	/**
	 * -9999 serves as the reset value, restored when the avatar dies.
	 */
	public int guildRank = -9999;
	public int lastSentY = -9999;
	/**
	 * Counts down by one on even ticks. Reaching 60 or 30 snaps it to 0, so a value of 45 lasts 15
	 * steps, about 30 ticks.
	 */
	public byte direction;
	/**
	 * Enables the automatic HP potion, which fires below combatMode percent of defense.
	 */
	public static boolean debugA;
	public static boolean debugB;
	/**
	 * Enables automatic use of type 18 items whose level is attackRange2.
	 */
	public static boolean autoAttack;
	/**
	 * Enables re-casting of type 2 skills whose buff is not active.
	 */
	public static boolean autoPickup;
	/**
	 * Enables reviving the avatar found by GameScreen.findAvatar(colLimit); flagEq forces the
	 * attempt even when that avatar is alive.
	 */
	public static boolean autoTarget;
	public static boolean flagEq;
	public static int combatMode;
	public static int counterEs;
	public static int attackRange2;
	public static int colLimit;
	private long lastBlinkTime = 0L;
	private long lastHitTime;
	public long lastActionTime;
	private int fallSpeed;
	/**
	 * cursorX/cursorY hold the last position reported to the server, which the send throttle
	 * compares against. Replayed avatars snap to cursorW/cursorH when idle.
	 */
	public int cursorX;
	public int cursorY;
	public int cursorW;
	public int cursorH;
	/**
	 * MoveStep queue consumed by avatars that are not the local player.
	 */
	public ObjectList eventQueue = new ObjectList();
	/**
	 * Set when a map change is requested. While set, move packets are suppressed and no second
	 * request is sent.
	 */
	public static boolean flagFj;
	public static boolean flagFk;
	public boolean isPressed;
	/**
	 * Cleared 2000 ms after lastHitTime.
	 */
	public boolean invulnerable;
	public MoveStep moveTarget;
	/**
	 * Counts consecutive ticks with a type 7 buff present; reset to 0 otherwise.
	 */
	private int blinkTicks = 0;
	private boolean burning;
	/**
	 * Also serves as the cooldown stamp for the automatic HP potion, which needs 3000 ms since
	 * this value.
	 */
	public long spawnTime = System.currentTimeMillis();
	/**
	 * Value of item option 66 on slots[4], recomputed every tick. Casting needs at least 500.
	 */
	public int frameIndex = 0;
	/**
	 * Time of the last move report. Reports are at least 250 ms apart unless another path sets
	 * flagHe.
	 */
	private long lastMoveStart;
	/**
	 * Shared request to send the local position on the next update().
	 */
	private static boolean flagHe;
	private int oldX;
	private int oldY;
	/**
	 * lastJumpTime and isGameOver together schedule one position sync 500 ms after the avatar
	 * returns to kind 1 or 6.
	 */
	private long lastJumpTime = 0L;
	private boolean isGameOver = false;
	private long endTime;
	/**
	 * Extra delay after endTime before kind 10 may request a position send.
	 */
	private static short baseSpeed;
	private int boundA;
	private int boundD;
	public Assistant ai = null;
	/**
	 * While positive, frame 21 is forced and the kind switch is skipped.
	 */
	private byte hurtTicks;
	private int skillIndex = 0;
	/**
	 * Compared against 1737 to choose how high the casting hitbox sits.
	 */
	private int[] keyCodes = {1715, 1737, 1714, 1738};
	/**
	 * A nonzero lockA or lockB starts the death slide toward (lockA, lockB), so (0, 0) cannot be
	 * requested as a target.
	 */
	public short lockA;
	public short lockB;
	/**
	 * Anchor points where trails are spawned. The second pair is used only while charging.
	 */
	private int hitboxX;
	private int hitboxY;
	private int hitboxX2;
	private int hitboxY2;

	/**
	 * Must run once per tick. The order of its steps matters: the move report reads last tick's
	 * position before motion runs, and buff healing is capped only after all gains are added.
	 */
	public void update()
	{
		oldX = this.posX;
		oldY = this.posY;
		if(this.isLocalPlayer&&this.currentHitpoints > 0){
			int dx = MathUtil.abs(this.cursorX - this.posX);
			int dy = MathUtil.abs(this.cursorY - this.posY);
			// A report is raised only when the avatar has moved away from the last reported spot
			// and 250 ms have passed. For example, a move 100 ms after a send waits another 150
			// ms.
			if((dx>0||dy>0)&&System.currentTimeMillis()-this.lastMoveStart >= 250L)
			{
				flagHe = true;
			}

			if(flagHe)
			{
				flagHe = false;
				// After sending, cursorX/cursorY take the sent position, so the next difference is
				// measured from it.
				if(!flagFj)Service.getInstance().sendMove(this.posX,this.posY);
				lastMoveStart=System.currentTimeMillis();
				this.cursorX = this.posX;
				this.cursorY = this.posY;
			}
		}
		if(this.overlay != null) {
			// Most pets trail 20 px behind the avatar. Templates 122 and 70, and templates with
			// mode 1, take the else branch and hover 60 px above instead.
			if (overlay.templateId != 122&& overlay.templateId != 70&&(overlay.getTemplate()==null||overlay.getTemplate().mode!=1))
			{
				if(this.overlay.state != 3)
				{
					if (this.facing == -1) {
						this.overlay.targetX = this.posX + 20;
						this.overlay.targetY = this.posY;
						this.overlay.direction = facing;
						this.overlay.y = this.posY-20;
					} else {
						this.overlay.targetX = this.posX - 20;
						this.overlay.targetY = this.posY;
						this.overlay.direction = this.facing;
						this.overlay.y = this.posY-20;
					}
					int dx = this.overlay.targetX - this.overlay.x;
					int dy = this.overlay.targetY - this.overlay.y;
					// Within 50 px the pet snaps to its target x. Farther away it closes a tenth
					// of the gap per tick, so 200 px away it moves 20.
					if (dx <= 50 && dx >= -50) {
						this.overlay.x += dx;
					} else {
						this.overlay.x += dx / 10;
					}
					if (dy > 50 || dy < -50) {
						this.overlay.y += dy / 10;
					}
				}
				this.overlay.update();
			}
			else
			{
				if(this.overlay.state != 3)
				{
					// The target x swings through offsets 18, 12, 6, 0, -6, -12 over six ticks.
					// The pet moves only when more than 50 px from the target.
					this.overlay.targetX = this.posX + (3-GameCanvas.tick%6)*6;
					this.overlay.targetY = this.posY-60;
					int dx = this.overlay.targetX - this.overlay.x;
					int dy = this.overlay.targetY - this.overlay.y;
					if (dx > 50 || dx < -50) {
						this.overlay.x += dx / 10;
					}
					if (dy > 50 || dy < -50) {
						this.overlay.y += dy / 10;
					}
				}
				this.overlay.update();
			}
		}
		// Recomputed from the buff list later in this tick.
		this.burning = false;
		if (this.direction > 0 && GameCanvas.tick % 2 == 0) {
			direction--;
			if (direction == 30 || direction == 60) {
				direction = 0;
			}
		}
		// For targets with skill template 73 or 77, updateState runs twice this tick.
		if(activeTarget!=null&&(activeTarget.template.id == 77||activeTarget.template.id==73))
		{
			updateState();
		}
		updateState();
		if(this.overlay != null)
		{
			this.overlay.update();
		}
		if(this.ai != null)
		{
			this.ai.update();
		}
		this.frameIndex = 0;
		// Only the last option 66 found is kept. Without slot 4 or its options, frameIndex stays
		// 0.
		if (this.slots[4] != null && this.slots[4].options != null) {
			for (int i = 0; i < this.slots[4].options.size(); i++) {
				ItemOption option;
				if ((option = (ItemOption) this.slots[4].options.elementAt(i)).template.id == 66) {
					this.frameIndex = option.value;
				}
			}
		}
		// Casting cannot outlast a frameIndex below 500.
		if (this.casting && this.frameIndex < 500) {
			this.casting = false;
		}
		if (this.casting) {
			// Slot 4 template 443 at upgrade 2 or more leaves two trails each tick, 4 px and 1 px
			// ahead of the hitbox in the facing direction.
			if (this.slots[4].template.id == 443&&slots[4].upgrade>=2) {
				// Lifts the anchor 5 px on every tick that keyCodes[1] equals 1737.
				if (keyCodes[1] == 1737) {
					this.hitboxY -= 5;
				}

				final Trail trail = new Trail(this.facing != 1? this.hitboxX - 4 : this.hitboxX + 4, this.hitboxY, 0);
				final Trail trail2 = new Trail(this.facing != 1? this.hitboxX - 1 : this.hitboxX + 1, this.hitboxY, 0);
				if(this.kind!=1||this.kind!=6){
					this.effects.addElement(trail);
					this.effects.addElement(trail2);
				}

			}
			// Ages the trails and drops those whose frame has reached 6.
			for (int i = 0; i < this.effects.size(); ++i) {
				final Trail trail = (Trail) this.effects.elementAt(i);
				trail.update();
				if (trail.frame >= 6) {
					this.effects.removeElementAt(i);
				}
			}
		} else if (this.chargingAttack) {
			// Slot 4 template 524 at upgrade 2 or more adds trails at both hitbox anchors every
			// third tick, but only in kind 2 or 10.
			if (this.slots[4].template.id == 524&&slots[4].upgrade>=2) {
				final Trail trail = new Trail((this.facing != 1)? this.hitboxX : this.hitboxX, this.hitboxY, 1);
				final Trail trail2 = new Trail((this.facing != 1)? this.hitboxX2 : this.hitboxX2, this.hitboxY2, 1);
				if((this.kind==2||this.kind==10)&&GameCanvas.tick%3==0){
					this.effects.addElement(trail);
					this.effects.addElement(trail2);
				}

			}

			for (int i = 0; i < this.effects.size(); ++i) {
				final Trail trail = (Trail) this.effects.elementAt(i);
				trail.update();
				if (trail.frame >= 6) {
					this.effects.removeElementAt(i);
				}
			}
		}


		// 如果是本地玩家，进行如下操作
		// auto-use an HP potion below the configured percentage
		if(this.isLocalPlayer&&debugA&&Popup.current == null&&this.currentHitpoints<this.defense*combatMode/100&&System.currentTimeMillis()-this.spawnTime>3000L&&this.kind!=14&&this.kind!=5&&currentHitpoints>0){
			// With no buffs, one potion is used if any inventory item of type 16 at or below
			// charLevel exists.
			if(this.listC.size()==0){
				for (int i = 0; i < this.inventory.length; ++i) {
					final Item item;
					if ((item = this.inventory[i]) != null&&item.template.type==16&&item.template.level<=charLevel) {
						GameScreen.useHpPotion();
						this.spawnTime = System.currentTimeMillis();
						break;
					}
				}
			}else{
				// With buffs, the loop reaches its last index only if no buff has template type
				// 17, and only then is a potion used.
				for(int m=0;m<this.listC.size();m++){
					if(((Buff)getInstance().listC.elementAt(m)).template.type==17){
						break;
					}
					if(m==this.listC.size()-1){
						GameScreen.useHpPotion();
						this.spawnTime = System.currentTimeMillis();
					}
				}
			}
		}

		// Runs every 10th tick. Any buff of template type 0 blocks it.
		if(this.isLocalPlayer&&(autoAttack||(Popup.current instanceof EventScreen))&&GameCanvas.tick%10==0&&GameScreen.potionLocked==false&&this.kind!=14&&this.kind!=5&&currentHitpoints>0){
			if(this.listC.size()==0){

				// The wanted item level is 10 or 1 inside an EventScreen, depending on fallStep
				// reaching 9; elsewhere it is attackRange2.
				int f = Popup.current instanceof EventScreen ? (this.fallStep >= 9? 10:1):attackRange2;
				for (int i = 0; i < this.inventory.length; ++i) {
					final Item item;
					if ((item = this.inventory[i]) != null&&item.template.type==18&&item.template.level==f) {
						// Only the first matching inventory slot is used.
						Service.getInstance().useItem(i);
						break;
					}
				}
			}else{
				for(int m=0;m<this.listC.size();m++){
					if(((Buff)getInstance().listC.elementAt(m)).template.type==0){
						break;
					}
					if(m==this.listC.size()-1){
						int f = Popup.current instanceof EventScreen ? (this.fallStep >= 9? 10:1):attackRange2;

						for (int i = 0; i < this.inventory.length; ++i) {
							final Item item;
							if ((item = this.inventory[i]) != null&&item.template.type==18&&item.template.level==f) {
								Service.getInstance().useItem(i);
								break;
							}
						}

					}
				}
			}

		}

		// re-cast a type 2 skill whose buff is not active
		if(this.isLocalPlayer&&autoPickup){
			// At most one skill is cast per 500 ms, using lastBlinkTime as the stamp.
			if(Popup.current == null&&TileMap.busy==false&&getInstance().kind!=14&&getInstance().kind!=5&&currentHitpoints>0&&System.currentTimeMillis()-this.lastBlinkTime>500L){
				Skill skill;
				for (int m = 0; m < this.bindings.size(); m++) {
					int e=0;
					// Skills 67..72, skills that are not type 2 and skills still cooling down are
					// passed over.
					if((((skill = (Skill) this.bindings.elementAt(m)).template.id>=67&&skill.template.id<=72))||skill== null||skill.template.type!= 2||skill.isCoolingDown()){
						continue;
					}
					for(int n=0;n<this.listC.size();n++){
						final Buff buff;
						// e becomes 1 when the skill's buff is already in listC, so only a skill
						// whose buff is missing is cast.
						if((buff = (Buff) this.listC.elementAt(n))!= null&&buff.template.id==skill.template.buffId){
							e=1;
							break;
						}
					}
					if(e==0){

						GameScreen.getInstance().useSkill(skill, true);
						Service.getInstance().sendUseSkill();
						applyPendingSwitch();
						this.lastBlinkTime = System.currentTimeMillis();
						break;
					}
				}
			}
		}
		// Every 4th tick. For example, maxMana 500 and counterEs 20 trigger below 100 mana.
		if(this.isLocalPlayer&&debugB&&Popup.current == null&&this.mana<this.maxMana*counterEs/100&&GameCanvas.tick%4 == 0&&this.kind!=14&&this.kind!=5&&currentHitpoints>0){
			GameScreen.useMpPotion();

		}

		// revive the chosen avatar with a type 4 skill when it is in range
		Avatar target;
		// Needs appearance id 6 and a positive colLimit. It fires when the target is down or
		// dying, or whenever flagEq is set.
		if(this.isLocalPlayer&&autoTarget&&this.appearance.id == 6&&colLimit>0&&getInstance().kind!=14&&getInstance().kind!=5
				&&(target = GameScreen.findAvatar(colLimit))!= null&&(target.currentHitpoints<=0||target.kind==14||target.kind==5||flagEq)){

			for (int m = 0; m < this.bindings.size(); m++) {
				final Skill skill;
				// Only the first type 4 skill decides. Out of range on either axis shows a warning
				// and nothing else is tried.
				if((skill = (Skill) getInstance().bindings.elementAt(m))!= null&&skill.template.type== 4){
					if(MathUtil.abs(this.posX-target.posX)<skill.rangeX()&&MathUtil.abs(this.posY-target.posY)<skill.rangeY()){
						getInstance().activeTarget = skill;
						GameScreen.getInstance().revive(colLimit);
						// The forced revive is a one-shot: flagEq is cleared after it fires.
						flagEq = false;
						applyPendingSwitch();
					}else{
						InfoLine.show(Texts.reviveOutOfRange, 20, Fonts.warning);
					}
					break;
				}
			}

		}


		if(this.currentHitpoints > 0){
			for(int i=0;i<this.listC.size();i++){
				final Buff buff;
				// Types 0 and 12 add the buff amount to both hit points and mana on heal ticks.
				if(((buff = (Buff) this.listC.elementAt(i)).template.type== 0)||buff.template.type==12){
					if(GameCanvas.healTick){
						this.currentHitpoints += buff.amount;
						this.mana += buff.amount;
					}
					continue;
				}

				if(buff.template.type== 4||buff.template.type== 17){
					if(GameCanvas.healTick){
						this.currentHitpoints += buff.amount;
					}
				}else if(buff.template.type == 13){
					if(GameCanvas.healTick){
						this.currentHitpoints -= this.defense*3/100;
						if(this.currentHitpoints<=0){
							this.currentHitpoints = 1;
						}
					}
				}else if(buff.template.type == 7){
					this.burning = true;
				}
			}
			if(this.burning){
				this.blinkTicks++;
			}else{
				this.blinkTicks= 0;
			}

			if(this.attackPower>0&&GameCanvas.regenTick){
				this.currentHitpoints+=this.attackPower;
			}

			if(this.ammo>0&&GameCanvas.regenTick){
				this.mana+=this.ammo;
			}

			// Caps are applied after all gains, so regeneration can never exceed defense or
			// maxMana.
			if(this.currentHitpoints>this.defense){
				this.currentHitpoints = this.defense;
			}
			if(this.mana>this.maxMana){
				this.mana = this.maxMana;
			}
		}

		if (this.cameraFollow) {
			// Centers the view on the avatar, shifted cameraLead pixels toward the facing side.
			GameScreen.cameraX = this.posX - GameScreen.viewHalfWidth + GameScreen.cameraLead * this.facing;
			GameScreen.cameraY = this.posY - GameScreen.viewHalfHeight;
		}
		this.blinkCounter = (this.blinkCounter + 1) % 100;
		if (this.isLocalPlayer) {
			// Drops a partner that died or is no longer listed in GameScreen.avatars.
			if(partner != null&&(partner.dead||!GameScreen.avatars.contains(this.partner))){
				this.partner = null;
			}
			// Keeps x at least 10 px inside the map edges and stops horizontal speed on contact.
			if (this.posX < 10) {
				this.level = 0;
				this.posX = 10;
			} else if (this.posX > TileMap.width - 10) {
				this.posX = TileMap.width - 10;
				this.level = 0;
			}
			// Entering the region requests the map change once. The early return skips the rest of
			// this tick.
			if(flagFj == false&&this.isInRegion()){
				flagFk = true;
				flagFj = true;
				Service.getInstance().sendChangeMap();
				GameCanvas.clearKeys();
				GameCanvas.showLoading();
				return;
			}
			if(this.invulnerable){
				this.invulnerable = System.currentTimeMillis()-this.lastHitTime < 2000L;
			}
			if(this.isPressed){
				this.moveTarget = null;
			}

			// Click-to-move applies only while standing or walking. It walks toward moveTarget and
			// drops the target within 10 px of it.
			if(this.moveTarget != null&&(this.kind == 1||this.kind ==2)){
				this.kind =2;
				if(this.posX-this.moveTarget.x>0){
					this.facing = -1;
					if(this.posX-this.moveTarget.x<=10){
						this.moveTarget = null;
					}
				}else{
					this.facing = 1;
					if(this.posX-this.moveTarget.x>=-10){
						this.moveTarget = null;
					}
				}

				if(this.moveTarget != null){
					level = this.getDropDelay()*this.facing;
					this.offsetY = 0;
				}
			}
			updateControl();
			// sync the position 500 ms after returning to a standing state
			if(this.kind != 1&&this.kind != 6){
				this.lastJumpTime = System.currentTimeMillis();
				this.isGameOver = true;
			}else if(System.currentTimeMillis()-this.lastJumpTime>500L&&this.isGameOver){
				flagHe = true;
				this.isGameOver = false;
				this.lastJumpTime = System.currentTimeMillis();
			}
		}
		else {
			// Every 20 ticks collideFlag is cleared if another avatar is on the same row within 35
			// px, or stands 1..31 px higher within 24 px.
			if(GameCanvas.tick%20 == 0&&clanId >= 0){
				this.collideFlag = true;
				for(int i=0;i<GameScreen.avatars.size();i++){
					Avatar other = null;
					try{
						other = (Avatar)GameScreen.avatars.elementAt(i);
					}catch(Exception e){
					}
					if(other != null&&!other.equals(this)){
						if((other.posY == this.posY&&MathUtil.abs(other.posX - this.posX) <35)||((this.posY-other.posY)<32&&(this.posY-other.posY)>0&&MathUtil.abs(other.posX - this.posX) <24)){
							this.collideFlag = false;
						}
					}
				}
			}
			if (this.kind == 1||this.kind ==6){
				boolean arrived = false;
				if (this.moveTarget != null)
				{
					// Within 4 px on both axes the avatar snaps to the step. It then either lands
					// on ground (tile flag 2) or starts falling as kind 4.
					if ((abs(this.moveTarget.x - this.posX) < 4) && (abs(this.moveTarget.y - this.posY) < 4))
					{
						this.posX = this.moveTarget.x;
						this.posY = this.moveTarget.y;
						this.moveTarget = null;
						if ((TileMap.tileFlags(this.posX, this.posY) & 0x2) == 2) {
							resetMovement();
							GameCanvas.getInstance().addDust(-1, this.posX + 8, this.posY);
							GameCanvas.getInstance().addDust(1, this.posX - 8, this.posY);
						} else {
							this.kind = 4;
							this.offsetY = 0;
						}
						arrived = true;
					}
					else if (this.posY == this.moveTarget.y)
					{
						if (this.posX != this.moveTarget.x)
						{
							// Halves the remaining distance each tick, so 100 px away moves to 50,
							// then 75, then 87.
							this.posX = ((this.posX + this.moveTarget.x) / 2);
							this.frameId = (GameCanvas.tick % 5 + 2);
						}
					}
					else if (this.posY < this.moveTarget.y)
					{
						this.frameId = 12;
						this.posX = ((this.posX + this.moveTarget.x) / 2);
						if (this.offsetY < 0) {
							this.offsetY = 0;
						}
						this.posY += this.offsetY;
						if ((TileMap.tileFlags(this.posX, this.posY) & 0x2) == 2)
						{
							GameCanvas.getInstance().addDust(-1, this.posX + 8, this.posY);
							GameCanvas.getInstance().addDust(1, this.posX - 8, this.posY);
						}
						this.offsetY += 1;
						if (this.offsetY > 16) {
							this.posY = ((this.posY + this.moveTarget.y) / 2);
						}
					}
					else
					{
						this.frameId = 7;
						this.posX = ((this.posX + this.moveTarget.x) / 2);
						this.posY = ((this.posY + this.moveTarget.y) / 2);
					}
				}
				else
				{
					arrived = true;
				}
				if ((arrived) && (this.eventQueue.size() > 0))
				{
					// More than 5 queued steps means lag: the avatar jumps straight to the last
					// step, clears the queue and returns.
					if (this.eventQueue.size() > 5)
					{
						this.moveTarget = ((MoveStep)this.eventQueue.lastElement());
						this.eventQueue.removeElementAt(0);
						this.posX = this.moveTarget.x;
						this.posY = this.moveTarget.y;
						this.eventQueue.removeAllElements();
						this.kind = 6;
						moveTarget = null;
						return;
					}
					// Each step type sets the state. Type 2 walks at speed 5; type 3 jumps at a
					// speed of a ninth of the gap (90 px gives 10) with offsetY -10; type 4 falls;
					// any other type teleports.
					this.moveTarget = ((MoveStep)this.eventQueue.firstElement());
					this.eventQueue.removeElementAt(0);
					if (this.moveTarget.type == 2)
					{
						this.kind = 2;
						if (this.posX - this.moveTarget.x > 0)
						{
							this.facing = -1;
						}
						else if (this.posX - this.moveTarget.x < 0)
						{
							this.facing = 1;
						}
						this.level = (5 * this.facing);
						this.offsetY = 0;
					}
					else if (this.moveTarget.type == 3)
					{
						this.kind = 3;
						GameCanvas.getInstance().addDust(-1, this.posX + 8, this.posY);
						GameCanvas.getInstance().addDust(1, this.posX - 8, this.posY);
						if (this.posX - this.moveTarget.x > 0)
						{
							this.facing = -1;
						}
						else if (this.posX - this.moveTarget.x < 0)
						{
							this.facing = 1;
						}
						this.level = (abs(this.posX - this.moveTarget.x) / 9 * this.facing);
						this.offsetY = -10;
					}
					else if (this.moveTarget.type == 4)
					{
						this.kind = 4;
						if (this.posX - this.moveTarget.x > 0)
						{
							this.facing = -1;
						}
						else if (this.posX - this.moveTarget.x < 0)
						{
							this.facing = 1;
						}
						this.level = (abs(this.posX - this.moveTarget.x) / 9 * this.facing);
						this.offsetY = 0;
					}
					else
					{
						this.posX = this.moveTarget.x;
						this.posY = this.moveTarget.y;
						moveTarget = null;
					}
				}
				if (this.kind == 6)
				{
					// Frames 8..11 loop until the counter passes 5, then fall back to frame 0.
					if ((this.frameId >= 8) && (this.frameId <= 11))
					{
						this.frameId += 1;
						this.columnCount += 1;
						if (this.frameId > 11) {
							this.frameId = 8;
						}
						if (this.columnCount > 5) {
							this.frameId = 0;
						}
					}
					// Frame 1 shows for counts 1..6 and frame 0 for 7..11, after which the counter
					// resets.
					if (this.frameId <= 1)
					{
						this.columnCount += 1;
						if (this.columnCount > 6) {
							this.frameId = 0;
						} else {
							this.frameId = 1;
						}
						if (this.columnCount > 10) {
							this.columnCount = 0;
						}
					}
				}
				// Resting spot from which walking later measures distance for starting a cast.
				this.barX = this.posX;
				this.barY = this.posY;

				// After 7 s without action, an idle avatar starts casting (given frameIndex of at
				// least 500) and releases any charge.
				if (System.currentTimeMillis() - this.lastActionTime > 7000L){
					if (!this.casting&&this.isSpecialA()&&this.frameIndex >= 500)
					{
						this.casting=true;
						Effect.add(60, this, 1);
					}
					if (this.chargingAttack&&this.isSpecialB())
					{
						this.chargingAttack=false;
						this.attackReleased=true;
					}
				}
			}
		}
		if (this.hurtTicks > 0) {
			this.frameId = 21;
			this.hurtTicks--;
		} else {
			switch (this.kind) {
			// The idle frame is 0 for the first 5 of every 15 counts and 1 for the rest.
			case 1: {
				this.flipped = false;
				this.cachedY = 0;
				if(this.casting){
					if(this.facing == 1){
						this.hitboxX = this.posX+21+4;
						this.hitboxY = this.posY-15;
					}else{
						this.hitboxX = this.posX-24-4;
						this.hitboxY = this.posY-15;
					}
				}
				for(int i=0;i<this.effects.size();i++){
					final Trail point;
					(point = (Trail) this.effects.elementAt(i)).update();
					if(point.frame >= 6){
						this.effects.removeElementAt(i);
					}
				}
				this.level = 0;
				this.offsetY = 0;
				this.columnCount++;
				this.barX = this.posX;
				this.barY = this.posY;
				if(this.columnCount > 30){
					this.columnCount = 0;
				}
				if(this.columnCount%15 < 5){
					this.frameId = 0;
				}else{
					this.frameId = 1;
				}

				this.updateTileFlags();

				if (System.currentTimeMillis() - this.lastActionTime > 7000L){
					if (!this.casting && this.isSpecialA() && this.frameIndex >= 500)
					{
						this.casting=true;
						Effect.add(60, this, 1);
					}
					if (this.chargingAttack&&this.isSpecialB())
					{
						this.chargingAttack=false;
						this.attackReleased=true;
					}
				}
				break;
			}
			case 2: {
				if(this.chargingAttack)
				{
					cachedY++;
					// Slot 4 template 485 at upgrade 4 or more flips the sprite for the first 20
					// ticks of a charge.
					if (this.slots[4].template.id == 485&&this.slots[4].upgrade>=4) {
						this.flipped = true;
					}
					if (cachedY > 20)
					{
						this.flipped = false;
					}
				}
				if(this.casting){
					if(this.facing == 1){
						if(keyCodes[skillIndex] == 1737){
							this.hitboxX = this.posX+21+4;
							this.hitboxY = this.posY-19;
						}else{
							this.hitboxX = this.posX+21+4;
							this.hitboxY = this.posY-16;
						}
					}else{
						if(keyCodes[skillIndex] == 1737){
							this.hitboxX = this.posX-24-4;
							this.hitboxY = this.posY-19;
						}else{
							this.hitboxX = this.posX-24-4;
							this.hitboxY = this.posY-16;
						}
					}
				}
				else if(this.chargingAttack){
					if(this.facing == 1){
						this.hitboxX = this.posX+15;
						this.hitboxX2 = this.posX-25;
						this.hitboxY = this.posY;
						this.hitboxY2 = this.posY;
					}else{
						this.hitboxX = this.posX-18;
						this.hitboxX2 = this.posX+25;
						this.hitboxY = this.posY;
						this.hitboxY2 = this.posY;
					}
				}
				int maxRange = 0;
				// Distance to the step before moving. If the step overshoots it, the remote avatar
				// goes idle.
				if (!this.isLocalPlayer && this.moveTarget != null) {
					maxRange = abs(this.posX - this.moveTarget.x);
				}
				this.columnCount++;
				if(this.columnCount >= 10){this.columnCount = 0;}
				// Counts 0..9 map to walk frames 2..6.
				this.frameId = (this.columnCount >> 1) + 2;

				// Tile flag 0x40 at the feet halves the speed: 5 becomes 2 and -5 becomes -3 with
				// the arithmetic shift.
				if ((TileMap.tileFlags(this.posX, this.posY - 1)&0x40) == 64) {
					this.posX += this.level >> 1;
				} else {
					this.posX += this.level;
				}
				if (this.facing == 1) {
					// In jump mode 1 a wall turns the local player's walk into a jump (kind 3,
					// offsetY lowered by 10). Otherwise the avatar stops flush against the wall.
					// Remote avatars go idle.
					if(GameScreen.jumpMode != 1){
						if (TileMap.hasFlag(this.posX + this.bodyHalfWidth, this.posY - this.barOffset, 4)) {
							if(this.isLocalPlayer){
								this.level = 0;
								this.posX = (TileMap.alignX(this.posX + this.bodyHalfWidth)-this.bodyHalfWidth);
							}else{
								this.setIdle();
							}
						}
					}
					else if (TileMap.hasFlag(this.posX + this.bodyHalfWidth, this.posY - this.barOffset, 4)) {
						if(this.isLocalPlayer){
							this.kind = 3;
							if(this.kind == 3){
								this.offsetY-=10;
							}
						}else{
							this.setIdle();
						}
					}
				}
				else if(GameScreen.jumpMode != 1){
					if (TileMap.hasFlag(this.posX - this.bodyHalfWidth - 1, this.posY - this.barOffset, 8)) {
						if(this.isLocalPlayer){
							this.level = 0;
							this.posX = (TileMap.alignX(this.posX - this.bodyHalfWidth - 1) + TileMap.tileSize+this.bodyHalfWidth);
						}else{
							this.setIdle();
						}
					}
				}
				else if (TileMap.hasFlag(this.posX - this.bodyHalfWidth - 1, this.posY - this.barOffset, 8)) {
					if(this.isLocalPlayer){
						this.kind = 3;
						if(this.kind == 3){
							this.offsetY-=10;
						}
					}else{
						this.setIdle();
					}
				}
				if (!this.chargingAttack&&this.isSpecialB())
				{
					this.chargingAttack = true;
					this.attackReleased = false;
				}
				// Casting begins once the larger axis distance from barX/barY exceeds 150 px for
				// the local player or 40 px for others.
				if (!this.casting&&this.isSpecialA()&&this.frameIndex >= 500)
				{
					// distance moved since standing still
					this.boundA = MathUtil.abs(this.posX - this.barX);
					this.boundD = MathUtil.abs(this.posY - this.barY);
					this.boundA = this.boundA > this.boundD ? this.boundA : this.boundD;
					if ((this.isLocalPlayer&&boundA > 150)||(!this.isLocalPlayer&&boundA > 40)) {
						this.casting = true;
						Effect.add(60, this, 1);
					}
					this.boundD = 0;
					this.boundA = 0;
				}
				if (this.isLocalPlayer) {
					// Speed decays by one per tick, so speed 5 walks 5 ticks before resetMovement.
					if (this.level > 0) {
						this.level--;
					}
					else if (this.level < 0) {
						this.level++;
					}
					else {
						this.resetMovement();
					}
				}
				// No ground (flag 2) under the feet: a local avatar that has moved from its
				// reported spot starts falling at speed 3.
				if ((TileMap.tileFlags(this.posX, this.posY)&0x2) != 2) {
					if (this.isLocalPlayer) {
						if ((this.posX-this.cursorX != 0||this.posY-this.cursorY != 0)&&this.isLocalPlayer){
							this.frameId = 7;
							this.kind = 4;
							this.level = 3 * this.facing;
							this.queuedX = 0;
						}
					}else{
						this.setIdle();
					}

				}
				if(!this.isLocalPlayer&&this.moveTarget != null){
					if((abs(this.posX - this.moveTarget.x))> maxRange){
						this.setIdle();
					}
				}
				if(this.chargingAttack)
				{
					if(GameCanvas.tick%5==0){
						// Charge effects appear 32 px behind the avatar every 5 ticks; otherwise
						// dust is thrown 8 px behind.
						Effect.add(120, this.posX-(this.facing << 5),this.posY,0,(byte)this.facing);
					}
				}else{
					GameCanvas.getInstance().addDust(this.facing, this.posX - (this.facing << 3), this.posY);
				}
				this.updateTileFlags();
				final int effectX = this.posX - (this.facing << 4);
				final int effectY = this.posY;
				// Casting at upgrade 4 or more inside region 1, 2 or 3 spawns effect 116, 117 or
				// 118 every 8 ticks, 16 px behind.
				if(this.casting&&this.slots[4].upgrade>=4&&this.isInRegion2()>0&&GameCanvas.tick%8==0){
					if(this.isInRegion2() == 1){
						Effect.add(116, effectX,effectY,2);
					}else if(this.isInRegion2() == 2){
						Effect.add(117, effectX,effectY,2);
					}else if(this.isInRegion2() == 3){
						Effect.add(118, effectX,effectY,2);
					}
				}
				break;
			}
			case 3:
				this.flipped = false;
				this.cachedY = 0;
				if(this.casting){
					if(this.facing == 1){
						this.hitboxX = this.posX+21+4;
						this.hitboxY = this.posY-30;
					}else{
						this.hitboxX = this.posX-23-4;
						this.hitboxY = this.posY-30;
					}
				}
				// Jump mode 1 fixes horizontal jump speed at 5 in the facing direction.
				if (GameScreen.jumpMode == 1) {
					if(this.facing==1){
						this.level = 5;
					}else{
						this.level = -5;
					}
				}
				if (isSpecialB())
				{
					this.chargingAttack = true;
					this.attackReleased = false;
				}
				this.posX += this.level;
				this.posY += this.offsetY;
				// Hitting the top edge sets offsetY to -1. The increment below makes it 0, which
				// ends the rise on this same tick.
				if(this.posY < 0){
					this.posY = 0;
					this.offsetY = -1;
				}
				this.offsetY++;

				// A remote avatar's speed is clamped so it never passes the step's x: with a gap
				// of 3 and speed 5 it moves 3. A speed pointing away is replaced by the gap.
				if(!this.isLocalPlayer&&this.moveTarget != null){
					int dx;
					if((dx = (this.moveTarget.x - this.posX))>0){
						if(this.level > dx){
							this.level = dx;
						}
						if(this.level < 0){
							this.level = dx;
						}
					}else if(dx<0){
						if(this.level < dx){
							this.level = dx;
						}
						if(this.level > 0){
							this.level = dx;
						}
					}else{
						this.level = dx;
					}
				}
				if(this.columnCount == 0){
					this.frameId = 7;
				}else{
					this.frameId = 23;
				}
				if(this.jumpFrames){
					if(this.offsetY == -3){
						this.frameId = 8;
					}else if(this.offsetY == -2){
						this.frameId = 9;
					}else if(this.offsetY == -1){
						this.frameId = 10;
					}else if(this.offsetY == 0){
						this.frameId = 11;
					}
				}
				if (this.facing == 1) {
					// Wall flags 4 (right) and 8 (left) stop the jump only within 12 px of the
					// aligned tile edge.
					if ((TileMap.tileFlags(this.posX + this.bodyHalfWidth, this.posY - 1)&0x4) == 4&&this.posX<=TileMap.alignX(this.posX + this.bodyHalfWidth)+12)
					{
						this.posX = (TileMap.alignX(this.posX + this.bodyHalfWidth)-this.bodyHalfWidth);
						level = 0;
					}
				}
				else if((TileMap.tileFlags(this.posX - this.bodyHalfWidth, this.posY - 1)&0x8) == 8&&this.posX >= (TileMap.alignX(this.posX - this.bodyHalfWidth)+12)){
					this.posX = TileMap.alignX(this.posX+24 - this.bodyHalfWidth)+this.bodyHalfWidth;
					level = 0;
				}
				// At the apex the local player becomes kind 4 with offsetY 1, and landY keeps the
				// height reached.
				if (this.offsetY == 0)
				{
					if (this.isLocalPlayer)
					{
						this.landY = this.posY;
						this.kind = 4;
						this.columnCount = 0;
						if (this.jumpFrames) {
							this.queuedX = 1;
						} else {
							this.queuedX = 0;
						}
						this.offsetY = 1;
					}
					else
					{
						setIdle();
					}
				}
				if(this.isLocalPlayer&&(flagFj == false)&&this.isInRegion()){
					flagFj = true;
					flagFk = true;
					Service.getInstance().sendChangeMap();
					GameCanvas.clearKeys();
					GameCanvas.showLoading();
					break;
				}
				if (this.colShift < 0) {
					this.colShift += 1;
				}
				// Ceiling flag 8192 cameraHeight pixels above the feet turns the rise into a fall.
				if (this.posY > this.cameraHeight&&TileMap.hasFlag(this.posX, this.posY - this.cameraHeight,8192))
				{
					if (this.isLocalPlayer)
					{
						this.kind = 4;
						this.columnCount = 0;
						this.queuedX = 0;
						this.offsetY = 1;
					}
					else
					{
						setIdle();
					}
				}
				// Once the step lies lower than the avatar, a replayed jump ends in idle.
				if (!this.isLocalPlayer&&(this.moveTarget != null) && (this.posY < this.moveTarget.y)) {
					setIdle();
				}
				break;
			case 4:
				this.flipped = false;
				this.cachedY = 0;
				if(this.casting){
					if(this.facing == 1){
						this.hitboxX = this.posX+21+4;
						this.hitboxY = this.posY-19;
					}else{
						this.hitboxX = this.posX-24;
						this.hitboxY = this.posY-20;
					}
				}
				this.updateFall();
				break;
			case 5:
				this.flipped = false;
				this.cachedY = 0;
				this.columnCount++;
				// Each tick x closes a quarter of the gap (100 becomes 75). For 7 ticks y moves by
				// -9 up to -3 as a hop, then eases a quarter of the way.
				this.posX += (this.queuedX - this.posX) / 4;
				if (this.columnCount > 7) {
					this.posY += (this.colShift - this.posY) / 4;
				}
				else {
					this.posY += this.columnCount - 10;
				}

				// Within 4 px on x and 10 px on y the body settles as kind 14. The local player
				// then triggers GameScreen.onDead.
				if (MathUtil.abs(this.queuedX - this.posX) < 4&&MathUtil.abs(this.colShift - this.posY) < 10) {
					this.posX = this.queuedX;
					this.posY = this.colShift;
					this.kind = 14;
					setHeldItem(60);
					if (this.isLocalPlayer) {
						GameScreen.getInstance().onDead();
					}
				}
				this.frameId = 21;
				break;
			case 6:
				this.flipped = false;
				this.cachedY = 0;
				// Clears the hurt frame once hurtTicks has run out.
				if(this.frameId == 21&&this.hurtTicks<=0){
					this.frameId = 0;
				}
				break;
			case 9:
				this.flipped = false;
				this.cachedY = 0;
				this.posX += this.level*this.facing;
				// Vertical speed grows each tick. When it reaches 0 the avatar idles and the first
				// queued step is marked type 4.
				this.posY += this.fallSpeed;
				this.fallSpeed++;

				if(this.columnCount == 0){
					this.frameId = 7;
				}else{
					this.frameId = 23;
				}
				if(this.jumpFrames){
					if(this.fallSpeed == -3){
						this.frameId = 8;
					}else if(this.fallSpeed == -2){
						this.frameId = 9;
					}else if(this.fallSpeed == -1){
						this.frameId = 10;
					}else if(this.fallSpeed == 0){
						this.frameId = 11;
					}
				}
				if(this.fallSpeed == 0){
					this.kind = 6;
					((MoveStep)this.eventQueue.firstElement()).type = 4;
					this.columnCount = 0;
					this.offsetY = 1;
				}
				break;
			case 10: {
				this.flipped = false;
				this.cachedY = 0;
				// Leaving tile flag 64 switches to falling.
				if(!TileMap.hasFlag(this.posX,this.posY,64)){
					this.kind = 4;
				}
				this.columnCount++;
				if(this.columnCount >= 5){
					this.columnCount = 0;
				}
				this.frameId = this.columnCount + 2;
				if (this.facing == 1) {
					if (TileMap.hasFlag(this.posX + this.bodyHalfWidth, this.posY - 1, 4)) {
						this.level = 0;
						this.posX = (TileMap.alignX(this.posX + this.bodyHalfWidth)-this.bodyHalfWidth);
					}
				} else if (TileMap.hasFlag(this.posX - this.bodyHalfWidth - 1, this.posY - 1, 8)) {
					this.level = 0;
					this.posX = (TileMap.alignX(this.posX - this.bodyHalfWidth - 1) + TileMap.tileSize+this.bodyHalfWidth);
				}
				this.posX += this.level;

				if(this.level>0){
					level--;
				}
				else if(this.level<0){
					level++;
				}else if(this.posX - this.cursorX != 0){
					if(this.isLocalPlayer&&System.currentTimeMillis()-(this.endTime+baseSpeed)>=0L)
					{
						flagHe = true;
					}
					this.kind = 11;
				}
				GameCanvas.getInstance();
				GameCanvas.addSplash(this.posX, this.posY);
				GameCanvas.getInstance().addDust(this.facing, this.posX - (this.facing << 3), this.posY);
				break;
			}
			case 11:
				this.flipped = false;
				this.cachedY = 0;
				this.updateDrop();
				break;
			case 12:
				this.flipped = false;
				this.cachedY = 0;
				this.updateWalk();
				break;
			case 13:
				this.flipped = false;
				this.cachedY = 0;
				break;
			case 14:
				this.flipped = false;
				this.cachedY = 0;
				break;
			default:
				break;
			}
		}
		if (this.lockA != 0||this.lockB != 0) {
			final short charX = this.lockA;
			final short charY = this.lockB;
			final Avatar player = this;
			// A local death resets lastSentY on every listed avatar and sets flagFk.
			if (player.isLocalPlayer) {
				flagFk = true;
				for(int i=0;i<GameScreen.avatars.size();i++){
					((Avatar) GameScreen.avatars.elementAt(i)).lastSentY = -9999;
				}
			}
			player.kind = 5;
			player.queuedX = charX;
			player.colShift = charY;
			player.columnCount = 0;
			player.currentHitpoints = 0;
			player.guildRank = -9999;
			player.lastSentY = -9999;

			// Cleared so the death request applies only once.
			this.lockA = 0;
			this.lockB = 0;

		}
		// after 10 ticks jump to (offsets[1], offsets[2])
		if(this.offsets!= null){
			// The first tick shows effect 60 and the count runs to 10, so the jump lands on the
			// 11th tick.
			if(offsets[0] == 0){
				offsets[0]++;
				Effect.add(60, this, 1);
			}else if(this.offsets[0] < 10){
				this.offsets[0]++;
			}else{
				this.posX = this.offsets[1];
				this.posY = this.offsets[2];
				this.offsets = null;
				Effect.add(60, this, 1);

				if(this.isLocalPlayer){
					// Landing off ground (flag 2) starts a fall. The bubble's second argument
					// tells the two cases apart.
					if((TileMap.tileFlags(this.posX, this.posY)&0x2) != 2){
						this.kind = 4;
						getInstance().showBubble(GameScreen.texts[38], 1);
					}else{
						getInstance().showBubble(GameScreen.texts[38], 0);
					}
				}
			}
		}
		// An idle remote avatar with an empty queue snaps to cursorW/cursorH unless either is 0. A
		// living one returns to kind 6.
		if(!this.isLocalPlayer&&this.eventQueue.size()==0&&this.cursorW!=0&&this.cursorH!=0&&this.moveTarget==null){
			if(this.cursorW!= this.posX){
				this.posX = this.cursorW;
			}
			if(this.cursorH != this.posY){
				this.posY = this.cursorH;
			}
			if(this.currentHitpoints > 0){
				this.kind = 6;
			}
		}

		this.attackTimer++;
		if(this.attackTimer > 5){
			this.attackTimer = 0;
		}

		// Runs after every position change this tick. visitCounter receives the final kind.
		unstick();
		super.visitCounter((byte) 0, this.kind);

	}

}
