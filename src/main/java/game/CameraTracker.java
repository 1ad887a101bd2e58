package game;

/**
 * Eases the camera point toward the target's head or partner, then resets and picks new targets
 * once it settles.
 */
public final class CameraTracker {
    public int shakeTime = 0;
    public int cameraX;
    public int cameraY;
    private int targetX;
    private int targetY;
    private int velocityX;
    private int velocityY;
    private int springX;
    private int springY;

    private GameChar target;
    private FrameSet frames = null;

    private static byte[] frameIndex;
    private static int[] thresholds;
    private static int[] frameWidths;

    static {
        // Tables are built on class load; after releaseTables or clears, buildTables must run
        // again before drawSprite.
        Static.regClass(24);
        cinitclone();
    }

    /**
     * frameIndex values stay in 0..2, matching the three FrameSet offsets. Sector i spans
     * thresholds[i]..thresholds[i+1], and frameWidths covers sectors 0..15.
     */
    public static void buildTables() {
        byte[] a = new byte[24 + 1];
        a[1] = 1;
        a[2] = 2;
        a[3] = 1;
        a[5] = 1;
        a[6] = 2;
        a[7] = 1;
        a[9] = 1;
        a[10] = 2;
        a[11] = 1;
        a[13] = 1;
        a[14] = 2;
        a[15] = 1;
        a[17] = 1;
        a[18] = 2;
        a[19] = 1;
        a[21] = 1;
        a[22] = 2;
        a[23] = 1;
        frameIndex = a;
        int[] b = new int[18];
        b[1] = 15;
        b[2] = 37;
        b[3] = 52;
        b[4] = 75;
        b[5] = 105;
        b[6] = 127;
        b[7] = 142;
        b[8] = 165;
        b[9] = 195;
        b[10] = 217;
        b[11] = 232;
        b[12] = 255;
        b[13] = 285;
        b[14] = 307;
        b[15] = 322;
        b[16] = 345;
        b[17] = 370;
        thresholds = b;
        int[] c = new int[16];
        c[3] = 7;
        c[4] = 6;
        c[5] = 6;
        c[6] = 6;
        c[7] = 2;
        c[8] = 2;
        c[9] = 3;
        c[10] = 3;
        c[11] = 4;
        c[12] = 5;
        c[13] = 5;
        c[14] = 5;
        c[15] = 1;
        frameWidths = c;
    }

    public static void cinitclone() {
        ClassInit.require(52);
        buildTables();
    }

    public CameraTracker(GameChar who, FrameSet camera) {
        this.target = who;
        this.frames = camera;
    }

    public final void updateCamera() {
        // With neither head nor partner there is nothing to follow, so all state is zeroed and new
        // targets are looked up.
        if (target.head == null && target.partner == null) {
            target.ai = null;
            springY = 0;
            springX = 0;
            velocityY = 0;
            velocityX = 0;
            targetY = 0;
            targetX = 0;
            cameraY = 0;
            cameraX = 0;
            target.findTargets();
            if (target.isLocalPlayer) {
                target.applyPendingSwitch();
            }
            return;
        }
        if (target.head != null) {
            targetX = target.head.child;
            targetY = target.head.selected - target.head.elapsedTime / 4;
        } else if (target.partner != null) {
            targetX = target.partner.posX;
            targetY = target.partner.posY - target.partner.cameraHeight / 4;
        }
        int dx = targetX - cameraX, dy = targetY - cameraY;
        int smoothShift = 4;
        if (dx + dy < 60)
            smoothShift = 3;
        else if (dx + dy < 30)
            smoothShift = 2;
        // Within 4 px the camera snaps. Otherwise the difference is scaled by 4 (subtraction binds
        // before <<) and added to the spring, which moves the camera by spring >> shift and keeps
        // the low 4 bits as a remainder. Example: dx=10, shift 3: spring 40, camera +5, remainder
        // 8.
        if (cameraX != targetX) {
            if (dx > 0 && dx < 5)
                cameraX = targetX;
            else if (dx < 0 && dx > -5)
                cameraX = targetX;
            else {
                velocityX = targetX - cameraX << 2;
                springX += velocityX;
                cameraX += springX >> smoothShift;
                springX &= 15;
            }
        }
        if (cameraY != targetY) {
            if (dy > 0 && dy < 5)
                cameraY = targetY;
            else if (dy < 0 && dy > -5)
                cameraY = targetY;
            else {
                velocityY = targetY - cameraY << 2;
                springY += velocityY;
                cameraY += springY >> smoothShift;
                springY &= 15;
            }
        }
        // The allowed box is the target point plus or minus a quarter of the head or partner size.
        int minX = 0, minY = 0, maxX = 0, maxY = 0;
        if (target.head != null) {
            minX = targetX - target.head.lastUpdate2 / 4;
            maxX = targetX + target.head.lastUpdate2 / 4;

            minY = targetY - target.head.elapsedTime / 4;
            maxY = targetY + target.head.elapsedTime / 4;

        } else if (target.partner != null) {
            minX = targetX - target.partner.padding / 4;
            maxX = targetX + target.partner.padding / 4;

            minY = targetY - target.partner.cameraHeight / 4;
            maxY = targetY + target.partner.cameraHeight / 4;
        }
        // Decrement runs before the test, so shakeTime 1 allows the reset in this same frame.
        if (shakeTime > 0)
            shakeTime--;
        // Tracking continues only while shaking and outside the box; otherwise everything is reset
        // and new targets are found.
        if (shakeTime != 0 && (cameraX < minX || cameraX > maxX || cameraY < minY || cameraY > maxY))
            return;
        target.ai = null;
        springY = 0;
        springX = 0;
        velocityY = 0;
        velocityX = 0;
        targetY = 0;
        targetX = 0;
        cameraY = 0;
        cameraX = 0;
        target.findTargets();
        if (target.isLocalPlayer)
            target.applyPendingSwitch();
    }


    public final void drawSprite(GameGraphics g) {
        // Y is negated because screen y grows downward.
        int angle = MathUtil.angle(targetX - cameraX, -(targetY - cameraY));
        int index = 0;
        // pick the angle sector containing the direction; only the first 16 sectors have frames
        for (int i = 0; i < thresholds.length - 1; i++) {
            if (angle >= thresholds[i] && angle <= thresholds[i + 1]) {
                index = i;
                // Sector 16 (345..370) wraps to frame 0. An angle outside every sector also leaves
                // index 0.
                if (index >= 16)
                    index = 0;
                break;
            }
        }
        // Drawing errors are swallowed and the frame is simply skipped.
        try {
            ImagePainter.drawImage(g, (frames.offsets[frameIndex[index]]), cameraX, cameraY, frameWidths[index], 3);
        } catch (Exception ex) {
        }
    }

    public static void releaseTables() {
        frameIndex = null;
        thresholds = null;
        frameWidths = null;
    }

    public static void clears() {
        frameIndex = null;
        thresholds = null;
        frameWidths = null;
    }
}
