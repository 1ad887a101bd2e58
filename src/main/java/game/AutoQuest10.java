/*
 * Runs a scripted quest for the Actor singleton one action per call, choosing it from taskId and
 * the sub-step currentQuest.index. update handles end, death, a missing quest and the final
 * sub-step itself, and passes every other case to runStep. runStep travels between maps via
 * goToMap, answers NPC menus through GameScreen and Service, uses bag slot 0, or sets a target and
 * calls hunt. Nothing here changes taskId or currentQuest.index, so each call repeats the current
 * action until game state moves them on. TileMap.mapId decides on most branches whether to act or
 * travel.
 */
package game;

/**
 * Drives one quest through steps 0 to 8 of taskId. Each step is split by the sub-step in
 * currentQuest.index. update is called once per turn.
 */
public class AutoQuest10 extends AutoTask {

    public AutoQuest10() {
        // Resets inherited state before the first update.
        this.reset();
    }

    public AutoQuest10(int kind) {
        // Passes kind to the AutoTask constructor, then resets, as the no-argument form does.
        super(kind);
        this.reset();
    }

    public boolean isFinished(Actor mainChar) {
        // Any taskId of 9 or more ends the task; runStep only handles 0 to 8.
        if (mainChar.taskId >= 9) {
            return true;
        }
        return false;
    }

    /**
     * npcTypeId holds the map id from getQuestMapId and is only used as a goToMap destination;
     * npcIndex indexes Npc.types and names the NPC for menu calls. At most one action runs per
     * call, and an unlisted taskId or sub-step does nothing.
     */
    public void runStep(Actor mainChar, byte npcTypeId, byte npcIndex) {
        try {
            switch (mainChar.taskId) {
                case 0: {
                    // npcIndex is used directly as the index into Npc.types.
                    byte i = npcIndex;
                    // An npcIndex outside Npc.types throws ArrayIndexOutOfBoundsException, which
                    // the catch below does not handle, so it leaves runStep.
                    NpcType npcInfo = Npc.types[i];
                    // Opens the first frame row whose first column is the talk entry. For example,
                    // a match at j = 1 sends selectMenu(i, 1, 0) once and stops. With no match,
                    // nothing is sent.
                    for (int j = 0; j < npcInfo.frames.length; j++) {
                        if (npcInfo.frames[j][0].equals("Nói chuyện")) {
                            GameScreen.selectMenu(i, j, 0);
                            WaitSignals.waitForLogin();
                            break;
                        }
                    }
                    break;
                }
                case 1:
                    // Sub-steps 0 to 4 confirm options 1, 0, 1, 2, 0. Only sub-step 0 opens menu 0
                    // first; the rest answer the menu that is already open.
                    if (mainChar.currentQuest.index == 0) {
                        GameScreen.selectMenu(npcIndex, 0, 0);
                        Service.getInstance().confirmMenu(npcIndex, 1);
                        WaitSignals.waitForLogin();
                    } else if (mainChar.currentQuest.index == 1) {
                        Service.getInstance().confirmMenu(npcIndex, 0);
                        WaitSignals.waitForLogin();
                    } else if (mainChar.currentQuest.index == 2) {
                        Service.getInstance().confirmMenu(npcIndex, 1);
                        WaitSignals.waitForLogin();
                    } else if (mainChar.currentQuest.index == 3) {
                        Service.getInstance().confirmMenu(npcIndex, 2);
                        WaitSignals.waitForLogin();
                    } else if (mainChar.currentQuest.index == 4) {
                        Service.getInstance().confirmMenu(npcIndex, 0);
                        WaitSignals.waitForLogin();
                    }
                    break;
                case 2:
                    if (mainChar.currentQuest.index == 0) {
                        // An empty slot 0 skips useItem, but the wait still runs.
                        if (mainChar.bag[0] != null) {
                            Service.getInstance().useItem(0);
                        }
                        WaitSignals.waitForLogin();
                    } else if (mainChar.currentQuest.index == 1) {
                        // On map 22 it clears the target and calls hunt(0, 1). Elsewhere each call
                        // asks for travel to 22 again.
                        if (TileMap.mapId == 22) {
                            setTarget(-1);
                            hunt(0, 1);
                            return;
                        } else {
                            goToMap(22, -1, -1, -1);
                        }
                    }
                    break;
                case 3:
                    if (mainChar.currentQuest.index == 0) {
                        // Sleeps two seconds, then opens menu 0 of the fixed NPC index 4 and sends
                        // action (9, 0, 3). This NPC is not npcIndex.
                        Thread.sleep(2000);
                        GameScreen.selectMenu(4, 0, 0);
                        Service.getInstance().sendAction(9, 0, 3);
                        WaitSignals.waitForLogin();
                    } else if (mainChar.currentQuest.index == 1) {
                        if (mainChar.bag[0] != null) {
                            Service.getInstance().useItem(0);
                        }
                        WaitSignals.waitForLogin();
                    } else if (mainChar.currentQuest.index == 2) {
                        // With no return here the break is reached, which ends runStep the same
                        // way. Sub-step 3 below repeats this on map 23 with hunt(2, 1) instead of
                        // hunt(1, 1).
                        if (TileMap.mapId == 23) {
                            setTarget(-1);
                            hunt(1, 1);
                        } else {
                            goToMap(23, -1, -1, -1);
                        }
                    } else if (mainChar.currentQuest.index == 3) {
                        if (TileMap.mapId == 23) {
                            setTarget(-1);
                            hunt(2, 1);
                        } else {
                            goToMap(23, -1, -1, -1);
                        }
                    }
                    break;
                case 4:
                    if (mainChar.currentQuest.index == 0) {
                        // A first argument of -1 to hunt is also used in taskId 6, 7 and 8 on
                        // arrival.
                        if (TileMap.mapId == 21) {
                            setTarget(-1);
                            hunt(-1, 1);
                            return;
                        } else {
                            goToMap(21, -1, -1, -1);
                        }
                    } else if (mainChar.currentQuest.index == 1) {
                        if (TileMap.mapId == 21) {
                            // Sub-step 1 sets target 209 on map 21 before hunt(3, 1); sub-step 2
                            // sets 210 on map 23 before hunt(4, 1).
                            setTarget(209);
                            hunt(3, 1);
                            return;
                        } else {
                            goToMap(21, -1, -1, -1);
                        }
                    } else if (mainChar.currentQuest.index == 2) {
                        if (TileMap.mapId == 23) {
                            setTarget(210);
                            hunt(4, 1);
                            return;
                        } else {
                            goToMap(23, -1, -1, -1);
                        }
                    }
                    break;
                case 5:
                    if (mainChar.currentQuest.index == 0) {
                        // Sub-step 0 on map 20 clears the target and hunts with 3; sub-step 1 on
                        // the same map sets target 211 and hunts with 54.
                        if (TileMap.mapId == 20) {
                            setTarget(-1);
                            hunt(3, 1);
                            return;
                        } else {
                            goToMap(20, -1, -1, -1);
                        }
                    } else if (mainChar.currentQuest.index == 1) {
                        if (TileMap.mapId == 20) {
                            setTarget(211);
                            hunt(54, 1);
                            return;
                        } else {
                            goToMap(20, -1, -1, -1);
                        }
                    }
                    break;
                case 6:
                    if (mainChar.currentQuest.index == 0) {
                        if (TileMap.mapId == 26) {
                            setTarget(-1);
                            hunt(-1, 1);
                            return;
                        } else {
                            goToMap(26, -1, -1, -1);
                        }
                    } else if (mainChar.currentQuest.index == 1) {
                        // Sub-steps 1 to 3 go to maps 2, 71 and 26 in turn with -2 as the second
                        // argument, each followed by a 500 ms sleep.
                        super.goToMap(2, -2, -1, -1);
                        Thread.sleep(500);
                    } else if (mainChar.currentQuest.index == 2) {
                        super.goToMap(71, -2, -1, -1);
                        Thread.sleep(500);
                    } else if (mainChar.currentQuest.index == 3) {
                        super.goToMap(26, -2, -1, -1);
                        Thread.sleep(500);
                    }
                    break;
                case 7:
                    if (mainChar.currentQuest.index == 0) {
                        if (TileMap.mapId == 71) {
                            setTarget(-1);
                            hunt(-1, 1);
                            return;
                        } else {
                            goToMap(71, -1, -1, -1);
                        }
                    } else if (mainChar.currentQuest.index == 1) {
                        // After travel to the quest map, this opens the NPC menu and confirms
                        // option 1. Sub-steps 2 to 15 then confirm 0, 1, 1, 2, 2, 0, 2, 2, 1, 0,
                        // 1, 2, 2, 1.
                        super.goToMap(npcTypeId, -2, -1, -1);
                        GameScreen.selectMenu(npcIndex, 0, 0);
                        Service.getInstance().confirmMenu(npcIndex, 1);
                        WaitSignals.waitForLogin();
                    } else if (mainChar.currentQuest.index == 2) {
                        Service.getInstance().confirmMenu(npcIndex, 0);
                        WaitSignals.waitForLogin();
                    } else if (mainChar.currentQuest.index == 3) {
                        Service.getInstance().confirmMenu(npcIndex, 1);
                        WaitSignals.waitForLogin();
                    } else if (mainChar.currentQuest.index == 4) {
                        Service.getInstance().confirmMenu(npcIndex, 1);
                        WaitSignals.waitForLogin();
                    } else if (mainChar.currentQuest.index == 5) {
                        Service.getInstance().confirmMenu(npcIndex, 2);
                        WaitSignals.waitForLogin();
                    } else if (mainChar.currentQuest.index == 6) {
                        // Sub-steps 6 and 11 are the only ones after 1 that open menu 0 again
                        // before confirming.
                        GameScreen.selectMenu(npcIndex, 0, 0);
                        Service.getInstance().confirmMenu(npcIndex, 2);
                        WaitSignals.waitForLogin();
                    } else if (mainChar.currentQuest.index == 7) {
                        Service.getInstance().confirmMenu(npcIndex, 0);
                        WaitSignals.waitForLogin();
                    } else if (mainChar.currentQuest.index == 8) {
                        Service.getInstance().confirmMenu(npcIndex, 2);
                        WaitSignals.waitForLogin();
                    } else if (mainChar.currentQuest.index == 9) {
                        Service.getInstance().confirmMenu(npcIndex, 2);
                        WaitSignals.waitForLogin();
                    } else if (mainChar.currentQuest.index == 10) {
                        Service.getInstance().confirmMenu(npcIndex, 1);
                        WaitSignals.waitForLogin();
                    } else if (mainChar.currentQuest.index == 11) {
                        GameScreen.selectMenu(npcIndex, 0, 0);
                        Service.getInstance().confirmMenu(npcIndex, 0);
                        WaitSignals.waitForLogin();
                    } else if (mainChar.currentQuest.index == 12) {
                        Service.getInstance().confirmMenu(npcIndex, 1);
                        WaitSignals.waitForLogin();
                    } else if (mainChar.currentQuest.index == 13) {
                        Service.getInstance().confirmMenu(npcIndex, 2);
                        WaitSignals.waitForLogin();
                    } else if (mainChar.currentQuest.index == 14) {
                        Service.getInstance().confirmMenu(npcIndex, 2);
                        WaitSignals.waitForLogin();
                    } else if (mainChar.currentQuest.index == 15) {
                        Service.getInstance().confirmMenu(npcIndex, 1);
                        WaitSignals.waitForLogin();
                    }
                    break;
                case 8:
                    // On map 26 sub-step 0 calls hunt(-1, 1). Every later sub-step takes the else
                    // branch.
                    if (mainChar.currentQuest.index == 0) {
                        if (TileMap.mapId == 26) {
                            setTarget(-1);
                            hunt(-1, 1);
                            return;
                        } else {
                            goToMap(26, -1, -1, -1);
                        }
                    } else {
                        // Travels to the quest map, opens the NPC, and talks through the same row
                        // search as taskId 0. The extra one-second sleep follows the wait.
                        super.goToMap(npcTypeId, -2, -1, -1);
                        GameScreen.openNpc(npcIndex);
                        NpcType npcInfo = Npc.types[npcIndex];
                        for (int j = 0; j < npcInfo.frames.length; j++) {
                            if (npcInfo.frames[j][0].equals("Nói chuyện")) {
                                GameScreen.selectMenu(npcIndex, j, 0);
                                WaitSignals.waitForLogin();
                                Thread.sleep(1000);
                                break;
                            }
                        }
                    }
                    break;
            }
        } catch (InterruptedException e) {
            throw sneakyThrow(e);
        }

    }

    public final void update() {
        // The same Actor instance serves the finished check and the quest checks below.
        Actor mainChar = Actor.getInstance();
        if (isFinished(mainChar)) {
            // Shows a message and stops the task manager, so no more steps run.
            Ticker.show("Xong!");
            TaskManager.stop();
            return;
        }
        // Both values are read before the death check, so they are fetched even on a call that
        // only revives.
        byte npcTypeId = GameScreen.getQuestMapId();
        byte npcIndex = GameScreen.getQuestNpcIndex();
        if (Actor.getInstance().hp <= 0) {
            // At hp zero or below the call only revives, and the quest picks up on a later call.
            revive();
            return;
        }
        if (mainChar.currentQuest == null) {
            // With no current quest, being on the quest map opens the NPC's first entry and
            // confirms option 0; otherwise it travels there with -2. Clearing targetId stops an
            // old hunt target from carrying over.
            if (TileMap.mapId == npcTypeId) {
                GameScreen.selectMenu(npcIndex, 0, 0);
                Service.getInstance().confirmMenu(npcIndex, 0);
                WaitSignals.waitForLogin();
                targetId = -1;
            } else {
                super.goToMap(npcTypeId, -2, -1, -1);
            }
            return;
        } else if (mainChar.currentQuest.index >= mainChar.currentQuest.steps.length - 1) {
            if (TileMap.mapId == npcTypeId) {
                GameScreen.selectMenu(npcIndex, 0, 0);
                Service.getInstance().confirmMenu(npcIndex, 0);
                WaitSignals.waitForLogin();
                targetId = -1;
            } else {
                super.goToMap(npcTypeId, -2, -1, -1);
            }
            return;
        }
        // Reached only with a quest whose index is below its last step.
        this.runStep(mainChar, npcTypeId, npcIndex);
    }

    public String toString() {
        // The name shown for this task.
        return "Auto Nhiệm Vụ 10";
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased unchecked cast lets a checked exception be thrown without a throws clause.
        // The method never returns, so its return type only serves the throw at the call site.
        throw (T) thrown;
    }

}
