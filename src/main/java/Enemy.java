/**
 * An enemy: placed by a demo or the scene table, or spawned to drop in beside the role; update()
 * moves it each frame.
 */
public final class Enemy extends Role {
    // Hit points of an enemy placed by enemyPlacements, whose rows carry none.
    static final int PLACED_LIFE = 70;

    /** Takes n of its life; at 0 it falls and drops goods where it stood. */
    public final void hit(int n) {
        if (!isAlive()) {
            return;
        }
        GameMain.startEffect(5, posX, boxTop());
        life -= n;
        if (life <= 0) {
            life = 0;
            Goods.spawnRandomGoods(posX, 0, posY);
        }
    }

    public final void update() {
        step();
    }

    /** Puts the actor in slot's place at x, z, y; above the ground (z < 0) it falls in state 2. */
    public final void spawn(int slot, int kind, int facing, int x, int z, int y, int hp) {
        roleType = kind;
        setFacing(facing, true);
        posX = x;
        posZ = z;
        posY = y;
        life = hp;
        setAction(0);
        resetState(z < 0 ? 2 : 0);
    }
}
