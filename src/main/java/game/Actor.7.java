package game;

/**
 * Actor: 游戏对象类，代表游戏中的角色或物品
 * 管理对象的属性、行为和渲染
 */
public class Actor extends Entity {

    /** 跟随的对象 */
    public Actor follower;

    /** 是否激活 */
    public boolean active;

    /** 连击计数器B */
    private int  comboCountB = 0;

    /** X坐标（格子坐标） */
    public int  posX = 24;

    /** Y坐标（格子坐标） */
    public int  posY = 24;

    /** 当前状态 */
    public int  state = 5;

    /** 面向方向 */
    public int  facing = 1;

    /** 对象类型标识 */
    public int  allyType;

    /** 攻击范围 */
    public int  attackRange;

    /** 持有指针索引 */
    public int  holdIndex;

    /** 是否是玩家角色 */
    public boolean isPlayer;

    /** 身体部件数组 */
    public Equipment[]  body;

    /** 事件队列 */
    public StepQueue eventQueue = new StepQueue();

    /** 外观索引 */
    public short  appearance = -1;

    /** 当前帧序号 */
    private int   effectFrame = -1;

    /** 当前帧序号B */
    public int   effectFrameB = -1;

    /** 效果动画对象 */
    private Effect effectAnim;

    /** 扩展效果对象 */
    public Effect activeWidget;

    /**
     * 获取帧显示数据
     * 根据外观返回对应的帧ID数组
     * @return 帧ID数组，如果不需要显示则返回null
     */
    private int[] getFrameIds() {
        int[] frameIds = null;
        // Frames exist only in states 6, 1, 2, 10 and 11; any other state returns null and every
        // draw method skips drawing.
        if (state != 6 && state != 1 && state != 2&&state!=10&&state!=11) return null;
        if (isPlayer) {
            // Players take the sprite set from the body[13] item id, others from appearance; an id
            // other than 425, 426 or 427 leaves null.
            if (body[13] != null) {
                if (body[13].item.id == 425) {
                    frameIds = new int[]{1687, 1688, 1689, 1690, 1691};
                } else if (body[13].item.id == 426) {
                    frameIds = new int[]{1682, 1683, 1684, 1685, 1686};
                } else if (body[13].item.id == 427) {
                    frameIds = new int[]{1677, 1678, 1679, 1680, 1681};
                }
            }
        } else {
            if (appearance == -1) return null;
            if (appearance == 425) {
                frameIds = new int[]{1687, 1688, 1689, 1690, 1691};
            } else if (appearance == 426) {
                frameIds = new int[]{1682, 1683, 1684, 1685, 1686};
            } else if (appearance == 427) {
                frameIds = new int[]{1677, 1678, 1679, 1680, 1681};
            }
        }
        return frameIds;
    }

    /**
     * 渲染显示
     * @param gc 画布上下文
     */
    public final void drawIdle(RenderContext gc,int a,int b) {
        int[] frameIds = getFrameIds();
        if (frameIds == null) return;

        int m1 = 0;
        int j = 33;
        // ticks % 13 gives 0..12: 10-12 draw frame 0, 7-9 frame 1, 4-6 frame 2, 0-3 frame 3, so
        // frame 3 shows longest. A negative tick count also lands in frame 3.
        int i = Clock.ticks % 13;

        if (i > 9) {
            Sprites.draw(gc, frameIds[0], a + m1, b, m1, j);
        } else if (i > 6) {
            Sprites.draw(gc, frameIds[1], a + m1, b + 2, m1, j);
        } else if (i > 3) {
            Sprites.draw(gc, frameIds[2], a + m1 -2, b + 1, m1, j);
        } else {
            Sprites.draw(gc, frameIds[3], a + m1 -2, b, m1, j);
        }
    }

    private void drawFrame(RenderContext gc,int a,int b) {
        int[] frameIds = getFrameIds();
        if (frameIds == null) return;

        // Only facing 1 uses 6 and only facing -1 uses 40; any other facing gets 5 and 36.
        int m2 = facing == 1 ? 6 : 5;
        int j = facing == -1 ? 40 : 36;
        int i = Clock.ticks % 13;

        if (i > 9) {
            Sprites.draw(gc, frameIds[0], a, b, m2, j);
        } else if (i > 6) {
            Sprites.draw(gc, frameIds[1], a, b, m2, j);
        } else if (i > 3) {
            Sprites.draw(gc, frameIds[2], a, b, m2, j);
        } else {
            Sprites.draw(gc, frameIds[3], a, b, m2, j);
        }
    }

    public final void drawOverlay(RenderContext gc,int a,int b) {
        int[] frameIds = getFrameIds();
        if (frameIds == null) return;

        int m1 = 0;
        int j = 33;
        // Frame 4 is drawn only here; the timed cycles use frames 0 to 3.
        Sprites.draw(gc, frameIds[4], a+m1-2, b, m1, j);
    }

    /**
     * 设置效果动画并重置帧序号
     * @param index 索引
     */
    private void setLeftOverlay(int index) {
        // Resetting the frame to 0 restarts the animation from its first frame.
        effectFrame = 0;
        effectAnim = World.effects[index];
    }

    /**
     * 设置扩展效果并重置帧序号B
     * @param index 索引
     */
    public final void setRightOverlay(int index) {
        effectFrameB = 0;
        activeWidget = World.effects[index];
    }

    /**
     * 根据ID查找索引
     * @param targetId 目标ID
     * @return 索引，找不到时返回-1
     */
    public static int findIndexById(int targetId) {
        for (int i = 0; i < World.actors.size(); i++) {
            // Returns the first match only; this cast requires every element of World.actors to be
            // an Actor.
            if (((Actor)World.actors.elementAt(i)).allyType == targetId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 向事件队列添加一步移动
     * @param targetX 目标X坐标
     * @param targetY 目标Y坐标
     */
    public final void moveTo(int targetX, int targetY) {
        int direction = 0;
        int deltaX = targetX - posX;
        int deltaY = targetY - posY;

        if (deltaX == 0 && deltaY == 0) {
            direction = 1;  // 原地不动
        } else if (deltaY == 0) {
            direction = 2;  // 水平移动
            // lastElement throws on an empty queue, so the size check comes first.
            if(eventQueue.size()>0){
                Step asas=null;
                try{
                    asas=(Step)eventQueue.lastElement();
                }catch(Exception abc){}
                // A horizontal step becomes direction 10 when the last queued step has flag 64 and
                // lies past 8 within its tile.
                if(asas!=null&&TileMap.hasFlag(asas.x,asas.y,64)&&asas.y%TileMap.tileSize>8){
                    direction=10;
                }
            }
        } else if (deltaY != 0) {
            if (deltaY < 0) direction = 3;
            if (deltaY > 0) direction = 4;
        }

        // Deltas are taken from posX and posY, not from the last queued step, so finalX equals
        // targetX and finalY equals targetY.
        int finalX = posX + deltaX;
        int finalY = posY + deltaY;

        eventQueue.addElement(new Step(finalX, finalY, direction));
        // State 6 is one of the states getFrameIds draws.
        state = 6;  // 移动中
    }

}
