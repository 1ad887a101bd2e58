/*
 * Automates a multi-stage quest, one short burst of game actions per call to execute. execute
 * stops the runner once player.count reaches 9 and deactivates the task when hitpoints are zero or
 * below. When there is no quest view, or its stepIndex has reached the last step, execute travels
 * to the task map and picks option 0 at the task NPC. Otherwise runStep switches on player.count
 * as the stage and player.view.stepIndex as the sub-step, then opens NPC menus, selects options,
 * uses the first inventory item, travels or starts a hunt. Progress relies on repeated calls, with
 * the game updating count and stepIndex between them.
 */
package game;

public class AutoQuest10 extends AutoTask {
    public AutoQuest10() {
        super.reset();
    }
    
    /**
     * runStep handles stages 0 to 8 only, so a count of 9 or more means there is no stage left to
     * act on.
     */
    public boolean isDone(Player player) {
        if (player.count >= 9) return true;
        return false;
    }
    
    /**
     * A count outside 0 to 8, or a stepIndex with no matching branch in its stage, performs
     * nothing on this call.
     */
    public void runStep(Player player, byte mapID, byte npcIdx) {
        try {
            switch(player.count) {
                case 0:
                    // Scans the NPC's description rows and opens the first one whose first column
                    // equals "Nói chuyện", passing that row index to openNpcMenu. If no row
                    // matches, nothing is opened. The inner break leaves only the for loop, and
                    // the case's own break then leaves the switch.
                    NpcTemplate def = NpcTemplates.defs[npcIdx];
                    for (int i = 0; i < def.descriptions.length; i++) {
                        {
                            if (def.descriptions[i][0].equals("Nói chuyện")) {
                                GameActions.openNpcMenu(npcIdx, i, 0);
                                GameScreen.closeDialogs();
                                break;
                            }
                        }
                    }
                    break;
                case 1:
                    // Only step 0 opens the NPC menu first. Steps 1 to 4 call selectMenu directly
                    // with the option index fixed for that sub-step.
                    if (player.view.stepIndex == 0) {
                        GameActions.openNpcMenu(npcIdx, 0, 0);
                        GameService.getInstance().selectMenu(npcIdx, 1);
                        GameScreen.closeDialogs();
                    } else if (player.view.stepIndex == 1) {
                        GameService.getInstance().selectMenu(npcIdx, 0);
                        GameScreen.closeDialogs();
                    } else if (player.view.stepIndex == 2) {
                        GameService.getInstance().selectMenu(npcIdx, 1);
                        GameScreen.closeDialogs();
                    } else if (player.view.stepIndex == 3) {
                        GameService.getInstance().selectMenu(npcIdx, 2);
                        GameScreen.closeDialogs();
                    } else if (player.view.stepIndex == 4) {
                        GameService.getInstance().selectMenu(npcIdx, 0);
                        GameScreen.closeDialogs();
                    }
                    break;
                case 2:
                    if (player.view.stepIndex == 0) {
                        // Slot 0 is used only when it holds an item, and dialogs are closed either
                        // way.
                        if (player.inventory[0] != null) {
                            GameService.getInstance().useItem(0);
                        }
                        GameScreen.closeDialogs();
                    } else if (player.view.stepIndex == 1) {
                        // The hunt starts only once the current map is 22. Otherwise this call
                        // travels there, and a later call after arrival starts the hunt. The same
                        // map-check pattern repeats in every hunting step below.
                        if (MapInfo.mapId == 22) {
                            // Passes -1 as the target item here, unlike the hunts in stages 4 and
                            // 5 that pass 209, 210 or 211.
                            setTargetItem(-1);
                            startHunt(0, 1);
                        } else
                            moveToMap(22, -1, -1, -1);
                    }
                    break;
                case 3:
                    if (player.view.stepIndex == 0) {
                        // Blocks the calling thread for two seconds before opening NPC 4's menu
                        // and sending command 9, 0, 3. An interruption during the sleep is
                        // rethrown by the catch at the end.
                        Thread.sleep(2000);
                        GameActions.openNpcMenu(4, 0, 0);
                        GameService.getInstance().sendCommand(9, 0, 3);
                        GameScreen.closeDialogs();
                    } else if (player.view.stepIndex == 1) {
                        if (player.inventory[0] != null) {
                            GameService.getInstance().useItem(0);
                        }
                        GameScreen.closeDialogs();
                    } else if (player.view.stepIndex == 2) {
                        if (MapInfo.mapId == 23) {
                            setTargetItem(-1);
                            startHunt(1, 1);
                        } else
                            moveToMap(23, -1, -1, -1);
                    } else if (player.view.stepIndex == 3) {
                        if (MapInfo.mapId == 23) {
                            setTargetItem(-1);
                            startHunt(2, 1);
                        } else
                            moveToMap(23, -1, -1, -1);
                    }
                    break;
                case 4:
                    if (player.view.stepIndex == 0) {
                        if (MapInfo.mapId == 21) {
                            setTargetItem(-1);
                            startHunt(-1, 1);
                        } else
                            moveToMap(21, -1, -1, -1);
                    } else if (player.view.stepIndex == 1) {
                        if (MapInfo.mapId == 21) {
                            setTargetItem(209);
                            startHunt(3, 1);
                        } else
                            moveToMap(21, -1, -1, -1);
                    } else if (player.view.stepIndex == 2) {
                        if (MapInfo.mapId == 23) {
                            setTargetItem(210);
                            startHunt(4, 1);
                        } else
                            moveToMap(23, -1, -1, -1);
                    }
                    break;
                case 5:
                    if (player.view.stepIndex == 0) {
                        if (MapInfo.mapId == 20) {
                            setTargetItem(-1);
                            startHunt(3, 1);
                        } else
                            moveToMap(20, -1, -1, -1);
                    } else if (player.view.stepIndex == 1) {
                        if (MapInfo.mapId == 20) {
                            setTargetItem(211);
                            startHunt(54, 1);
                        } else
                            moveToMap(20, -1, -1, -1);
                    }
                    break;
                case 6:
                    if (player.view.stepIndex == 0) {
                        if (MapInfo.mapId == 26) {
                            setTargetItem(-1);
                            startHunt(-1, 1);
                        } else
                            moveToMap(26, -1, -1, -1);
                    } else if (player.view.stepIndex == 1) {
                        // Steps 1 to 3 of stage 6 only travel, to maps 2, 71 and 26 in turn, each
                        // followed by a 500 ms pause. They pass -2 as the second argument, where
                        // the hunting steps pass -1.
                        moveToMap(2, -2, -1, -1);
                        Thread.sleep(500);
                    } else if (player.view.stepIndex == 2) {
                        moveToMap(71, -2, -1, -1);
                        Thread.sleep(500);
                    } else if (player.view.stepIndex == 3) {
                        moveToMap(26, -2, -1, -1);
                        Thread.sleep(500);
                    }
                    break;
                case 7:
                    if (player.view.stepIndex == 0) {
                        if (MapInfo.mapId == 71) {
                            setTargetItem(-1);
                            startHunt(-1, 1);
                        } else
                            moveToMap(71, -1, -1, -1);
                    } else if (player.view.stepIndex == 1) {
                        // Travels to the task map before opening the menu. Steps 2 to 15 then
                        // select options by index without travelling, and only steps 6 and 11
                        // reopen the menu before selecting.
                        moveToMap(mapID, -2, -1, -1);
                        GameActions.openNpcMenu(npcIdx, 0, 0);
                        GameService.getInstance().selectMenu(npcIdx, 1);
                        GameScreen.closeDialogs();
                    } else if (player.view.stepIndex == 2) {
                        GameService.getInstance().selectMenu(npcIdx, 0);
                        GameScreen.closeDialogs();
                    } else if (player.view.stepIndex == 3) {
                        GameService.getInstance().selectMenu(npcIdx, 1);
                        GameScreen.closeDialogs();
                    } else if (player.view.stepIndex == 4) {
                        GameService.getInstance().selectMenu(npcIdx, 1);
                        GameScreen.closeDialogs();
                    } else if (player.view.stepIndex == 5) {
                        GameService.getInstance().selectMenu(npcIdx, 2);
                        GameScreen.closeDialogs();
                    } else if (player.view.stepIndex == 6) {
                        GameActions.openNpcMenu(npcIdx, 0, 0);
                        GameService.getInstance().selectMenu(npcIdx, 2);
                        GameScreen.closeDialogs();
                    } else if (player.view.stepIndex == 7) {
                        GameService.getInstance().selectMenu(npcIdx, 0);
                        GameScreen.closeDialogs();
                    } else if (player.view.stepIndex == 8) {
                        GameService.getInstance().selectMenu(npcIdx, 2);
                        GameScreen.closeDialogs();
                    } else if (player.view.stepIndex == 9) {
                        GameService.getInstance().selectMenu(npcIdx, 2);
                        GameScreen.closeDialogs();
                    } else if (player.view.stepIndex == 10) {
                        GameService.getInstance().selectMenu(npcIdx, 1);
                        GameScreen.closeDialogs();
                    } else if (player.view.stepIndex == 11) {
                        GameActions.openNpcMenu(npcIdx, 0, 0);
                        GameService.getInstance().selectMenu(npcIdx, 0);
                        GameScreen.closeDialogs();
                    } else if (player.view.stepIndex == 12) {
                        GameService.getInstance().selectMenu(npcIdx, 1);
                        GameScreen.closeDialogs();
                    } else if (player.view.stepIndex == 13) {
                        GameService.getInstance().selectMenu(npcIdx, 2);
                        GameScreen.closeDialogs();
                    } else if (player.view.stepIndex == 14) {
                        GameService.getInstance().selectMenu(npcIdx, 2);
                        GameScreen.closeDialogs();
                    } else if (player.view.stepIndex == 15) {
                        GameService.getInstance().selectMenu(npcIdx, 1);
                        GameScreen.closeDialogs();
                    }
                    break;
                case 8:
                    // Any stepIndex other than 0 takes the else branch: it travels to the task
                    // map, walks to the NPC and opens its "Nói chuyện" row, sleeping one second
                    // after a match.
                    if (player.view.stepIndex == 0) {
                        if (MapInfo.mapId == 26) {
                            setTargetItem(-1);
                            startHunt(-1, 1);
                        } else
                            moveToMap(26, -1, -1, -1);
                    } else {
                        moveToMap(mapID, -2, -1, -1);
                        GameActions.goToNpc(npcIdx);
                        NpcTemplate def2 = NpcTemplates.defs[npcIdx];
                    for (int i = 0; i < def2.descriptions.length; i++) {
                        {
                            if (def2.descriptions[i][0].equals("Nói chuyện")) {
                                GameActions.openNpcMenu(npcIdx, i, 0);
                                GameScreen.closeDialogs();
                                Thread.sleep(1000);
                                break;
                            }
                        }
                    }
                    }
                    break;
            }
        } catch(Throwable e) {
            // Every throwable, including InterruptedException from the sleeps, passes unchanged
            // through rethrow, so runStep declares no checked exception.
            throw rethrow(e);
        }
    }

    
    /**
     * The order of checks matters. Completion is tested first, and both view checks come before
     * runStep, because runStep reads player.view.stepIndex without a null check.
     */
    public final void execute() {
        Player player = Player.getInstance();
        
        if (isDone(player)) {
            GameActions.showMessage("Xong!");
            AutoRunner.stop();
            return;
        }
        
        byte mapID = GameActions.getTaskMapId();
        byte npcIdx = GameActions.getTaskNpcId();
        // With zero or negative hitpoints the task switches itself off instead of acting, even in
        // mid-stage.
        if (Player.getInstance().currentHitpoints<=0) {
            setActive(false); 
            return;
        } 
        // With no quest view yet, the first call only travels when off the task map. A later call
        // on the right map opens the NPC menu, picks option 0 and sets actionState to -1.
        if (player.view == null) {
            if(MapInfo.mapId != mapID) {
                super.moveToMap(mapID, -2, -1,-1);
                return;
            }
            GameActions.openNpcMenu(npcIdx, 0, 0);
            GameService.getInstance().selectMenu(npcIdx, 0);
            GameScreen.closeDialogs();
            actionState=-1;
            return;
        }
        // For example, with a steps array of length 5, stepIndex 4 lands here, so the last step is
        // never passed to runStep. The NPC is visited with option 0 instead.
        if (player.view.stepIndex >= player.view.steps.length - 1) {
            if(MapInfo.mapId != mapID) {
                super.moveToMap(mapID, -2, -1,-1);
                return;
            }
            GameActions.openNpcMenu(npcIdx, 0, 0);
            GameService.getInstance().selectMenu(npcIdx, 0);
            GameScreen.closeDialogs();
            actionState=-1;
            return;
        }
        runStep(player, mapID, npcIdx);
    }
    
    public String toString() {
        return "Auto Nhiệm Vụ 10";
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates as it is.
        // The RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
