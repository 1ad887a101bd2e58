/*
 * Runs a scripted quest for the single Player, one action per call. update checks the end phase,
 * death, and whether the quest layout is missing or on its last step. Otherwise runStep picks an
 * action from the pair animationPhase (0 to 8) and layout.step: travel to a map, answer an NPC
 * menu, use the first bag item, or start beginStep with a target. Nothing here changes
 * animationPhase or layout.step, so each call repeats the action for the current pair until game
 * state moves those values on. World.mapId is read on nearly every branch to decide between
 * arriving and travelling.
 */
package game;

public class AutoQuest10 extends AutoTask {

    public AutoQuest10() {
        // Puts the inherited task state into its reset form before the first update runs.
        super.reset();
    }

    /**
     * Any phase of 9 or more counts as done; update tests this before anything else, so runStep
     * only ever sees phases below 9.
     */
    public boolean isDone(Player oc) {
        return oc.animationPhase >= 9;
    }

    /**
     * c is the task map id and p the task NPC index, both read by update on each call. At most one
     * branch runs per call, and a phase or sub-step not listed here sends nothing.
     */
    public void runStep(Player oc, byte c, byte p) {
        try {
            UnitType ev;

            switch (oc.animationPhase) {

            case 0:
                ev = UnitRegistry.unitTypes[p];
                // Scans the NPC's dialog rows for the first whose first column is the talk entry
                // and opens that row. For example, if row 2 matches, selectMenu(p, 2, 0) is sent
                // and the loop stops. If no row matches, nothing is sent this call.
                for (int d = 0; d < ev.dialogLines.length; d++) {
                    if (ev.dialogLines[d][0].equals("Nói chuyện")) {
                        BotHelper.selectMenu(p, d, 0);
                        Delay.pauseHalfSecond();
                        break;
                    }
                }
                break;

            case 1:
                // Sub-steps 0 to 4 answer a fixed dialog chain with options 1, 0, 1, 2, 0. Only
                // sub-step 0 opens the NPC menu before confirming; the later ones confirm on the
                // menu already open.
                if (oc.layout.step == 0) {
                    BotHelper.selectMenu(p, 0, 0);
                    GameService.getInstance().confirmMenu(p, 1);
                    Delay.pauseHalfSecond();
                } else if (oc.layout.step == 1) {
                    GameService.getInstance().confirmMenu(p, 0);
                    Delay.pauseHalfSecond();
                } else if (oc.layout.step == 2) {
                    GameService.getInstance().confirmMenu(p, 1);
                    Delay.pauseHalfSecond();
                } else if (oc.layout.step == 3) {
                    GameService.getInstance().confirmMenu(p, 2);
                    Delay.pauseHalfSecond();
                } else if (oc.layout.step == 4) {
                    GameService.getInstance().confirmMenu(p, 0);
                    Delay.pauseHalfSecond();
                }
                break;

            case 2:
                if (oc.layout.step == 0) {
                    // The null check skips useItem when slot 0 is empty, but the half-second pause
                    // still runs, so every call in this sub-step waits the same time.
                    if (oc.bagItems[0] != null)
                        GameService.getInstance().useItem(0);
                    Delay.pauseHalfSecond();
                } else if (oc.layout.step == 1) {
                    // The return skips the closing break; it has the same effect, as nothing
                    // follows the switch. Until the map is 22, each call only asks for travel
                    // there again.
                    if (World.mapId == 22) {
                        setTarget(-1);
                        beginStep(0, 1);
                        return;
                    }
                    goToMap(22, -1, -1, -1);
                }
                break;

            case 3:
                if (oc.layout.step == 0) {
                    // Waits two seconds before opening menu 0 of NPC index 4 and sending the fixed
                    // request (9, 0, 3). The NPC index here is a constant, not p.
                    Thread.sleep(2000);
                    BotHelper.selectMenu(4, 0, 0);
                    GameService.getInstance().sendRequest(9, 0, 3);
                    Delay.pauseHalfSecond();
                } else if (oc.layout.step == 1) {
                    if (oc.bagItems[0] != null)
                        GameService.getInstance().useItem(0);
                    Delay.pauseHalfSecond();
                } else if (oc.layout.step == 2) {
                    // Sub-steps 2 and 3 both need map 23 and differ only in the first argument to
                    // beginStep: 1 for sub-step 2 and 2 for sub-step 3.
                    if (World.mapId == 23) {
                        setTarget(-1);
                        beginStep(1, 1);
                        return;
                    }
                    goToMap(23, -1, -1, -1);
                } else if (oc.layout.step == 3) {
                    if (World.mapId == 23) {
                        setTarget(-1);
                        beginStep(2, 1);
                        return;
                    }
                    goToMap(23, -1, -1, -1);
                }
                break;

            case 4:
                if (oc.layout.step == 0) {
                    if (World.mapId == 21) {
                        setTarget(-1);
                        beginStep(-1, 1);
                        return;
                    }
                    goToMap(21, -1, -1, -1);
                } else if (oc.layout.step == 1) {
                    if (World.mapId == 21) {
                        // Unlike sub-step 0, this one sets target 209 before beginStep(3, 1).
                        // Sub-step 2 then does the same with target 210 on map 23.
                        setTarget(209);
                        beginStep(3, 1);
                        return;
                    }
                    goToMap(21, -1, -1, -1);
                } else if (oc.layout.step == 2) {
                    if (World.mapId == 23) {
                        setTarget(210);
                        beginStep(4, 1);
                        return;
                    }
                    goToMap(23, -1, -1, -1);
                }
                break;

            case 5:
                if (oc.layout.step == 0) {
                    if (World.mapId == 20) {
                        setTarget(-1);
                        beginStep(3, 1);
                        return;
                    }
                    goToMap(20, -1, -1, -1);
                } else if (oc.layout.step == 1) {
                    if (World.mapId == 20) {
                        // Sets target 211 and then calls beginStep with 54. Sub-step 0 on the same
                        // map 20 clears the target and passes 3.
                        setTarget(211);
                        beginStep(54, 1);
                        return;
                    }
                    goToMap(20, -1, -1, -1);
                }
                break;

            case 6:
                if (oc.layout.step == 0) {
                    if (World.mapId == 26) {
                        setTarget(-1);
                        beginStep(-1, 1);
                        return;
                    }
                    goToMap(26, -1, -1, -1);
                } else if (oc.layout.step == 1) {
                    // Sub-steps 1 to 3 visit maps 2, 71 and 26 in turn, each using -2 as the
                    // second argument, as update does for the task map. Each is followed by a 500
                    // ms sleep.
                    super.goToMap(2, -2, -1, -1);
                    Thread.sleep(500);
                } else if (oc.layout.step == 2) {
                    super.goToMap(71, -2, -1, -1);
                    Thread.sleep(500);
                } else if (oc.layout.step == 3) {
                    super.goToMap(26, -2, -1, -1);
                    Thread.sleep(500);
                }
                break;

            case 7:
                if (oc.layout.step == 0) {
                    if (World.mapId == 71) {
                        setTarget(-1);
                        beginStep(-1, 1);
                        return;
                    }
                    goToMap(71, -1, -1, -1);
                } else if (oc.layout.step == 1) {
                    // Sub-step 1 travels to the task map c, then opens the task NPC's menu and
                    // confirms option 1. Sub-steps 2 to 15 confirm options 0, 1, 1, 2, 2, 0, 2, 2,
                    // 1, 0, 1, 2, 2, 1 in order. Only sub-steps 6 and 11 reopen menu 0 first.
                    super.goToMap(c, -2, -1, -1);
                    BotHelper.selectMenu(p, 0, 0);
                    GameService.getInstance().confirmMenu(p, 1);
                    Delay.pauseHalfSecond();

                } else if (oc.layout.step == 2) {
                    GameService.getInstance().confirmMenu(p, 0);
                    Delay.pauseHalfSecond();

                } else if (oc.layout.step == 3) {
                    GameService.getInstance().confirmMenu(p, 1);
                    Delay.pauseHalfSecond();

                } else if (oc.layout.step == 4) {
                    GameService.getInstance().confirmMenu(p, 1);
                    Delay.pauseHalfSecond();

                } else if (oc.layout.step == 5) {
                    GameService.getInstance().confirmMenu(p, 2);
                    Delay.pauseHalfSecond();

                } else if (oc.layout.step == 6) {
                    BotHelper.selectMenu(p, 0, 0);
                    GameService.getInstance().confirmMenu(p, 2);
                    Delay.pauseHalfSecond();

                } else if (oc.layout.step == 7) {
                    GameService.getInstance().confirmMenu(p, 0);
                    Delay.pauseHalfSecond();

                } else if (oc.layout.step == 8) {
                    GameService.getInstance().confirmMenu(p, 2);
                    Delay.pauseHalfSecond();

                } else if (oc.layout.step == 9) {
                    GameService.getInstance().confirmMenu(p, 2);
                    Delay.pauseHalfSecond();

                } else if (oc.layout.step == 10) {
                    GameService.getInstance().confirmMenu(p, 1);
                    Delay.pauseHalfSecond();

                } else if (oc.layout.step == 11) {
                    BotHelper.selectMenu(p, 0, 0);
                    GameService.getInstance().confirmMenu(p, 0);
                    Delay.pauseHalfSecond();

                } else if (oc.layout.step == 12) {
                    GameService.getInstance().confirmMenu(p, 1);
                    Delay.pauseHalfSecond();

                } else if (oc.layout.step == 13) {
                    GameService.getInstance().confirmMenu(p, 2);
                    Delay.pauseHalfSecond();

                } else if (oc.layout.step == 14) {
                    GameService.getInstance().confirmMenu(p, 2);
                    Delay.pauseHalfSecond();

                } else if (oc.layout.step == 15) {
                    GameService.getInstance().confirmMenu(p, 1);
                    Delay.pauseHalfSecond();
                }
                break;

            case 8:
                if (oc.layout.step == 0) {
                    if (World.mapId == 26) {
                        setTarget(-1);
                        beginStep(-1, 1);
                        return;
                    }
                    goToMap(26, -1, -1, -1);
                } else {
                    // Every sub-step other than 0 lands here. It travels to c, focuses NPC p, then
                    // opens its talk row as phase 0 does. The extra one-second sleep follows the
                    // half-second pause.
                    super.goToMap(c, -2, -1, -1);
                    BotHelper.focusNpc(p);
                    ev = UnitRegistry.unitTypes[p];
                    for (int d1 = 0; d1 < ev.dialogLines.length; d1++) {
                        if (ev.dialogLines[d1][0].equals("Nói chuyện")) {
                            BotHelper.selectMenu(p, d1, 0);
                            Delay.pauseHalfSecond();
                            Thread.sleep(1000);
                            break;
                        }
                    }
                }
                break;

            default:
                break;
            }
        } catch (Throwable t) {
            // Catching Throwable and passing it to sneakyThrow lets Thread.sleep's checked
            // InterruptedException, and any other error, leave runStep unchanged without a throws
            // clause.
            throw sneakyThrow(t);
        }
    }

    public final void update() {
        // Reads the Player once for the done check and the layout checks below.
        final Player oc = Player.getInstance();

        if (this.isDone(oc)) {
            // On completion it shows a message and stops the controller, so no further steps run
            // for this task.
            BotHelper.showMessage("Xong!");
            AutoController.stop();
            return;
        }

        // Map and NPC are read before the death check, so they are fetched even on a call that
        // only handles death.
        final byte c = BotHelper.getTaskMapId();
        final byte p = BotHelper.getTaskNpcId();
        if (Player.getInstance().currentHp <= 0) {
            // With hp at zero or below, handleDeath(false) is the only work this call, and the
            // quest resumes on a later call.
            AutoTask.handleDeath(false);
            return;
        }

        // With no layout, the task NPC's first menu entry is opened and confirmed when on map c;
        // otherwise it travels to c with -2. Clearing pendingTarget stops a leftover hunt target
        // from carrying into the next quest.
        if (oc.layout == null) {
            if (World.mapId != c) {
                this.goToMap(c, -2, -1, -1);
            } else {
                BotHelper.selectMenu(p, 0, 0);
                GameService.getInstance().confirmMenu(p, 0);
                Delay.pauseHalfSecond();
                this.pendingTarget = -1;
            }
            return;
        }

        // The last sub-step is handled like a missing layout. For example, with steps of length 5,
        // sub-step 4 goes to the NPC instead of runStep. An empty steps array gives length - 1 =
        // -1, so every sub-step takes this branch.
        if (oc.layout.step >= oc.layout.steps.length - 1) {
            if (World.mapId != c) {
                this.goToMap(c, -2, -1, -1);
            } else {
                BotHelper.selectMenu(p, 0, 0);
                GameService.getInstance().confirmMenu(p, 0);
                Delay.pauseHalfSecond();
                this.pendingTarget = -1;
            }
            return;
        }

        // Reached only with a layout whose sub-step is below the last index, with c and p as read
        // above.
        this.runStep(oc, c, p);
    }

    public String toString() {
        // The name shown for this task.
        return "Auto Nhiệm Vụ 10";
    }

    // Ném lại ngoại lệ đã kiểm tra (vd. InterruptedException) mà không cần khai báo
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the compiler treats the throw as unchecked and
        // the original exception passes out as is. The method never returns, and the
        // RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
