public final class EventManager {
    int gold;

    /** Event 1: goods of type arg were collected; their price goes to the gold or to the role's life. */
    public final void trigger(int event, int arg) {
        switch (event) {
        case 1:
            switch (arg) {
            case 4: case 6: gold += Goods.prices[arg]; break;
            case 7: case 8: GameMain.player.life += Goods.prices[arg]; break;
            }
            break;
        }
    }
}
