/**
 * A placed object of the play field: a door or a collectible. State -1 means inactive.
 */
public class Entity {
    int id;
    int type;
    int state;
    int x;
    int y;
    int baseY;
    int width;
    int height;
    int velX;
    int velY;
    int baseYVelocity;
    int frameCursor;
}
