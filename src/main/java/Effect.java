/**
 * A short animation played on the field. State -1 is idle; a running effect ends when its state
 * reaches target.
 */
public final class Effect {
    int state = -1;
    int target;
    int kind;
    int offsetY;
    int startY;
    int x;
    int y;

    public final void update() {
        if (state != target) {
            switch (kind) {
            // Kind 5 raises offsetY by 2 per tick; at 20 above startY both reset and
            // the effect reaches its target, e.g. 10 ticks from startY 0.
            case 5:
                offsetY -= 2;
                if (offsetY <= startY - 20) {
                    offsetY = 0;
                    startY = 0;
                    state = target;
                    break;
                }
                break;
            }
        }
    }
}
