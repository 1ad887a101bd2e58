package game;

public final class MapSearchTask implements Runnable {
    MapSearchTask() {
    }

    public final void run() {
        // Tries maps 15..29 in order and stops at the first with a visible mob that has hp above 0
        // and nonzero status. The current map is checked without switching.
        mapLoop:
        for (int mapNum = 15; mapNum < 30; mapNum++) {
            if (TileMap.mapId != mapNum) {
                Npc helper = GameScreen.findNpc(13);
                if (helper != null) {
                    // Moves onto NPC 13 when it is more than 22 px away on either axis. Without
                    // that NPC no switch happens, but mobs are still checked.
                    if (Math.abs(helper.posX - Actor.getInstance().posX)
                            > 22
                            || Math.abs(helper.posY - Actor.getInstance().posY)
                            > 22)
                        Actor.setPosition(helper.posX, helper.posY);
                    Service.getInstance().requestChangeMap(mapNum, -1);
                    TileMap.reset();
                    try {
                        // 100 ms pause after each switch; an interruption just ends the pause.
                        Thread.sleep(100L);
                    } catch (InterruptedException ex) {
                    }
                }
            }
            for (int k = 0; k < GameScreen.mobs.size(); k++) {
                Mob mob;
                if ((mob = (Mob) GameScreen.mobs.elementAt(k)).isVisible() &&
                        mob.hp > 0 && mob.status != 0)
                    break mapLoop;
            }
        }
    }
}
