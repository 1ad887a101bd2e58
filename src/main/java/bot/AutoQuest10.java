package bot;

/**
 * Drives one quest through steps 0 to 8 of mpBarStep. Each step is split by the sub-step in
 * renderer.index. runTurn is called once per turn.
 */
public class AutoQuest10 extends AutoTask {

    public AutoQuest10() {
        this.initialize();
    }

    /**
     * Step 9 or higher counts as done. runStep has no case above 8.
     */
    public boolean isFinished(MainChar mainChar) {
        if (mainChar.mpBarStep >= 9) {
            return true;
        }
        return false;
    }

    /**
     * A pair of step and sub-step that matches no branch sends nothing and returns.
     */
    public void runStep(MainChar mainChar, byte npcTypeId, byte npcIndex) {
        try {
            switch (mainChar.mpBarStep) {
                case 0: {
                    // npcIndex is used directly as the index into NpcTemplates.infoTable.
                    byte i = npcIndex;
                    NpcInfo npcInfo = NpcTemplates.infoTable[i];
                    for (int j = 0; j < npcInfo.parts.length; j++) {
                        // Picks the menu entry by its label "Nói chuyện", not by position. If no
                        // entry has that label, nothing is sent.
                        if (npcInfo.parts[j][0].equals("Nói chuyện")) {
                            GameHelper.selectMenu(i, j, 0);
                            Session.waitForLogin();
                            break;
                        }
                    }
                    break;
                }
                case 1:
                    // Sub-steps 0 to 4 each confirm one fixed option in a row of NPC dialog
                    // choices. Only sub-step 0 selects the menu first.
                    if (mainChar.renderer.index == 0) {
                        GameHelper.selectMenu(npcIndex, 0, 0);
                        Service.getInstance().confirmMenu(npcIndex, 1);
                        Session.waitForLogin();
                    } else if (mainChar.renderer.index == 1) {
                        Service.getInstance().confirmMenu(npcIndex, 0);
                        Session.waitForLogin();
                    } else if (mainChar.renderer.index == 2) {
                        Service.getInstance().confirmMenu(npcIndex, 1);
                        Session.waitForLogin();
                    } else if (mainChar.renderer.index == 3) {
                        Service.getInstance().confirmMenu(npcIndex, 2);
                        Session.waitForLogin();
                    } else if (mainChar.renderer.index == 4) {
                        Service.getInstance().confirmMenu(npcIndex, 0);
                        Session.waitForLogin();
                    }
                    break;
                case 2:
                    if (mainChar.renderer.index == 0) {
                        // Bag slot 0 is used only when it holds an item. The wait after it runs
                        // either way.
                        if (mainChar.bagItems[0] != null) {
                            Service.getInstance().useItem(0);
                        }
                        Session.waitForLogin();
                    } else if (mainChar.renderer.index == 1) {
                        // Hunting starts only on the right map. On any other map this turn travels
                        // there instead.
                        if (World.mapId == 22) {
                            setTarget(-1);
                            hunt(0, 1);
                            return;
                        } else {
                            goToMap(22, -1, -1, -1);
                        }
                    }
                    break;
                case 3:
                    if (mainChar.renderer.index == 0) {
                        // Waits 2 seconds before acting. It then selects menu index 4, a fixed
                        // value, and not the quest npcIndex.
                        Thread.sleep(2000);
                        GameHelper.selectMenu(4, 0, 0);
                        Service.getInstance().sendAction(9, 0, 3);
                        Session.waitForLogin();
                    } else if (mainChar.renderer.index == 1) {
                        if (mainChar.bagItems[0] != null) {
                            Service.getInstance().useItem(0);
                        }
                        Session.waitForLogin();
                    } else if (mainChar.renderer.index == 2) {
                        if (World.mapId == 23) {
                            setTarget(-1);
                            hunt(1, 1);
                        } else {
                            goToMap(23, -1, -1, -1);
                        }
                    } else if (mainChar.renderer.index == 3) {
                        if (World.mapId == 23) {
                            setTarget(-1);
                            hunt(2, 1);
                        } else {
                            goToMap(23, -1, -1, -1);
                        }
                    }
                    break;
                case 4:
                    if (mainChar.renderer.index == 0) {
                        if (World.mapId == 21) {
                            setTarget(-1);
                            hunt(-1, 1);
                            return;
                        } else {
                            goToMap(21, -1, -1, -1);
                        }
                    } else if (mainChar.renderer.index == 1) {
                        if (World.mapId == 21) {
                            setTarget(209);
                            hunt(3, 1);
                            return;
                        } else {
                            goToMap(21, -1, -1, -1);
                        }
                    } else if (mainChar.renderer.index == 2) {
                        if (World.mapId == 23) {
                            setTarget(210);
                            hunt(4, 1);
                            return;
                        } else {
                            goToMap(23, -1, -1, -1);
                        }
                    }
                    break;
                case 5:
                    if (mainChar.renderer.index == 0) {
                        if (World.mapId == 20) {
                            setTarget(-1);
                            hunt(3, 1);
                            return;
                        } else {
                            goToMap(20, -1, -1, -1);
                        }
                    } else if (mainChar.renderer.index == 1) {
                        if (World.mapId == 20) {
                            setTarget(211);
                            hunt(54, 1);
                            return;
                        } else {
                            goToMap(20, -1, -1, -1);
                        }
                    }
                    break;
                case 6:
                    if (mainChar.renderer.index == 0) {
                        if (World.mapId == 26) {
                            setTarget(-1);
                            hunt(-1, 1);
                            return;
                        } else {
                            goToMap(26, -1, -1, -1);
                        }
                    } else if (mainChar.renderer.index == 1) {
                        // Sub-steps 1 to 3 travel to maps 2, 71 and 26 in turn. Each pauses 500 ms
                        // after arriving.
                        super.goToMap(2, -2, -1, -1);
                        Thread.sleep(500);
                    } else if (mainChar.renderer.index == 2) {
                        super.goToMap(71, -2, -1, -1);
                        Thread.sleep(500);
                    } else if (mainChar.renderer.index == 3) {
                        super.goToMap(26, -2, -1, -1);
                        Thread.sleep(500);
                    }
                    break;
                case 7:
                    if (mainChar.renderer.index == 0) {
                        if (World.mapId == 71) {
                            setTarget(-1);
                            hunt(-1, 1);
                            return;
                        } else {
                            goToMap(71, -1, -1, -1);
                        }
                    } else if (mainChar.renderer.index == 1) {
                        // Heads to the quest map first. Menu choices are sent only after the move.
                        super.goToMap(npcTypeId, -2, -1, -1);
                        GameHelper.selectMenu(npcIndex, 0, 0);
                        Service.getInstance().confirmMenu(npcIndex, 1);
                        Session.waitForLogin();
                    } else if (mainChar.renderer.index == 2) {
                        Service.getInstance().confirmMenu(npcIndex, 0);
                        Session.waitForLogin();
                    } else if (mainChar.renderer.index == 3) {
                        Service.getInstance().confirmMenu(npcIndex, 1);
                        Session.waitForLogin();
                    } else if (mainChar.renderer.index == 4) {
                        Service.getInstance().confirmMenu(npcIndex, 1);
                        Session.waitForLogin();
                    } else if (mainChar.renderer.index == 5) {
                        Service.getInstance().confirmMenu(npcIndex, 2);
                        Session.waitForLogin();
                    } else if (mainChar.renderer.index == 6) {
                        // Sub-steps 1, 6 and 11 reselect the menu before confirming. The other
                        // sub-steps only confirm.
                        GameHelper.selectMenu(npcIndex, 0, 0);
                        Service.getInstance().confirmMenu(npcIndex, 2);
                        Session.waitForLogin();
                    } else if (mainChar.renderer.index == 7) {
                        Service.getInstance().confirmMenu(npcIndex, 0);
                        Session.waitForLogin();
                    } else if (mainChar.renderer.index == 8) {
                        Service.getInstance().confirmMenu(npcIndex, 2);
                        Session.waitForLogin();
                    } else if (mainChar.renderer.index == 9) {
                        Service.getInstance().confirmMenu(npcIndex, 2);
                        Session.waitForLogin();
                    } else if (mainChar.renderer.index == 10) {
                        Service.getInstance().confirmMenu(npcIndex, 1);
                        Session.waitForLogin();
                    } else if (mainChar.renderer.index == 11) {
                        GameHelper.selectMenu(npcIndex, 0, 0);
                        Service.getInstance().confirmMenu(npcIndex, 0);
                        Session.waitForLogin();
                    } else if (mainChar.renderer.index == 12) {
                        Service.getInstance().confirmMenu(npcIndex, 1);
                        Session.waitForLogin();
                    } else if (mainChar.renderer.index == 13) {
                        Service.getInstance().confirmMenu(npcIndex, 2);
                        Session.waitForLogin();
                    } else if (mainChar.renderer.index == 14) {
                        Service.getInstance().confirmMenu(npcIndex, 2);
                        Session.waitForLogin();
                    } else if (mainChar.renderer.index == 15) {
                        Service.getInstance().confirmMenu(npcIndex, 1);
                        Session.waitForLogin();
                    }
                    break;
                case 8:
                    if (mainChar.renderer.index == 0) {
                        if (World.mapId == 26) {
                            setTarget(-1);
                            hunt(-1, 1);
                            return;
                        } else {
                            goToMap(26, -1, -1, -1);
                        }
                    } else {
                        super.goToMap(npcTypeId, -2, -1, -1);
                        // The NPC is opened before its menu entries are searched.
                        GameHelper.openNpc(npcIndex);
                        NpcInfo npcInfo = NpcTemplates.infoTable[npcIndex];
                        for (int j = 0; j < npcInfo.parts.length; j++) {
                            if (npcInfo.parts[j][0].equals("Nói chuyện")) {
                                GameHelper.selectMenu(npcIndex, j, 0);
                                Session.waitForLogin();
                                // Pauses one second, but only when the entry was found and
                                // selected.
                                Thread.sleep(1000);
                                break;
                            }
                        }
                    }
                    break;
            }
        } catch (InterruptedException e) {
            // Thread.sleep clears the interrupt status before it throws. The exception is rethrown
            // unchecked, so runStep needs no throws clause.
            throw sneakyThrow(e);
        }

    }

    /**
     * The checks run in a fixed order: finished, then dead, then no dialog state, then last dialog
     * entry. Only after all of them does the step logic run.
     */
    public final void runTurn() {
        MainChar mainChar = MainChar.getInstance();
        // Stops the whole automation as soon as step 9 is reached.
        if (isFinished(mainChar)) {
            GameHelper.showMessage("Xong!");
            AutoManager.stop();
            return;
        }
        byte npcTypeId = GameHelper.getQuestMapId();
        byte npcIndex = GameHelper.getQuestNpcIndex();
        // A dead character is handled before any menu or map action is tried.
        if (MainChar.getInstance().curHp <= 0) {
            handleDeath(false);
            return;
        }
        // With no dialog state, the bot goes back to the quest NPC. It talks to the NPC once it is
        // on that NPC's map.
        if (mainChar.renderer == null) {
            if (World.mapId == npcTypeId) {
                GameHelper.selectMenu(npcIndex, 0, 0);
                Service.getInstance().confirmMenu(npcIndex, 0);
                Session.waitForLogin();
                // Clears the hunt target so the next step starts without a leftover target.
                targetId = -1;
            } else {
                super.goToMap(npcTypeId, -2, -1, -1);
            }
            return;
        } else if (mainChar.renderer.index >= mainChar.renderer.entries.length - 1) {
            if (World.mapId == npcTypeId) {
                GameHelper.selectMenu(npcIndex, 0, 0);
                Service.getInstance().confirmMenu(npcIndex, 0);
                Session.waitForLogin();
                targetId = -1;
            } else {
                super.goToMap(npcTypeId, -2, -1, -1);
            }
            return;
        }
        this.runStep(mainChar, npcTypeId, npcIndex);
    }

    /**
     * This is the label shown for this task.
     */
    public String toString() {
        return "Auto Nhiệm Vụ 10";
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The return type lets callers write throw sneakyThrow(e), so the compiler treats that
        // branch as ending.
        throw (T) thrown;
    }

}
