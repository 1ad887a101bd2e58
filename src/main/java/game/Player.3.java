package game;

public class Player
   extends Entity
{
    private int comboCountA = 0;
    /**
     * Read directly for elementType and job in the partner tests of updateTargets, while positions
     * there come from getInstance().
     */
    private static Player instance;
    public Player follower;
    public boolean hidden;
    public boolean dead2;
    public boolean selected;
    public long lastActionTime;
    public Effect effect;
    public long lastMoveTime;
    public long lastAttackTime;
    public int posX = 24;
    public int posY = 24;
    public int direction;
    public int state = 5;
    public int level = 1;
    public int allyType;
    public int moveX;
    public int moveY;
    public int frame;
    public int frameDelay;
    public int actionId;
    public int skillId;
    public int hp;
    public int maxHp;
    public long lastHitTime;
    public int mp;
    public int maxMp;
    public Job job;
    public byte elementType;
    /**
     * targetItem, targetNpc, partner and questInfo are the targets for categories 0 to 3 in
     * updateTargets. More than one can be set at once.
     */
    public Item targetItem;
    public Npc targetNpc;
    public Player partner;
    public Action questInfo;
    public boolean dead;
    /**
     * Action filters for updateTargets. When all are false any nearby action qualifies. When any
     * is set, an action must match a set flag's type test.
     */
    public static boolean lockOnTouch;
    public static boolean seekMages;
    public static boolean autoRepeat = false;
    public static boolean rotateLeft = false;
    public static boolean seekSpecial = false;
    public static boolean comboOn = false;
    public static boolean requireEquip = false;
    public static int selectedIndex;
    public static int scrollOffset;
    /**
     * While set, updateTargets keeps all current targets as long as any one of them is on screen.
     * It is cleared the first time none is.
     */
    public static boolean isSoundReady;
    /**
     * When either ignoreA or ignoreB is nonzero, updateTargets picks no new partner.
     */
    public short ignoreA;
    public short ignoreB;

    /**
     * Chooses targets for four categories: 0 targetItem, 1 targetNpc, 2 partner, 3 questInfo. A
     * target that is still in range is kept and the method returns at once. Otherwise that target
     * is dropped and the nearest qualifying candidate is searched for. Distance is max(|dx|,
     * |dy|), measured from getInstance().
     */
    private void updateTargets()
    {
        // A partner flagged dead2 is dropped every call, even on ticks where no scan runs.
        if ( partner != null && partner.dead2 ) partner = null;
        // States 15 and dead drop the partner here only while isSoundReady is set. The partner
        // checks further down cover the other ticks.
        if ( isSoundReady && partner != null && ( partner.state == 15 || partner.dead ) ) partner = null;
        // The scan runs only on odd ticks, and only while canAttackPlayer(partner) is false.
        if ( GameCanvas.tick % 2 != 0 && ! canAttackPlayer( partner ) )
        {
            // Extends the top edge of the item search box by 40 for job indices 0, 1, 3 and 5
            // unless inputMode is 1. Every other job uses 0.
            int vPixelexibeItem = 0;
            if ( job.index == 0 || job.index == 1 || job.index == 3 || job.index == 5 )
            {
                if ( GameScreen.inputMode != 1 ) vPixelexibeItem = 40;
                else vPixelexibeItem = 0;
            }
            
            // closest distance found per category: 0 item, 1 npc, 2 player, 3 action
            final int[] vDistancia = { -1, -1, -1, -1 };
            // Visible rectangle with a 10-unit margin on the left, right and bottom. The bottom
            // edge also excludes the HUD. x3 is a y bound despite its name. For example, cameraX
            // 100 and width 240 give x from 90 to 350.
            final int x = GameScreen.cameraX - 10;
            final int x2 = GameScreen.cameraX + GameCanvas.width + 10;
            final int y = GameScreen.cameraY;
            final int x3 = GameScreen.cameraY + GameCanvas.height - GameScreen.hudHeight + 10;
            
            // When isSoundReady is set, finding any current target still inside the screen
            // rectangle returns before anything is rescanned or reselected. The flag is cleared
            // only once none of them is visible, so this hold lasts until the first miss.
            if ( isSoundReady )
            {
                // Items in state 0, 1 or 8 do not hold the selection here. Npcs, partners and
                // actions only need to be inside the rectangle.
                if (((
                			targetItem != null &&
                			targetItem.state != 1 &&
                			targetItem.state != 8 &&
                			targetItem.state != 0 && 
                			x <= targetItem.x && 
                			targetItem.x <= x2 && 
                			y <= targetItem.y && 
                			targetItem.y <= x3
                			) || 
                			( 
                					targetNpc != null && 
                					x <= targetNpc.x &&
                					targetNpc.x <= x2 &&
                					y <= targetNpc.y &&
                					targetNpc.y <= x3
                			)) || 
                			( 
                					partner != null && 
                					x <= partner.posX &&
                					partner.posX <= x2 &&
                					y <= partner.posY && 
                					partner.posY <= x3
                			 ) 
                			||
                			( 
                					questInfo != null && 
                					x <= questInfo.x && 
                					questInfo.x <= x2 && 
                					y <= questInfo.y && 
                					questInfo.y <= x3
                			) )
                {
                    return;
                }
                // From here on the normal range checks apply until something sets isSoundReady
                // again.
                isSoundReady = false;
            }
            
            // With no current action, candidates must lie within 48 on both axes. With a current
            // one, the rescan below uses the screen rectangle instead.
            if ( questInfo == null )
            {
                for ( int i = 0; i < GameScreen.actions.size(); i++ )
                {
                    final Action acao = (Action) GameScreen.actions.elementAt( i );
                    // Positions are taken from getInstance(), not from this object's posX and
                    // posY.
                    final int dx = Math.abs( getInstance().posX - acao.x );
                    final int dy = Math.abs( getInstance().posY - acao.y );
                    // Chebyshev distance: dx 30 and dy 12 give 30.
                    final int dist = ( dx > dy ) ? dx : dy;

                    // The first in-range action is taken regardless of distance; after that only a
                    // strictly smaller one replaces it, so ties keep the earlier list entry. In
                    // autoMode questInfo stays null, so every match passes and vDistancia[3] ends
                    // as the distance of the last match.
                    if ( 
                            dx <= 48 &&
                            dy <= 48 &&
                            ( 
                    				questInfo == null || dist < vDistancia[3]
                            ) 
                    )
                    {
                    	
                        // In restricted input mode only type 19 actions qualify, and the filter
                        // flags are not consulted.
                        if ( GameScreen.inputMode != 0 && GameScreen.isRestricted() )
                        {
                            if ( acao.type.id == 19 )
                            {
                                if ( GameScreen.autoMode ) questInfo = null;
                                else questInfo = acao;
                                
                                vDistancia[3] = dist;
                            }
                        }
                        else
                        {
                            // With every filter flag off, any nearby action qualifies. Otherwise
                            // an action qualifies only if some set flag matches its type, checked
                            // in this order. comboOn has no matching test, so comboOn set on its
                            // own rejects every action.
                            if( 
                                    ! lockOnTouch &&
                                    ! seekMages     &&
                                    ! autoRepeat    && 
                                    ! rotateLeft    &&
                                    ! seekSpecial   &&
                                    ! comboOn
                            )
                            {
                                if ( GameScreen.autoMode ) questInfo = null;
                                else questInfo = acao;
                                
                                vDistancia[3] = dist;
                            }
                            else
                            {
                                if ( 
                                        lockOnTouch &&
                                        acao.type.id == 19
                                )
                                {
                                    if ( GameScreen.autoMode ) questInfo = null;
                                    else questInfo = acao;
                                    
                                    vDistancia[3] = dist;
                                }
                                else
                                {
                                    if ( 
                                            seekMages &&
                                            ( 
                                                    acao.type.id == 16 ||
                                                    acao.type.id == 17
                                            )
                                    )
                                    {
                                        if ( GameScreen.autoMode ) questInfo = null;
                                        else questInfo = acao;
                                        
                                        vDistancia[3] = dist;
                                    }
                                    else
                                    {
                                        if ( autoRepeat && acao.type.id == 26 )
                                        {
                                            if ( GameScreen.autoMode ) questInfo = null;
                                            else questInfo = acao;
                                            
                                            vDistancia[3] = dist;
                                        }
                                    
                                        else
                                        {
                                            if ( 
                                                    rotateLeft &&
                                                    acao.type.isRotating()
                                            )
                                            {
                                                if ( GameScreen.autoMode ) questInfo = null;
                                                else questInfo = acao;
                                                
                                                vDistancia[3] = dist;
                                            }
                                            else
                                            {
                                                if ( 
                                                        seekSpecial &&
                                                        acao.type.isSpecial()
                                                )
                                                {
                                                    if ( GameScreen.autoMode ) questInfo = null;
                                                    else questInfo = acao;
                                                    
                                                    vDistancia[3] = dist;
                                                }
                                            }
                                        }
                                    
                                    }
                                
                                }
                            
                            }
                        
                        }
                    }
                }
            }
            else
            {
                // Uses the screen rectangle, not the 48-unit box used when questInfo is empty. A
                // current action is therefore kept farther away than a new one would be picked.
                if (
                		x <= questInfo.x && 
                		questInfo.x <= x2 && 
                		y <= questInfo.y && 
                		questInfo.y <= x3
                		) // não resetar
                {
                    clearSelection( 3 );
                    return;
                }
                
                // Cleared so that the first match in the loop below is accepted unconditionally.
                questInfo = null;
                
                for ( int i = 0; i < GameScreen.actions.size(); i++ )
                {
                    final Action acao = (Action) GameScreen.actions.elementAt( i );
                    final int dx = Math.abs( getInstance().posX - acao.x );
                    final int dy = Math.abs( getInstance().posY - acao.y );
                    final int dist = ( dx > dy ) ? dx : dy;

                    if ( 
                            x <= acao.x &&
                            acao.x <= x2 &&
                            y <= acao.y && 
                            acao.y <= x3 && 
                            ( 
                                    questInfo == null || 
                                    dist < vDistancia[3] // menor distancia
                            ) 
                    )
                    {
                        GameScreen.getOptions();
                        if ( GameScreen.inputMode != 0 )
                        {
                            GameScreen.getOptions();
                            if ( GameScreen.isRestricted() )
                            {
                                if ( acao.type.id == 19 )
                                {
                                    if ( GameScreen.autoMode ) questInfo = null;
                                    else questInfo = acao;
                                    
                                    vDistancia[3] = dist;
                                }
                                // Restricted mode stops here for every action, matching type 19 or
                                // not, so the filter flags below never apply to it.
                                continue;
                            }
                        }
                        
                        if ( 
                                ! lockOnTouch &&
                                ! seekMages   &&
                                ! autoRepeat  &&
                                ! rotateLeft  &&
                                ! seekSpecial &&
                                ! comboOn
                        )
                        {
                            if ( GameScreen.autoMode ) questInfo = null;
                            else questInfo = acao;
                            
                            vDistancia[3] = dist;
                        }
                        else
                        {
                            if ( lockOnTouch && acao.type.id == 19 )
                            {
                                if ( GameScreen.autoMode ) questInfo = null;
                                else questInfo = acao;
                                
                                vDistancia[3] = dist;
                            }
                            else
                            {
                                if ( 
                                        seekMages &&
                                        ( 
                                                acao.type.id == 16 ||
                                                acao.type.id == 17
                                        )
                                )
                                {
                                    if ( GameScreen.autoMode ) questInfo = null;
                                    else questInfo = acao;
                                    
                                    vDistancia[3] = dist;
                                }
                                else
                                {
                                    if ( autoRepeat && acao.type.id == 26 )
                                    {
                                        if ( GameScreen.autoMode ) questInfo = null;
                                        else questInfo = acao;
                                        
                                        vDistancia[3] = dist;
                                    }
                                    else
                                    {
                                        if ( rotateLeft && acao.type.isRotating() )
                                        {
                                            if ( GameScreen.autoMode ) questInfo = null;
                                            else questInfo = acao;
                                            
                                            vDistancia[3] = dist;
                                        }
                                        else
                                        {
                                            if ( seekSpecial && acao.type.isSpecial() )
                                            {
                                                if ( GameScreen.autoMode ) questInfo = null;
                                                else questInfo = acao;
                                                
                                                vDistancia[3] = dist;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            
            // Maps other than mapType 3 and mapId 111 use the wider item box, the template 202 and
            // dropType filters, the mapType 1 npc rule and the npc box for players. The else
            // branch has a narrower item box and element-based player rules.
            if ( MapInfo.mapType != 3 && MapInfo.mapId != 111 )
            {
                // Item box: x within posX ± (blockX + 10); y from posY - blockY - vPixelexibeItem
                // down to posY + blockY. The bottom is capped at 30 below the player, so posY 100
                // with blockY 50 gives a bottom of 130, not 150.
                final int x4 = getInstance().posX - getInstance().getBlockX() - 10;
                final int x5 = getInstance().posX + getInstance().getBlockX() + 10;
                final int y2 = getInstance().posY - getInstance().getBlockY() - vPixelexibeItem;
                int y3 = getInstance().posY + getInstance().getBlockY();
                
                if ( y3 > getInstance().posY + 30 ) y3 = getInstance().posY + 30;
                if ( targetItem == null )
                {
                    for ( int i2 = 0; i2 < GameScreen.items.size(); ++i2 )
                    {
                        final Item item = (Item) GameScreen.items.elementAt( i2 );
                        final int dx2 = Math.abs( getInstance().posX - item.x );
                        final int dy2 = Math.abs( getInstance().posY - item.y );
                        final int dist2 = ( dx2 > dy2 ) ? dx2 : dy2;
                        
                        // Templates 97, 98 and 167 are skipped when this player's elementType is
                        // 4, and 96, 99 and 166 when it is 5. Template 202 never qualifies,
                        // whatever its state or visibility, because of the plain templateId != 202
                        // term. In autoMode, items with dropType 3 are skipped.
                        if ( 
                                ( 
                                        item.templateId != 97 ||
                                        getInstance().elementType != 4
                                ) && 
                                ( 
                                        item.templateId != 96 || 
                                        getInstance().elementType != 5
                                ) && 
                                ( 
                                        item.templateId != 98 || 
                                        getInstance().elementType != 4
                                ) && 
                                ( 
                                        item.templateId != 167 ||
                                        getInstance().elementType != 4
                                ) && 
                                (
                                        item.templateId != 99 || 
                                        getInstance().elementType != 5
                                ) && 
                                ( 
                                        item.templateId != 166 || 
                                        getInstance().elementType != 5
                                ) && 
                                (
                                        item.templateId != 202 || 
                                        item.state != 8 || 
                                        item.isVisible()
                                ) && 
                                ( 
                                        ! GameScreen.autoMode || 
                                        item.dropType != 3
                                ) && 
                                item.templateId != 202 && 
                                x4 <= item.x &&
                                item.x <= x5 &&
                                y2 <= item.y && 
                                item.y <= y3 &&
                                item.state != 0 &&
                                item.state != 1 && 
                                ( 
                                        targetItem == null || 
                                        dist2 < vDistancia[0]
                                ) // prioridade para distancia
                        )
                        {
                            targetItem = item;
                            vDistancia[0] = dist2;
                        }
                    }
                }
                else
                {
                    // Keeping the current item checks only state and position. The template and
                    // dropType filters apply only when a new item is chosen.
                    if ( 
                            targetItem.state != 1 &&
                            targetItem.state != 0 && 
                            x4 <= targetItem.x &&
                            targetItem.x <= x5 && 
                            y2 <= targetItem.y && 
                            targetItem.y <= y3
                    ) // não tentar resetar alvo
                    {
                        clearSelection( 0 );
                        return;
                    }
                    
                    // Reset so the rescan accepts its first match.
                    targetItem = null;
                    for ( int i2 = 0; i2 < GameScreen.items.size(); ++i2 )
                    {
                        final Item item = (Item) GameScreen.items.elementAt( i2 );
                        final int dx2 = Math.abs( getInstance().posX - item.x );
                        final int dy2 = Math.abs( getInstance().posY - item.y );
                        final int dist2 = ( dx2 > dy2 ) ? dx2 : dy2;
                        
                        // Same filter as the first item scan, so a replacement target obeys the
                        // same template, element and dropType rules.
                        if ( 
                                ( 
                                        item.templateId != 97 || 
                                        getInstance().elementType != 4
                                ) && (
                                        item.templateId != 96 || 
                                        getInstance().elementType != 5
                                ) && 
                                ( 
                                        item.templateId != 98 ||
                                        getInstance().elementType != 4
                                ) && 
                                ( 
                                        item.templateId != 167 ||
                                        getInstance().elementType != 4
                                ) && 
                                ( 
                                        item.templateId != 99 || 
                                        getInstance().elementType != 5
                                ) && 
                                ( 
                                        item.templateId != 166 || 
                                        getInstance().elementType != 5
                                ) && 
                                ( 
                                        item.templateId != 202 || 
                                        item.state != 8 || 
                                        item.isVisible()
                                ) && 
                                ( 
                                        ! GameScreen.autoMode || 
                                        item.dropType != 3
                                ) && 
                                item.templateId != 202 && 
                                x4 <= item.x &&
                                item.x <= x5 && 
                                y2 <= item.y &&
                                item.y <= y3 && 
                                item.state != 0 && 
                                item.state != 1 &&
                                ( 
                                        targetItem == null || 
                                        dist2 < vDistancia[0]
                                ) // prioridade para distancia
                        )
                        {
                            targetItem = item;
                            vDistancia[0] = dist2;
                        }
                    }
                }
                
                // Default npc box is ±80 by ±30. Npcs with typeInfo.id 13 use a ±20 by ±10 box
                // instead.
                final int x6 = getInstance().posX - 80;
                final int x7 = getInstance().posX + 80;
                final int y4 = getInstance().posY - 30;
                final int y5 = getInstance().posY + 30;
                int x10 = x6;
                int x11 = x7;
                int y6 = y4;
                int y7 = y5;
                
                // The keep check below must test the current npc against the box of its own type.
                if ( targetNpc != null && targetNpc.typeInfo.id == 13 )
                {
                    x10 = getInstance().posX - 20;
                    x11 = getInstance().posX + 20;
                    y6 = getInstance().posY - 10;
                    y7 = getInstance().posY + 10;
                }
                
                if ( targetNpc == null )
                {
                    for ( int i3 = 0; i3 < GameScreen.npcs.size(); ++i3 )
                    {
                        final Npc npc = (Npc) GameScreen.npcs.elementAt( i3 );
                        
                        // On mapType 1 no npc passes this test, so none is selected in this
                        // branch.
                        if ( npc.state != 15 && MapInfo.mapType != 1 )
                        {
                            final int dx3 = Math.abs( getInstance().posX - npc.x );
                            final int dy3 = Math.abs( getInstance().posY - npc.y );
                            final int dist3 = ( dx3 > dy3 ) ? dx3 : dy3;
                            
                            // Restored for each npc because the previous iteration may have
                            // narrowed the box for a type 13 npc.
                            x10 = x6;
                            x11 = x7;
                            y6 = y4;
                            y7 = y5;
                            
                            if ( npc.typeInfo.id == 13 )
                            {
                                x10 = getInstance().posX - 20;
                                x11 = getInstance().posX + 20;
                                y6 = getInstance().posY - 10;
                                y7 = getInstance().posY + 10;
                            }
                            
                            if ( 
                                    x10 <= npc.x && 
                                    npc.x <= x11 &&
                                    y6 <= npc.y && 
                                    npc.y <= y7 &&
                                    ( 
                                            targetNpc == null || 
                                            dist3 < vDistancia[1]
                                    ) // prioridade para distancia
                            )
                            {
                                // In autoMode with inputMode 1 the loop stops at the first npc in
                                // range without assigning it. The refreshTarget call below only
                                // runs when the options are not enabled.
                                if ( GameScreen.autoMode && GameScreen.inputMode == 1 ) break;
                                targetNpc = npc;
                                vDistancia[1] = dist3;
                            }
                        }
                    }
                }
                else
                {
                    // The box here is the one chosen above for the current npc's type.
                    if ( 
                            x10 <= targetNpc.x && 
                            targetNpc.x <= x11 &&
                            y6 <= targetNpc.y && 
                            targetNpc.y <= y7
                    ) // não tentar resetar alvo
                    {
                        clearSelection( 1 );
                        return;
                    }
                    // Called before the rescan so the current npc is let go even if no replacement
                    // is found.
                    releaseNpc();
                    
                    for ( int i3 = 0; i3 < GameScreen.npcs.size(); ++i3 )
                    {
                        final Npc npc = (Npc) GameScreen.npcs.elementAt( i3 );
                        
                        if ( npc.state != 15 && MapInfo.mapType != 1 )
                        {
                            final int dx3 = Math.abs( getInstance().posX - npc.x );
                            final int dy3 = Math.abs( getInstance().posY - npc.y );
                            final int dist3 = ( dx3 > dy3 ) ? dx3 : dy3;
                            x10 = x6;
                            x11 = x7;
                            y6 = y4;
                            y7 = y5;
                            
                            if ( npc.typeInfo.id == 13 )
                            {
                                x10 = getInstance().posX - 20;
                                x11 = getInstance().posX + 20;
                                y6 = getInstance().posY - 10;
                                y7 = getInstance().posY + 10;
                            }
                            
                            if ( 
                                    x10 <= npc.x && 
                                    npc.x <= x11 &&
                                    y6 <= npc.y && 
                                    npc.y <= y7 &&
                                    ( 
                                            targetNpc == null || 
                                            dist3 < vDistancia[1]
                                    ) // prioridade para distancia
                            )
                            {
                                // Same rule as the first scan: in autoMode with inputMode 1 the
                                // first npc in range ends the loop and is not assigned.
                                if ( GameScreen.autoMode && GameScreen.inputMode == 1 ) break;
                                targetNpc = npc;
                                vDistancia[1] = dist3;
                            }
                        }
                    }
                }
                
                // parceiros dentro do alcance (mesma area usada para os npcs)
                if ( partner == null )
                {
                    // x10..y7 still hold whatever box the npc step left behind. If the last npc
                    // examined had typeInfo.id 13, players are tested against the narrow ±20/±10
                    // box, not ±80/±30.
                    for ( int i4 = 0; i4 < GameScreen.players.size(); ++i4 )
                    {
                        final Player player = (Player) GameScreen.players.elementAt( i4 );
                        // ignoreA and ignoreB are read from this player, not from the candidate.
                        // While either is nonzero, no player can become the partner.
                        if ( 
                        		! player.dead2 && 
                        		( 
                        				player.state != 15 && 
                        				! player.dead &&
                                        player.allyType < -1 && 
                                        ignoreA == 0 && 
                                        ignoreB == 0 && 
                                        player.state != 14 && 
                                        player.state != 5
                        		) )
                        {
                            final int dx4 = Math.abs( getInstance().posX - player.posX );
                            final int dy4 = Math.abs( getInstance().posY - player.posY );
                            final int dist4 = ( dx4 > dy4 ) ? dx4 : dy4;
                            if ( 
                            		x10 <= player.posX && 
                            		player.posX <= x11 && 
                            		y6 <= player.posY &&
                            		player.posY <= y7 && 
                            		( 
                            				partner == null || 
                            				dist4 < vDistancia[2]
                            		) // prioridade para distancia
                            )
                            {
                                partner = player;
                                vDistancia[2] = dist4;
                            }
                        }
                    }
                }
                else
                {
                    // A kept partner must still be in range, not in state 15 and not dead. The
                    // allyType and ignore checks apply only to new candidates.
                    if ( 
                    		x10 <= partner.posX && 
                    		partner.posX <= x11 && 
                    		y6 <= partner.posY && 
                    		partner.posY <= y7 && 
                    		partner.state != 15 && 
                    		! partner.dead
                    )
                    {
                        clearSelection( 2 );
                        return;
                    }
                    partner = null;
                    for ( int i4 = 0; i4 < GameScreen.players.size(); ++i4 )
                    {
                        final Player player = (Player) GameScreen.players.elementAt( i4 );
                        
                        if ( 
                        		! player.dead2 && 
                        		( 
                        				player.state != 15 && 
                        				! player.dead &&
                                        player.allyType < 0 && 
                                        ignoreA == 0 && 
                                        ignoreB == 0 && 
                                        player.state != 14 && 
                                        player.state != 5
                                ) )
                        {
                            final int dx4 = Math.abs( getInstance().posX - player.posX );
                            final int dy4 = Math.abs( getInstance().posY - player.posY );
                            final int dist4 = ( dx4 > dy4 ) ? dx4 : dy4;
                            if ( 
                            		x10 <= player.posX && 
                            		player.posX <= x11 && 
                            		y6 <= player.posY && 
                            		player.posY <= y7 && 
                            		( 
                            				partner == null || 
                            				dist4 < vDistancia[2]
                            		) // prioridade para distancia
                            )
                            {
                                partner = player;
                                vDistancia[2] = dist4;
                            }
                        }
                    }
                }
                
                // Only in autoMode with inputMode 1, the mode in which the npc loops above never
                // assign a target.
                if ( GameScreen.autoMode && GameScreen.inputMode == 1 && ! GameScreen.getOptions().enabled ) 
                {
                	GameScreen.refreshTarget();
                }
            }
            else
            {
                // Same item box without the 10-unit side margin. The template 202, visibility and
                // dropType filters are not applied on these maps.
                final int x14 = getInstance().posX - getInstance().getBlockX();
                final int x15 = getInstance().posX + getInstance().getBlockX();
                final int y10 = getInstance().posY - getInstance().getBlockY() - vPixelexibeItem;
                int y11 = getInstance().posY + getInstance().getBlockY();
                
                // Same cap as above: the bottom edge is never more than 30 below the player.
                if ( y11 > getInstance().posY + 30 ) y11 = getInstance().posY + 30;
                
                if ( targetItem == null )
                {
                    for ( int i5 = 0; i5 < GameScreen.items.size(); ++i5 )
                    {
                        final Item item2 = (Item) GameScreen.items.elementAt( i5 );
                        final int dx5 = Math.abs( getInstance().posX - item2.x );
                        final int dy5 = Math.abs( getInstance().posY - item2.y );
                        final int dist5 = ( dx5 > dy5 ) ? dx5 : dy5;
                        
                        if ( 
                        		( 
                        				item2.templateId != 97 || 
                        				getInstance().elementType != 4
                        		) && 
                        		( 
                        				item2.templateId != 96 ||
                        				getInstance().elementType != 5
                        		) && 
                        		( 
                        				item2.templateId != 98 ||
                        				getInstance().elementType != 4
                        		) && 
                        		( 
                        				item2.templateId != 167 || 
                        				getInstance().elementType != 4
                        		) && 
                        		( 
                        				item2.templateId != 99 ||
                        				getInstance().elementType != 5
                        		) && 
                        		( 
                        				item2.templateId != 166 || 
                        				getInstance().elementType != 5
                        		) && 
                        		x14 <= item2.x && 
                        		item2.x <= x15 && 
                        		y10 <= item2.y && 
                        		item2.y <= y11 && 
                        		item2.state != 0 && 
                        		item2.state != 1 && 
                        		( 
                        				targetItem == null || 
                        				dist5 < vDistancia[0]
                        		) // prioridade para distancia
                        )
                        {
                            targetItem = item2;
                            vDistancia[0] = dist5;
                        }
                    }
                }
                else
                {
                    if ( 
                    		targetItem.state != 1 && 
                    		targetItem.state != 0 && 
                    		x14 <= targetItem.x && 
                    		targetItem.x <= x15 && 
                    		y10 <= targetItem.y && 
                    		targetItem.y <= y11
                    )
                    {
                        clearSelection( 0 );
                        return;
                    }
                    targetItem = null;
                    for ( int i5 = 0; i5 < GameScreen.items.size(); ++i5 )
                    {
                        final Item item2 = (Item) GameScreen.items.elementAt( i5 );
                        final int dx5 = Math.abs( getInstance().posX - item2.x );
                        final int dy5 = Math.abs( getInstance().posY - item2.y );
                        final int dist5 = ( dx5 > dy5 ) ? dx5 : dy5;
                        
                        if ( 
                                ( 
                                        item2.templateId != 97 ||
                                        getInstance().elementType != 4
                                ) && 
                                ( 
                                        item2.templateId != 96 || 
                                        getInstance().elementType != 5
                                ) && 
                                ( 
                                        item2.templateId != 98 || 
                                        getInstance().elementType != 4
                                ) && 
                                ( 
                                        item2.templateId != 167 ||
                                        getInstance().elementType != 4
                                ) && 
                                ( 
                                        item2.templateId != 99 || 
                                        getInstance().elementType != 5
                                ) && 
                                ( 
                                        item2.templateId != 166 ||
                                        getInstance().elementType != 5
                                ) && 
                                x14 <= item2.x && 
                                item2.x <= x15 && 
                                y10 <= item2.y && 
                                item2.y <= y11 && 
                                item2.state != 0 && 
                                item2.state != 1 && 
                                ( 
                                		targetItem == null || 
                                		dist5 < vDistancia[0]
                                ) // prioridade para distancia
                        )
                        {
                            targetItem = item2;
                            vDistancia[0] = dist5;
                        }
                    }
                }
                
                final int x16 = getInstance().posX - 80;
                final int x17 = getInstance().posX + 80;
                final int y12 = getInstance().posY - 30;
                final int y13 = getInstance().posY + 30;
                int x20 = x16;
                int x21 = x17;
                int y14 = y12;
                int y15 = y13;
                if ( targetNpc != null && targetNpc.typeInfo.id == 13 )
                {
                    x20 = getInstance().posX - 20;
                    x21 = getInstance().posX + 20;
                    y14 = getInstance().posY - 10;
                    y15 = getInstance().posY + 10;
                }
                
                if ( targetNpc == null )
                {
                    for ( int i6 = 0; i6 < GameScreen.npcs.size(); ++i6 )
                    {
                        final Npc npc2 = (Npc) GameScreen.npcs.elementAt( i6 );
                        // Unlike the other branch, mapType is not checked, so npcs are selectable
                        // on any map that reaches here.
                        if ( npc2.state != 15 )
                        {
                            final int dx6 = Math.abs( getInstance().posX - npc2.x );
                            final int dy6 = Math.abs( getInstance().posY - npc2.y );
                            final int dist6 = ( dx6 > dy6 ) ? dx6 : dy6;
                            
                            // Recomputed for each npc because a type 13 npc on the previous
                            // iteration narrows the box.
                            x20 = getInstance().posX - 80;
                            x21 = getInstance().posX + 80;
                            y14 = getInstance().posY - 30;
                            y15 = getInstance().posY + 30;
                            
                            if ( npc2.typeInfo.id == 13 )
                            {
                                x20 = getInstance().posX - 20;
                                x21 = getInstance().posX + 20;
                                y14 = getInstance().posY - 10;
                                y15 = getInstance().posY + 10;
                            }
                            
                            if ( 
                            		x20 <= npc2.x && 
                            		npc2.x <= x21 && 
                            		y14 <= npc2.y &&
                            		npc2.y <= y15 && 
                            		( 
                            				targetNpc == null ||
                            				dist6 < vDistancia[1]
                            		) // prioridade para distancia
                            )
                            {
                                // In autoMode with inputMode 1 the first npc in range ends the
                                // loop and is not assigned.
                                if ( GameScreen.autoMode && GameScreen.inputMode == 1 ) break;
                                targetNpc = npc2;
                                vDistancia[1] = dist6;
                            }
                        }
                    }
                }
                else
                {
                    if ( 
                            x20 <= targetNpc.x && 
                            targetNpc.x <= x21 &&
                            y14 <= targetNpc.y && 
                            targetNpc.y <= y15
                    ) // não tentar resetar alvo
                    {
                        clearSelection( 1 );
                        return;
                    }
                    releaseNpc();
                    
                    for ( int i6 = 0; i6 < GameScreen.npcs.size(); ++i6 )
                    {
                        final Npc npc2 = (Npc) GameScreen.npcs.elementAt( i6 );
                        if ( npc2.state != 15 )
                        {
                            final int dx6 = Math.abs( getInstance().posX - npc2.x );
                            final int dy6 = Math.abs( getInstance().posY - npc2.y );
                            final int dist6 = ( dx6 > dy6 ) ? dx6 : dy6;
                            
                            x20 = getInstance().posX - 80;
                            x21 = getInstance().posX + 80;
                            y14 = getInstance().posY - 30;
                            y15 = getInstance().posY + 30;
                            
                            if ( npc2.typeInfo.id == 13 )
                            {
                                x20 = getInstance().posX - 20;
                                x21 = getInstance().posX + 20;
                                y14 = getInstance().posY - 10;
                                y15 = getInstance().posY + 10;
                            }
                            
                            if ( 
                                    x20 <= npc2.x && 
                                    npc2.x <= x21 &&
                                    y14 <= npc2.y && 
                                    npc2.y <= y15 &&
                                    ( 
                                            targetNpc == null || 
                                            dist6 < vDistancia[1]
                                    ) // prioridade para distancia
                            )
                            {
                                // Same early exit as the first scan, again without assigning the
                                // npc.
                                if ( GameScreen.autoMode && GameScreen.inputMode == 1 ) break;
                                targetNpc = npc2;
                                vDistancia[1] = dist6;
                            }
                        }
                    }
                }
                
                // Players use their own ±40 by ±30 box here, independent of the npc box.
                final int x22 = getInstance().posX - 40;
                final int x23 = getInstance().posX + 40;
                final int y16 = getInstance().posY - 30;
                final int y17 = getInstance().posY + 30;
                
                if ( partner == null )
                {
                    for ( int i7 = 0; i7 < GameScreen.players.size(); ++i7 )
                    {
                        final Player player2 = (Player) GameScreen.players.elementAt( i7 );
                        
                        // On maps other than 111, a candidate needs an elementType different from
                        // instance's and a state other than 14 or 5. On map 111, jobs other than
                        // index 6 need the same: a different element and a state other than 14 or
                        // 5.
                        if ( 
                        		! player2.dead2 && 
                        		( 
                        				MapInfo.mapId != 111
                        				? ( 
                        						player2.state != 15 &&
                        						! player2.dead && 
                        						player2.elementType != instance.elementType && 
                        						ignoreA == 0 && 
                        						ignoreB == 0 && 
                        						player2.state != 14 && 
                        						player2.state != 5 
                                        )
                                        : ( 
                                        		player2.state != 15 && 
                                        		! player2.dead && 
                                        		ignoreA == 0 && 
                                        		ignoreB == 0 && 
                                                ( 
                                                		( 
                                                				instance.job.index == 6 && 
                                                				( 
                                                						( 
                                                								instance.elementType == player2.elementType && 
                                                								( 
                                                										player2.state == 14 && 
                                                										player2.state == 5
                                                								) 
                                                						) || 
                                                						( 
                                                								instance.elementType != player2.elementType && 
                                                								( 
                                                										player2.state != 14 && 
                                                										player2.state != 5
                                                								) 
                                                						) 
                                                				) 
                                                		) || 
                                                		( 
                                                				( 
                                                						instance.job.index != 6 && 
                                                						instance.elementType != player2.elementType && 
                                                						( 
                                                								player2.state != 14 && 
                                                								player2.state != 5
                                                						) 
                                                                )
                                                        )
                                                ) 
                                         )
                        		) 
                        		)
                        {
                            final int dx7 = Math.abs( getInstance().posX - player2.posX );
                            final int dy7 = Math.abs( getInstance().posY - player2.posY );
                            final int dist7 = ( dx7 > dy7 ) ? dx7 : dy7;
                            
                            if ( 
                            		x22 <= player2.posX && 
                            		player2.posX <= x23 && 
                            		y16 <= player2.posY &&
                            		player2.posY <= y17 && 
                            		( 
                            				partner == null || 
                            				dist7 < vDistancia[2]
                            		) // prioridade para distancia
                            )
                            {
                                partner = player2;
                                vDistancia[2] = dist7;
                            }
                        }
                    }
                }
                else
                {
                    // A kept partner here must also be outside states 14 and 5, unlike the keep
                    // check on the other map branch.
                    if ( 
                            x22 <= partner.posX &&
                            partner.posX <= x23 &&
                            y16 <= partner.posY && 
                            partner.posY <= y17 && 
                            partner.state != 15 && 
                            ! partner.dead && 
                            partner.state != 14 && 
                            partner.state != 5
                    )
                    {
                        clearSelection( 2 );
                        return;
                    }
                    // Cleared so the rescan accepts its first match.
                    partner = null;
                    
                    for ( int i7 = 0; i7 < GameScreen.players.size(); ++i7 )
                    {
                        final Player player2 = (Player) GameScreen.players.elementAt( i7 );
                        if ( 
                        		! player2.dead2 && 
                        		( 
                        				MapInfo.mapId != 111
                        				? ( 
                        						player2.state != 15 &&
                                                ! player2.dead && 
                                                player2.elementType != instance.elementType && 
                                                ignoreA == 0 && 
                                                ignoreB == 0 && 
                                                player2.state != 14 && 
                                                player2.state != 5 
                                       )
                                       : ( 
                                    		   player2.state != 15 && 
                                    		   ! player2.dead && 
                                    		   ignoreA == 0 && 
                                    		   ignoreB == 0 && 
                                               ( 
                                            		   ( 
                                            				   instance.job.index == 6 && 
                                            				   ( 
                                            						   ( 
                                            								   instance.elementType == player2.elementType && 
                                            								   ( 
                                            										   player2.state == 14 && 
                                            										   player2.state == 5
                                            								   ) 
                                            							) || 
                                            								( 
                                            										instance.elementType != player2.elementType && 
                                            										( 
                                            												player2.state != 14 && 
                                            												player2.state != 5
                                            										) 
                                                                    ) 
                                            				   ) 
                                            		    ) || 
                                            		    ( 
                                            		    		instance.job.index != 6 && 
                                            		    		instance.elementType != player2.elementType && 
                                            		    		( 
                                            		    				player2.state != 14 && 
                                            		    				player2.state != 5
                                            		    		) 
                                                		)
                                               ) 
                                       )
                        		) 
                        		)
                        {
                            final int dx7 = Math.abs( getInstance().posX - player2.posX );
                            final int dy7 = Math.abs( getInstance().posY - player2.posY );
                            final int dist7 = ( dx7 > dy7 ) ? dx7 : dy7;
                            if ( 
                            		x22 <= player2.posX && 
                            		player2.posX <= x23 && 
                            		y16 <= player2.posY && 
                            		player2.posY <= y17 && 
                            		( 
                            				partner == null || 
                            				dist7 < vDistancia[2]
                            		) // prioridade para distancia
                            )
                            {
                                partner = player2;
                                vDistancia[2] = dist7;
                            }
                        }
                    }
                }
            }
            
            // index of the category with the smallest distance found, or -1
            int vDistanciaResumida = -1;
            // Picks the category with the smallest recorded distance, ignoring -1 slots. Ties keep
            // the lower index, so the order of preference is item, npc, player, action. For
            // example {-1, 50, 20, 20} gives 2. If all four stay -1, -1 is passed on.
            for ( int i8 = 0; i8 < 4; ++i8 )
            {
                if ( vDistanciaResumida == -1 )
                {
                    if ( vDistancia[i8] != -1 ) vDistanciaResumida = i8;
                }
                else
                {
                    if ( vDistancia[i8] < vDistancia[vDistanciaResumida] && vDistancia[i8] != -1 )
                    {
                        vDistanciaResumida = i8;
                    }
                }
            }
            
            // Reached only when no branch above returned early. Each early return hands
            // clearSelection its own category index instead of the nearest one.
            clearSelection( vDistanciaResumida );
        }
    }

}
