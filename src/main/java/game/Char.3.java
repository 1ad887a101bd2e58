/*
 * Drives a character's target focus, its item moves between equipment, bag and box, and its
 * item-pickup handling. collectTargets builds the pending list from the screen's ground items,
 * NPCs, monsters and characters inside a camera rectangle. It then moves focus to the entry after
 * the current one, keeping at most one of head, npcLink, partner and selectedItem as the target.
 * The message handlers read fields from a Message in a fixed order, move Item objects between
 * slots, equipment, inventory and bagB, and then refresh the GameScreen panels. Any exception in
 * these handlers is printed and swallowed.
 */
package game;

public class Char extends Entity
{

    public Char child;
    public boolean selected;
    public boolean dead;
    public boolean hidden;
    private int attackTimer = 0;
    private int cachedY = 0;
    public long lastUpdate;
    public EffectData appearance2;
    public long elapsedTime;
    /**
     * World coordinates, starting at 24. The target scans and isTargetable compare them against a
     * rectangle derived from GameScreen.cameraX/cameraY.
     */
    public int posX = 24;
    public int posY = 24;
    public int level;
    /**
     * Kind 15 is excluded from isTargetable and from every character and monster scan. Kinds 14
     * and 5 are filtered separately when collectTargets builds lists for map type 3 and map 111.
     */
    public int kind = 5;
    public int facing = 1;
    public int clanId;
    public int ammo;
    public int bonus;
    public int attackTicks;
    public int animFrame;
    public int animCount;
    public int animSpeed;
    public long lastSpeakTime;
    public int anchorX;
    public boolean isLocalPlayer;
    public boolean chargingAttack = false;
    public boolean casting = false;
    public boolean attackReleased;
    public CharData appearance;
    public Item inventory[];
    public Item bagB[];
    public Item equipment[];
    /**
     * Five slots. moveTempToBag reads an index into this array, and emptying index 4 also resets
     * the three attack flags.
     */
    public Item slots[] = new Item[5];
    /**
     * Compared against other characters' styles on special maps, and used to hide certain NPC
     * templates from the target list (styles 4 and 5).
     */
    public byte combatStyle;
    /**
     * head, npcLink, partner and selectedItem hold the current focus. collectTargets assigns one
     * of them and clears the others, using clearSelectedMonster for npcLink.
     */
    public Npc head;
    public Mob npcLink;
    public Char partner;
    public GroundItem selectedItem;
    /**
     * Reused by every collectTargets call. It is emptied at the start and then filled in scan
     * order, so entry positions depend on the map branch taken.
     */
    public ObjectList pending = new ObjectList();
    public boolean dying;
    /**
     * Static. Set to myChar() on each collectTargets call before its map-111 filtering reads the
     * combat style and appearance.
     */
    private static Char focusMob;
    public short skillEffect;
    public AiController ai = null;
    public CharAction action;
    /**
     * Static. Set true when collectTargets focuses anything and false when the scan finds nothing.
     * It is left unchanged on the early returns.
     */
    public static boolean hasTarget;

    /**
     * Clears every link except the one chosen by typeFlags: 0 keeps head, 1 keeps npcLink, 2 keeps
     * partner, and 3 keeps selectedItem. Any other value changes nothing. The npcLink clearing
     * only takes effect for the local player, because it goes through clearSelectedMonster.
     */
    private void clearLinks(int typeFlags)
    {
        switch(typeFlags)
        {
	        case 0:
	            clearSelectedMonster();
	            partner = null;
	            selectedItem = null;
	            return;

	        case 1:
	            head = null;
	            partner = null;
	            selectedItem = null;
	            return;

	        case 2:
	            head = null;
	            clearSelectedMonster();
	            selectedItem = null;
	            return;

	        case 3:
	            head = null;
	            clearSelectedMonster();
	            partner = null;
        
        }
    }
   
    
    /**
     * Tests the full visible width with inclusive bounds and a 10-pixel inset at the top only. For
     * example, with cameraX 100 and screenWidth 176, posX must lie in 100..276. Unlike
     * collectTargets, it does not check dead, only kind 15 and dying.
     */
    public static boolean isTargetable(Char ch)
    {
    	int left = GameScreen.cameraX ;
    	int right = GameScreen.cameraX + GameCanvas.screenWidth ;
    	int top = GameScreen.cameraY +10;
    	int bottom = GameScreen.cameraY + GameScreen.viewHeight ;
    	if(ch.kind != 15 && !ch.dying && 
    			left  <= ch.posX && ch.posX <= right &&
    			top  <= ch.posY && ch.posY <= bottom)
    	{
    		return true;
    	}
    	return false;
    	
    }

    // Gathers everything selectable on screen and moves the focus to the next one
    public final void collectTargets()
    {
        // A dead partner is dropped before the scan, so it cannot anchor the next index. This
        // happens even when the method then returns early.
        if(partner != null && partner.dead)
            partner = null;
        // Focus cycling is suspended while the player has a pending action or an AI controller.
        if(myChar().action != null || myChar().ai != null)
            return;
        pending.removeAllElements();
        focusMob = myChar();
        // Stays 0 unless the current target is seen. In that case it becomes pending.size() right
        // after that target is added, which is the index of the entry after it. The effect is that
        // each call advances focus by one entry.
        int selectedIndex = 0;
        // The scan rectangle is inset 10 pixels on the left, right and top, but not at the bottom,
        // so it is narrower than isTargetable's.
        int left = GameScreen.cameraX +10;
        int right = GameScreen.cameraX + GameCanvas.screenWidth -10;
        int top = GameScreen.cameraY + 10;
        int bottom = GameScreen.cameraY + GameScreen.viewHeight ;
            // Ordinary maps list items, NPCs, monsters and then characters. Map type 3 and map 111
            // list characters first, using extra style filters.
            if(TileMap.mapType != 3 && TileMap.mapId != 111)
            {
                for(int i2 = 0; i2 < GameScreen.groundItems.size(); i2++)
                {
                    GroundItem groundItem = (GroundItem)GameScreen.groundItems.elementAt(i2);
                    if(left <= groundItem.x && groundItem.x <= right 
							&& top <= groundItem.y && groundItem.y <= bottom)
                    {
                        pending.addElement(groundItem);
                        // If the focused item is also the last one added, selectedIndex equals the
                        // list size and later wraps to 0.
                        if(selectedItem != null && groundItem.equals(selectedItem))
                            selectedIndex = pending.size();
                    }
                }

                for(int j2 = 0; j2 < GameScreen.npcs.size(); j2++)
                {
                    Npc npc;
                    // Hides templates 97, 98 and 167 from style-4 players, and templates 96, 99
                    // and 166 from style-5 players. Template 202 in status 8 is listed only while
                    // isActive() is true. This check exists only on this branch.
                    if(((npc = (Npc)GameScreen.npcs.elementAt(j2)).templateId != 97 || myChar().combatStyle != 4) && (npc.templateId != 96 || myChar().combatStyle != 5) && (npc.templateId != 98 || myChar().combatStyle != 4) && (npc.templateId != 167 || myChar().combatStyle != 4) && (npc.templateId != 99 || myChar().combatStyle != 5) && (npc.templateId != 166 || myChar().combatStyle != 5) && (npc.templateId != 202 || npc.status != 8 || npc.isActive()))
                        if(npc.status != 1 && npc.status != 0)
                        {
                        	if(left  <= npc.x && npc.x <= right 
    								&& top  <= npc.y && npc.y <= bottom)
                        	{
                        		pending.addElement(npc);
                        		if(head != null && npc.equals(head))
                                    selectedIndex = pending.size();
                        	}
                        }
                }

                for(int k2 = 0; k2 < GameScreen.monsters.size(); k2++)
                {
                    Mob mob;
                    if((mob = (Mob)GameScreen.monsters.elementAt(k2)).kind != 15)
                    {
    					if(left  <= mob.posX && mob.posX <= right 
    							&& top  <= mob.posY && mob.posY <= bottom)
                            {
                    			pending.addElement(mob);
                                if(npcLink != null && mob.equals(npcLink))
                                   selectedIndex = pending.size();
                            }
                    } 
                }

                for(int i = 0; i < GameScreen.chars.size(); i++)
                {
                    Char ch = (Char)GameScreen.chars.elementAt(i);
                    // Dead, dying and kind-15 characters are skipped. There is no style filtering
                    // on this branch.
                    if(!ch.dead && ch.kind != 15 && !ch.dying
                    		&& left  <= ch.posX && ch.posX <= right
                    		&& top  <= ch.posY && ch.posY <= bottom)
                    {
                        pending.addElement(ch);
                        if(partner != null && ch.equals(partner))
                            selectedIndex = pending.size();
                    }
                }

                if(pending.size() > 0)
                {
                    // Wraps around the list. For example, with 3 entries and the current partner
                    // third, selectedIndex is 3, so focus returns to entry 0. With no current
                    // target, entry 0 is chosen.
                    if(selectedIndex >= pending.size())
                        selectedIndex = 0;
                    // Each type branch sets its own link and nulls the rest. clearSelectedMonster
                    // runs before npcLink is reassigned, so the previous monster's appearance2 is
                    // dropped first.
                    if(pending.elementAt(selectedIndex) instanceof Npc)
                    {
                        head = (Npc)pending.elementAt(selectedIndex);
                        clearSelectedMonster();
                        partner = null;
                        selectedItem = null;
                        hasTarget = true;
                        return;
                    }
                    if(pending.elementAt(selectedIndex) instanceof Mob)
                    {
                        head = null;
                        clearSelectedMonster();
                        npcLink = (Mob)pending.elementAt(selectedIndex);
                        partner = null;
                        selectedItem = null;
                        hasTarget = true;
                        return;
                    }
                    if(pending.elementAt(selectedIndex) instanceof Char)
                    {
                        head = null;
                        clearSelectedMonster();
                        partner = (Char)pending.elementAt(selectedIndex);
                        selectedItem = null;
                        hasTarget = true;
                        return;
                    }
                    if(pending.elementAt(selectedIndex) instanceof GroundItem)
                    {
                        head = null;
                        clearSelectedMonster();
                        partner = null;
                        selectedItem = (GroundItem)pending.elementAt(selectedIndex);
                        hasTarget = true;
                        return;
                    }
                }
                else
                {
                    // Nothing is in range, so all links are cleared and hasTarget becomes false.
                    head = null;
                    clearSelectedMonster();
                    partner = null;
                    selectedItem = null;
                    hasTarget = false;
                    return;
                }
                // Reached only if the chosen entry is none of the four checked types. In that
                // case, the links and hasTarget keep their previous values.
                return;
            }
            else
            {
                // Maps 98 and 104 list every living, non-kind-15 character in range, with no
                // combat-style check.
                if(TileMap.mapId == 98 || TileMap.mapId == 104)
                {
                	for(int i = 0; i < GameScreen.chars.size(); i++)
                    {
                        Char ch = (Char)GameScreen.chars.elementAt(i);
                        if(!ch.dead && ch.kind != 15 &&
                        		!ch.dying )
						{
					      
						if(left  <= ch.posX &&
						   ch.posX <= right &&
						   top  <= ch.posY &&
						   ch.posY <= bottom)
                        {

						   pending.addElement(ch);
						   if(partner != null && ch.equals(partner))
						   	{
						          selectedIndex = pending.size();
						   }
						}
                       }
                    }
                   
                }
                else
                {
                    // Map type 3 (other than 111) and map 111 both pass through here. Each of them
                    // filters characters by combat style before adding them.
                    for(int i = 0; i < GameScreen.chars.size(); i++)
                    {
                        Char other = (Char)GameScreen.chars.elementAt(i);
         
						if(other.dead  || other.kind == 15 
						|| other.dying )
						{
							continue;
						}
					    if(		 
								  left  <= other.posX && other.posX <= right &&
								  top  <= other.posY && other.posY <= bottom)
					    {
					    // Outside map 111, only characters with a different combat style whose
					    // kind is neither 14 nor 5 are listed.
					    if(TileMap.mapId != 111)
                        {
                            if(other.combatStyle != myChar().combatStyle && other.kind != 14 && other.kind != 5)
                            {
                                pending.addElement(other);
                                if(partner != null && other.equals(partner))
                                    selectedIndex = pending.size();
                            }
                        }
                        else if(focusMob.combatStyle == 0)
                        {
                            // On map 111, a player with style 0 sees every living character in
                            // range.
                            pending.addElement(other);
                            if(partner != null && other.equals(partner))
                                selectedIndex = pending.size();
                        }
                        else
                        if(focusMob.appearance.id == 6)
                        {
                            // With appearance id 6, same-style characters are listed only if their
                            // kind is 14 or 5. Different-style characters go through the 4/5
                            // pairing rule below.
                            if(focusMob.combatStyle == other.combatStyle)
                            {
                                if(other.kind == 14 ||  other.kind == 5)
                                {
                                    pending.addElement(other);
                                    if(partner != null && other.equals(partner))
                                        selectedIndex = pending.size();
                                }
                            } else
                            if((focusMob.combatStyle != 4 || other.combatStyle == 5) && (focusMob.combatStyle != 5 || other.combatStyle == 4) && other.kind != 14 && other.kind != 5)
                            {
                                // Pairing rule: a style-4 focus lists only style-5 characters, and
                                // a style-5 focus lists only style-4 characters. Other styles list
                                // anyone. In every case, kinds 14 and 5 are excluded.
                                pending.addElement(other);
                                if(partner != null && other.equals(partner))
                                    selectedIndex = pending.size();
                            }
                        } else
                        if((focusMob.combatStyle != 4 || other.combatStyle == 5) && (focusMob.combatStyle != 5 || other.combatStyle == 4) && other.kind != 14 && other.kind != 5)
                        {
                            // Same pairing rule for other appearances. It also applies to
                            // same-style characters, so a style-3 focus can list another style-3
                            // character.
                            pending.addElement(other);
                            if(partner != null && other.equals(partner))
                                selectedIndex = pending.size();
                        }
                    } 
                }
                }
                

                // On these maps, items, NPCs and monsters come after characters, so a character
                // gets entry 0 when nothing is currently focused.
                for(int j = 0; j < GameScreen.groundItems.size(); j++)
                {
                    GroundItem groundItem = (GroundItem)GameScreen.groundItems.elementAt(j);
                    if(left  <= groundItem.x && groundItem.x <= right 
							&& top  <= groundItem.y && groundItem.y <= bottom)
                    {
                        pending.addElement(groundItem);
                        if(selectedItem != null && groundItem.equals(selectedItem))
                            selectedIndex = pending.size();
                    }
                }

                for(int k = 0; k < GameScreen.npcs.size(); k++)
                {
                    Npc npc;
                    // Same NPC template filter as above, except that template 202 in status 8 is
                    // not specially excluded here.
                    if(((npc = (Npc)GameScreen.npcs.elementAt(k)).templateId != 97 || myChar().combatStyle != 4) && (npc.templateId != 96 || myChar().combatStyle != 5) && (npc.templateId != 98 || myChar().combatStyle != 4) && (npc.templateId != 167 || myChar().combatStyle != 4) && (npc.templateId != 99 || myChar().combatStyle != 5) && (npc.templateId != 166 || myChar().combatStyle != 5) && npc.status != 1 && npc.status != 0  )
                        {
						if(left  <= npc.x && npc.x <= right 
								&& top  <= npc.y && npc.y <= bottom)
                        {
                       	   	    pending.addElement(npc);
                       		    if(head != null && npc.equals(head))
                                selectedIndex = pending.size();
                        }}
                }

                for(int l = 0; l < GameScreen.monsters.size(); l++)
                {
                    Mob mob;
                    
                    if((mob = (Mob)GameScreen.monsters.elementAt(l)).kind != 15 )
                    {
                    	
                            if(left<= mob.posX && mob.posX <= right 
							&& top  <= mob.posY && mob.posY <= bottom)
                            {
                            	pending.addElement(mob);
                    			if(npcLink != null && mob.equals(npcLink))
                                   selectedIndex = pending.size();
                            }
                    } 
                }

                if(pending.size() > 0)
                {
                    if(selectedIndex >= pending.size())
                        selectedIndex = 0;
                    // Selection mirrors the branch above: the chosen link is set, the rest are
                    // cleared, and hasTarget becomes true.
                    if(pending.elementAt(selectedIndex) instanceof Char)
                    {
                    	{
                        head = null;
                        clearSelectedMonster();
                        partner = (Char)pending.elementAt(selectedIndex);
                        selectedItem = null;
                        hasTarget = true;
                    	}
                        return;
                    }
                    if(pending.elementAt(selectedIndex) instanceof Mob)
                    {
                        head = null;
                        clearSelectedMonster();
                        npcLink = (Mob)pending.elementAt(selectedIndex);
                        partner = null;
                        selectedItem = null;
                        hasTarget = true;
                        return;
                    }
                    if(pending.elementAt(selectedIndex) instanceof Npc)
                    {
                        head = (Npc)pending.elementAt(selectedIndex);
                        clearSelectedMonster();
                        partner = null;
                        selectedItem = null;
                        hasTarget = true;
                        return;
                    }
                    if(pending.elementAt(selectedIndex) instanceof GroundItem)
                    {
                        head = null;
                        clearSelectedMonster();
                        partner = null;
                        selectedItem = (GroundItem)pending.elementAt(selectedIndex);
                        hasTarget = true;
                        return;
                    }
                }
                else
                {
                    head = null;
                    clearSelectedMonster();
                    partner = null;
                    selectedItem = null;
                    hasTarget = false;
                    return;
                }
        }
    }

    /**
     * Only acts for the local player. For other characters, npcLink and its appearance2 are left
     * untouched.
     */
    public final void clearSelectedMonster()
    {
        if(isLocalPlayer && npcLink != null){
            // Drops the monster's appearance2 before unlinking it, so a deselected monster does
            // not keep that effect.
            npcLink.appearance2 = null;
            npcLink = null;
        }
    }

    /**
     * Skipped entirely under lowGraphics. Otherwise it checks the tile one pixel below the feet
     * for flag 1024, then the tiles one tileSize to each side for flag 512. Each match marks the
     * same column at two rows, posY+1 and posY-2.
     */
    private void updateTileFlags()
    {
        if(!GameCanvas.lowGraphics)
        {
            if(TileMap.hasTileType(posX, posY + 1, 1024))
            {
                TileMap.markTopTile(posX, posY + 1);
                TileMap.markTopTile(posX, posY - 2);
            }
            if(TileMap.hasTileType(posX - TileMap.tileSize, posY + 1, 512))
            {
                TileMap.markSideTile(posX - TileMap.tileSize, posY + 1);
                TileMap.markSideTile(posX - TileMap.tileSize, posY - 2);
            }
            if(TileMap.hasTileType(posX + TileMap.tileSize, posY + 1, 512))
            {
                TileMap.markSideTile(posX + TileMap.tileSize, posY + 1);
                TileMap.markSideTile(posX + TileMap.tileSize, posY - 2);
            }
        }
    }

    public final void moveTempToBag(Message msg)
    {
        try
        {
        	// readParams must run first so that the reads below start at the right position in the
        	// message. The read order is: two shorts, the source slot byte, then the bag slot
        	// byte.
        	readParams(msg);

            // The animation counters are written to myChar(), while the item moves between this
            // character's own slots and inventory.
            myChar().animCount = msg.reader().readShort();
            myChar().animSpeed = msg.reader().readShort();

            // A null slot, or an index of 5 or more, throws before anything moves. The exception
            // is printed, and refreshEquipment is skipped.
            int i = msg.reader().readUnsignedByte();
            Item equip = slots[i];
            // Location 3 marks an item as in inventory. The same code is used by unequipToBag and
            // moveBoxToBag.
            equip.location = 3;
            slots[i] = null;
            int j = msg.reader().readUnsignedByte();
            equip.slotIndex = j;
            inventory[j] = equip;

            // Emptying slot 4 clears all three attack flags.
            if(i == 4)
            {
                attackReleased = false;
                chargingAttack = false;
                casting = false;
            }

            // Clears the equip-wait flag before the panel is rebuilt.
            GameScreen.equipWaiting = false;
            GameScreen.getInstance().refreshEquipment();
        }
        catch(Exception exception)
        {
            // Steps completed before a failure stay applied, and the screen refresh is not
            // reached.
            exception.printStackTrace();
        }
    }

     // ฟังก์ชันทำงานเมื่อถอดสวมใส่ (ใส่ร่าง -> กระเป๋าเป้)
    public final void unequipToBag(Message msg)
    {
        try{
        	// Read order after readParams: two shorts, the equipment index, the destination
        	// inventory index, then a short stored as myChar().headId.
        	readParams(msg);

            myChar().animCount = msg.reader().readShort();
            myChar().animSpeed = msg.reader().readShort();

            int i = msg.reader().readUnsignedByte();
            // A null entry throws on the next line and ends the handler in the catch block.
            Item item = equipment[i];

            item.location = 3;

            // Branches on the item's own slotIndex, not on the index read. Slot 1 sets skillEffect
            // to 15, and slots 2 and 6 call their timer updates.
            if(item.slotIndex == 1){
                skillEffect = 15;
            } else if(item.slotIndex == 2){
                updateFuTimer();
            } else if(item.slotIndex == 6){
                updateFtTimer();
            }

            // The equipment entry is cleared by the item's stored slotIndex, before that field is
            // overwritten with the inventory index.
            equipment[item.slotIndex] = null;
            item.slotIndex = msg.reader().readUnsignedByte();
            myChar().headId = msg.reader().readShort();
            inventory[item.slotIndex] = item;
            // Clearing itemDetail and itemSelection before the refresh stops the panel from
            // showing the item's old position.
            ScreenPanel screen = GameScreen.getInstance();
            GameScreen.getInstance().itemDetail = null;
            screen.itemSelection = null;
            GameScreen.getInstance().refreshEquipment();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            System.out.println("Char.itemBodyToBag()");
        }
    }

    /**
     * Message holds two unsigned bytes: the source inventory index, then the destination bagB
     * index. Location 4 marks bagB.
     */
    public final void moveBagToBox(Message msg)
    {
        try{
            int i = msg.reader().readUnsignedByte();
            int j = msg.reader().readUnsignedByte();
            Item item = inventory[i];
            if(item != null)
            {
                // Potion totals track only what is in inventory. For example, moving 3 potions of
                // type 16 lowers hpPotionCount by 3.
                if(item.template.type == 16)
                {
                    GameScreen.hpPotionCount -= item.quantity;
                }
                if(item.template.type == 17)
                {
                    GameScreen.mpPotionCount -= item.quantity;
                }
                inventory[i] = null;
                // An occupied destination absorbs the quantity instead of being replaced. For
                // example, 3 onto 5 gives 8, and the moved Item object is dropped. Templates are
                // not compared.
                if(bagB[j] == null)
                {
                    item.slotIndex = j;
                    item.location = 4;
                    bagB[j] = item;
                } else {
                    bagB[j].quantity += item.quantity;
                }
            }
            // The panel is refreshed even when the source slot was empty and nothing moved.
            ScreenPanel screen = GameScreen.getInstance();
            GameScreen.getInstance().itemDetail = null;
            screen.itemSelection = null;
            GameScreen.getInstance().refreshBox();
            return;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            System.out.println("Char.itemBagToBox()");
        }
    }

    /**
     * Mirror of moveBagToBox: it reads a bagB index then an inventory index, adds to the potion
     * totals, and stacks quantity onto an occupied inventory slot.
     */
    public final void moveBoxToBag(Message msg){
        try{
            int i = msg.reader().readUnsignedByte();
            int j = msg.reader().readUnsignedByte();
            Item item = bagB[i];
            if(item != null)
            {
                if(item.template.type == 16)
                {
                    GameScreen.hpPotionCount += item.quantity;
                }
                if(item.template.type == 17)
                {
                    GameScreen.mpPotionCount += item.quantity;
                }
                bagB[i] = null;
                // An empty slot takes the Item itself with location 3. Otherwise only its quantity
                // is merged.
                if(inventory[j] == null)
                {
                    item.slotIndex = j;
                    item.location = 3;
                    inventory[j] = item;
                } else {
                    inventory[j].quantity += item.quantity;
                }
            }
            ScreenPanel screen = GameScreen.getInstance();
            GameScreen.getInstance().itemDetail = null;
            screen.itemSelection = null;
            GameScreen.getInstance().refreshBox();
        } catch(Exception exception) {
            exception.printStackTrace();
            System.out.println("Char.itemBoxToBag()");
        }
    }

    public static void receiveItemPickup(Message msg, boolean shortForm)
    {
        try
        {
            // Every earlier entry is cleared, so afterwards only entry 0 holds the new item.
            for(int i = 0; i < GameScreen.receivedItems.length; i++)
            {
                GameScreen.receivedItems[i] = null;
            }

            // Read order: mode byte, signed slot byte, template id short, locked and expires
            // booleans, then one or two ints depending on shortForm. Quantity is always 1.
            byte mode = msg.reader().readByte();
            Item item = new Item();
            item.location = 3;
            item.slotIndex = msg.reader().readByte();
            item.template = (ItemTemplate.get(msg.reader().readShort()));
            item.locked = msg.reader().readBoolean();
            item.expires = msg.reader().readBoolean();
            item.quantity = 1;
            // The short form reads one int into minX. The long form reads maxX first.
            if(shortForm)
            {
                myChar().minX = msg.reader().readInt();
            } else {
                myChar().maxX = msg.reader().readInt();
				// A missing trailing int is ignored, so a long-form message that ends after maxX
				// still completes.
				try{
					myChar().minX = msg.reader().readInt();
				}catch (Exception e) {

				}
            		
            }
            // Stored before the mode check. The mode-other-than-1 branch assigns it again with the
            // same item.
            GameScreen.receivedItems[0] = item;
            GameScreen.notifyText = GameScreen.texts[53];
            GameScreen.notifyTick = 0;
            ScreenPanel screen = GameScreen.getInstance();
            GameScreen.getInstance().itemDetail = null;
            screen.itemSelection = null;
            GameScreen.getInstance().refreshBag();
            GameCanvas.refresh();
            // Only mode 1 places the item into inventory at its slotIndex. Other modes only
            // announce a change, naming the template with id+1 alongside the received one.
            if(mode == 1)
            {
                myChar().inventory[item.slotIndex] = item;
                InfoMessage.show((new StringBuffer(String.valueOf(Texts.pickupPrefix))).append(" ").append(item.template.name).toString());
            } else
            {
                InfoMessage.show((new StringBuffer(String.valueOf(Texts.changePrefix))).append(" ").append(ItemTemplate.get((short) (item.template.id + 1)).name).append(" ").append(Texts.changeInfix).append(" ").append(item.template.name).toString(), 25, TextStyle.accent);
                GameScreen.receivedItems[0] = item;
            }
            // Runs last, after the bag refresh and the message, in both modes.
            Feedback.onItemReceived();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            System.out.println("Char.itemBagToBox()");
        }
    }

    /**
     * Recomputes every option's active flag from scratch. A null item or null option list returns
     * without changes.
     */
    private static void updateItemOptionFlags(Item item, int activeCount)
    {
        int activated = 0;
        if(item == null || item.options == null)
        {
            return;
        }
        for(int k = 0; k < item.options.size(); k++)
        {
            ItemOption option = (ItemOption)item.options.elementAt(k);
            // Reset first, so options whose thresholds are no longer met end up inactive.
            option.active = 0;
            // Type-2 options are switched on in list order until activeCount of them are on. For
            // example, with activeCount 2 and three type-2 options, the third stays 0. With
            // activeCount 0 or less, none are switched on.
            if(option.template.type == 2)
            {
                if(activated < activeCount)
                {
                    option.active = 1;
                    activated++;
                }
                continue;
            }
            // Types 3 to 7 unlock at upgrade 4, 8, 12, 14 and 16. For example, upgrade 12
            // activates types 3, 4 and 5 but not 6 or 7.
            if(option.template.type == 3 && item.upgrade >= 4)
            {
                option.active = 1;
            } else
            if(option.template.type == 4 && item.upgrade >= 8)
            {
                option.active = 1;
            } else
            if(option.template.type == 5 && item.upgrade >= 12)
            {
                option.active = 1;
            } else
            if(option.template.type == 6 && item.upgrade >= 14)
            {
                option.active = 1;
            } else
            if(option.template.type == 7 && item.upgrade >= 16)
            {
                option.active = 1;
            }
        }

    }
}
