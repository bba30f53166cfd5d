/**
 * An actor on the level: the role the player leads, and the base of the enemies. posY is the
 * ground line it stands on, posZ its height above it (negative is up). The actors have no art:
 * GameMain draws each as a plain filled box.
 */
public class Role {
    // Every action plays the same number of frames; an action ends on its last frame.
    static final int FRAME_COUNT = 6;
    // Added to the height speed each frame while in the air.
    static final int GRAVITY = 20;

    int roleType;
    int roleSkin;
    int posX;
    int posY;
    int posZ;
    // 1 faces right, 0 left; moveDirection is the same for the last horizontal move.
    int facing = 1;
    int moveDirection = 1;
    // The x step of the last frame, which the camera follows.
    int scrollSpeed;
    boolean scripted;
    int actionTimer;
    int frame;
    int[] frames = new int[FRAME_COUNT];
    int action;
    int state;
    int life;
    int velX;
    int velZ;
    int velY;

    /** A new action starts from its first frame; setting the running action again changes nothing. */
    public final void setAction(int a) {
        if (a != action) {
            action = a;
            frame = 0;
            actionTimer = 0;
        }
    }

    /** Sets the state and stops the actor. */
    public final void resetState(int s) {
        state = s;
        setVelocity(0, 0, 0);
        scripted = false;
    }

    /** flip asks for the mirrored sprite on facing 0; the plain box has none to mirror. */
    public final void setFacing(int f, boolean flip) {
        facing = f;
    }

    public final void setVelocity(int vx, int vz, int vy) {
        velX = vx;
        velZ = vz;
        velY = vy;
    }

    public final void setState(int s) {
        state = s;
    }

    /** speed along the facing: positive facing right. */
    public final int signedSpeed(int f, int speed) {
        return f == 1 ? speed : -speed;
    }

    public final int getFacing() {
        return facing;
    }

    /**
     * One frame: moves by the velocity, falls while in the air (landing returns to state 0), and
     * counts the action's frame and timer.
     */
    public final void step() {
        posX += velX;
        posY += velY;
        if (posZ < 0 || velZ < 0) {
            posZ += velZ;
            velZ += GRAVITY;
        }
        if (posZ >= 0) {
            posZ = 0;
            velZ = 0;
            state = 0;
        }
        scrollSpeed = velX;
        if (velX != 0) {
            moveDirection = velX > 0 ? 1 : 0;
        }
        actionTimer++;
        if (++frame >= frames.length) {
            frame = 0;
        }
    }

    public final boolean isAlive() {
        return life > 0;
    }

    /** The left edge of the actor's box, on the map: the box is centred on posX. */
    final int boxLeft() {
        return posX - GameMain.ACTOR_WIDTH / 2;
    }

    /** The top of the actor's box, on the map: the box stands on its ground line at its height. */
    final int boxTop() {
        return posY + posZ - GameMain.ACTOR_HEIGHT;
    }

    public final boolean isInView() {
        return GameUtil.inRange(boxLeft(), boxTop(), GameMain.ACTOR_WIDTH, GameMain.ACTOR_HEIGHT);
    }

    /** Moving against its facing. */
    public final boolean isReversed() {
        return velX != 0 && moveDirection != facing;
    }
}
