/*
 * Manages pickups that are thrown from a point, arc under gravity onto a ground line, and animate.
 * An item disappears either on collection or when a timeout runs out. create places an item and
 * computes its launch speed, update moves it each tick, and draw renders a shadow, the animated
 * sprite and, once the item is collected, a rising blinking value label. State -1 is free, 0 is in
 * play and -2 (stateUsed) is collected; triggerAction moves an item to -2, and update later
 * returns it to -1. y is a height offset above baseY: it goes negative in flight and is clamped to
 * 0 on landing.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Goods extends Entity {
    /**
     * Frame numbers for the current type, looped by draw; each one indexes drawParams[type].
     */
    private short[] frames;
    private static short[][][] spriteRects;
    private static short[][][] drawParams;
    private static short[][][] frameIndices;
    /**
     * Per type: the x and y offset from the item's ground point and height, then the width and
     * height; read by getBounds.
     */
    private static int[][] hitBoxes;
    /**
     * Value per type, shown in the collection label; every listed price is positive.
     */
    static final int[] prices;
    private int price;
    /**
     * Countdown starting at 50 that only runs while Stages.stageFlags[2] is not -1; at 0 the item
     * becomes inactive.
     */
    private int timer;
    /**
     * Added to velY on every update, acting as gravity, and also used as the step increment in
     * create's launch loop.
     */
    private int speed;
    private Effect effect = new Effect();
    private int rise;
    /**
     * Pixels the label has risen. It grows by 4 per update and ends the item at 50, so the label
     * lasts 13 updates.
     */
    private int fade;
    private boolean showText;
    /**
     * Counter whose parity alternates the label colour between red and white.
     */
    private int blink;
    /**
     * State of a collected item; physics and sprite drawing stop in this state.
     */
    private int stateUsed = -2;
    /**
     * Label prefix per type, joined with prices[type] when drawn; types with an empty prefix show
     * only the number.
     */
    private String[] labels = { "", "", "", "", "\u91d1\u5e01+", "", "\u91d1\u5e01+", "\u751f\u547d\u503c+", "\u751f\u547d\u503c+" };

   static {
        prices = new int[] { 45, 30, 1, 1, 50, 60, 100, 50, 100 };
    }

    /**
     * Starts in state -1, so isActive is false until create runs.
     */
    public Goods() {
        state = -1;
    }

    public final void create(int id, int type, int posX, int posY, int posBaseY) {
        this.id = id;
        this.type = type;
        state = 0;
        x = posX;
        // Keeps the spawn inside the visible span. With cameraX 100 and screenWidth 240, a posX of
        // 400 becomes 340.
        if (x > GameMain.cameraX + GameMain.screenWidth) {
            x = GameMain.cameraX + GameMain.screenWidth;
        } else if (x < GameMain.cameraX) {
            x = GameMain.cameraX;
        }
        y = posY;
        baseY = posBaseY;
        price = prices[this.type];
        timer = 50;
        speed = 4;
        showText = false;
        blink = 0;
        fade = 0;
        final int startVelX = Util.random(3);
        final int accel = speed;
        int targetHeight = 50 + Util.random(11);
        int distance = 0;
        int launchSpeed = 0;
        rise = 0;
        // accumulate speed until the travelled distance reaches the target height
        while (distance < targetHeight) {
            launchSpeed += accel;
            distance += launchSpeed;
            rise += 2;
        }
        // Update mirrors the launch loop in reverse. For a target of 50, the loop stops at
        // launchSpeed 20 after distances 4, 12, 24, 40 and 60. Starting with velY -20, y then
        // changes by -20, -16, -12, -8, -4 and 0, peaking 60 above the start.
        this.setMotion(startVelX, -launchSpeed, Util.random(2));
        // Takes the state-0 frame list for the type.
        this.setFrameSet(frameIndices[type], this.state);
        System.out.println("create goods");
    }

    /**
     * Makes eight attempts, each filling one free slot of GameMain.goodsList at the given point; a
     * slot of -1 is skipped. Every entry of types is 4, so each spawned item is type 4.
     */
    public static void spawnRandomGoods(int x, int y, int baseY) {
        final int[] types = {4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4};
        if (GameMain.goodsList != null) {
            for (int i = 0; i < 8; ++i) {
                int slot = GameMain.freeGoodsSlot(GameMain.goodsList);
                if (slot != -1) {
                    GameMain.goodsList[slot].create(slot, types[Util.random(types.length)], x, y, baseY);
                }
            }
        }
    }

    /**
     * setFrameSet ignores the negative state, so the frame list stays as it was. The state equals
     * stateUsed right after the assignment, so each call fires event 1 with the type and shows the
     * label when the price is positive.
     */
    public final void triggerAction(int action) {
        try {
            this.frameCursor = 0;
            this.state = -2;
            this.setFrameSet(frameIndices[this.type], this.state);
            if (this.state == this.stateUsed) {
                GameMain.eventManager.trigger(1, this.type);
                if (this.price > 0) {
                    this.showText = true;
                }
            }
        }
        catch (Exception ex) {
            System.out.println("changeAction  goods" + ex);
        }
    }

    private void setMotion(final int velX, final int velY, final int baseYVelocity) {
        this.velX = velX;
        this.velY = velY;
        this.baseYVelocity = baseYVelocity;
    }

    /**
     * A negative index such as -2 leaves the current frames in place.
     */
    private void setFrameSet(final short[][] frameSets, final int index) {
        if (index >= 0) {
            this.frames = frameSets[index];
        }
    }

    /**
     * Animation is advanced here, not in update. The cursor steps forward unless the game is
     * paused and wraps to 0 at the end of frames.
     */
    public final void draw(final Graphics graphics) {
        int debug = 0;
        try {
            debug = 1;
            if (this.state != this.stateUsed) {
                if (y >= 0) {
                    debug = 2;
                    this.drawShadow(graphics);
                    debug = 3;
                    this.drawPrizeSprites(graphics);
                } else {
                    debug = 4;
                    this.drawShadow(graphics);
                    debug = 5;
                    this.drawPrizeSprites(graphics);
                }
                debug = 6;
                if (!GameMain.paused) {
                    ++this.frameCursor;
                    if (this.frameCursor >= this.frames.length) {
                        this.frameCursor = 0;
                    }
                }
            }
            // The text rises by fade pixels and swaps between red and white each update as blink
            // counts up.
            if (this.state != -1 && this.showText) {
                debug = 7;
                graphics.setClip(0, 0, GameMain.screenWidth, GameMain.screenHeight);
                if (this.blink % 2 == 0) {
                    graphics.setColor(0xff0000);
                } else {
                    graphics.setColor(0xffffff);
                }
                graphics.setFont(GameMain.font);
                // The label is drawn top-centred at x, 30 pixels above baseY + y, raised by fade.
                // With baseY 180, y 0, fade 20 and cameraY 0, its top is at 130.
                graphics.drawString(this.labels[this.type] + prices[this.type], x - GameMain.cameraX, y + baseY - 30 - this.fade - GameMain.cameraY, Graphics.TOP | Graphics.HCENTER);
            }
        }
        catch (Exception ex) {
            GameMain.logError(GameMain.text(33), ex);
            System.out.println(" goods draw" + ex + "debug = " + debug);
        }
    }

    public final void update() {
        int debug = 0;
        try {
            if (this.state != this.stateUsed) {
                y += this.velY;
                // Horizontal movement and baseY drift apply only when GameMain allows them, while
                // the vertical arc always advances.
                if (GameMain.canMoveX(x, this.velX)) {
                    x += this.velX;
                }
                if (GameMain.canMoveY(baseY + this.baseYVelocity)) {
                    baseY += this.baseYVelocity;
                }
                this.setMotion(this.velX, this.velY + speed, this.baseYVelocity);
                // y 0 is the ground. Landing clamps y there and stops both drifts; velY keeps
                // growing, but y is clamped again on each tick.
                if (y >= 0) {
                    y = 0;
                    this.velX = 0;
                    this.baseYVelocity = 0;
                }
            }
            if (this.state != -1) {
                if (this.effect.state != -1) {
                    debug = 2;
                    this.effect.update();
                }
                if (this.showText) {
                    ++this.blink;
                    fade += 4;
                    if (fade >= 50) {
                        this.state = -1;
                        fade = 0;
                        this.showText = false;
                    }
                }
            }
            if (Stages.stageFlags[2] != -1) {
                --this.timer;
                if (this.timer <= 0) {
                    this.timer = 0;
                    this.state = -1;
                }
            }
        }
        catch (Exception ex) {
            System.out.println("goods " + ex + " debug = " + debug);
        }
    }

    /**
     * Uses the same four-value groups as the door tables, with images from GameMain.spriteImages,
     * and always anchors from the right. Example for type 4, frame 2: {0, 3, -6, -12} selects rect
     * {18, 0, 13, 12}, so the left edge is x - cameraX + 6 - 13 and the top is baseY + y - cameraY
     * - 12.
     */
    private void drawPrizeSprites(final Graphics graphics) {
        int debug = 0;
        try {
            if (this.frameCursor >= 0) {
                debug = 1;
                final short frame = this.frames[this.frameCursor];
                debug = 2;
                final short[] params = drawParams[type][frame];
                debug = 3;
                for (int i = 0; i < params.length >> 2; ++i) {
                    debug = 3;
                    final short[] rect = spriteRects[type][Math.abs(params[(i << 2) + 1]) - 1];
                    debug = 4;
                    final int sign;
                    if (params[1 + (i << 2)] > 0) {
                        sign = 0;
                    }
                    else {
                        sign = ((params[1 + (i << 2)] < 0) ? 1 : -1);
                    }
                    debug = 5;
                    final short imageIndex = params[i << 2];
                    final Image image = GameMain.spriteImages[imageIndex];
                    debug = 6;
                    if (image != null) {
                        debug = 8;
                        Util.drawSprite(graphics, rect, x - GameMain.cameraX - params[2 + (i << 2)] - rect[2], baseY + y - GameMain.cameraY + params[3 + (i << 2)], sign, image);
                    }
                    else {
                        System.out.println("PIC NOT EXIST ERROR = " + params[i << 2] + " type = " + type);
                    }
                }
            }
        }
        catch (Exception ex) {
            System.out.println("drawprize error =  " + ex + " debug = " + debug + " type = " + type);
        }
    }

    /**
     * A 20 by 6 ellipse spanning x - 10 to x + 10 and baseY - 6 to baseY. It ignores y, so it
     * stays on the ground while the item is in the air.
     */
    private void drawShadow(final Graphics graphics) {
        graphics.setClip(0, 0, GameMain.screenWidth, GameMain.screenHeight);
        graphics.setColor(0);
        graphics.fillArc(x - 10 - GameMain.cameraX, baseY - 6 - GameMain.cameraY, 20, 6, 0, 360);
    }

    /**
     * Returns left, top, width, height and baseY, with the top following the height offset. Type 0
     * at x 100, baseY 180 and y -20 gives {91, 143, 18, 17, 180}.
     */
    public final int[] getBounds() {
        final int[] box = hitBoxes[type];
        return new int[] { x + box[0], baseY + y + box[1], box[2], box[3], baseY };
    }

    public final boolean isActive() {
        if (this.state != -1) {
            return true;
        }
        return false;
    }

    static {
        // Types 4 and 6 to 8 cut several rects from one strip, one per animation frame.
        spriteRects = new short[][][] { { { 0, 0, 16, 16 } }, { { 0, 0, 15, 13 } }, { { 0, 0, 14, 14 } }, { { 0, 0, 16, 16 } }, { { 0, 0, 7, 12 }, { 7, 0, 11, 12 }, { 18, 0, 13, 12 }, { 31, 0, 11, 12 } }, { { 0, 0, 25, 24 } }, { { 0, 0, 23, 12 }, { 23, 0, 23, 12 } }, { { 0, 0, 15, 12 }, { 15, 0, 15, 12 } }, { { 0, 0, 16, 12 }, { 16, 0, 16, 12 } } };
        drawParams = new short[][][] { { { 0, 1, -9, -17 } }, { { 1, 1, -9, -15 } }, { { 2, 1, -9, -15 } }, { { 3, 1, -9, -17 } }, { { 0, 1, -3, -12 }, { 0, 2, -5, -12 }, { 0, 3, -6, -12 }, { 0, 4, -5, -12 } }, { { 5, 1, -13, -24 } }, { { 1, 1, -12, -12 }, { 1, 2, -12, -12 } }, { { 2, 1, -8, -12 }, { 2, 2, -8, -12 } }, { { 3, 1, -8, -12 }, { 3, 2, -8, -12 } } };
        // Only a state-0 list exists for each type; types 4 and 6 to 8 animate, and the others
        // show one frame.
        frameIndices = new short[][][] { { { 0 } }, { { 0 } }, { { 0 } }, { { 0 } }, { { 0, 1, 2, 3 } }, { { 0 } }, { { 0, 1 } }, { { 0, 1 } }, { { 0, 1 } } };
        hitBoxes = new int[][] { { -9, -17, 18, 17 }, { -9, -15, 18, 15 }, { -9, -15, 18, 15 }, { -9, -17, 18, 17 }, { -7, -16, 14, 16 }, { -13, -24, 20, 24 }, { -13, -24, 20, 24 }, { -13, -24, 20, 24 }, { -13, -24, 20, 24 } };
    }
}
