/*
 * Boots role 0 outside training and watches the opening demo's dropped goods rise off height 0,
 * settle back, linger and vanish. It then loads level 5, walks right into a second demo, fires at
 * enemy 0 until it dies, collects the drop for gold, and checks that event 1 with value 8 adds
 * price 8 to life.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class GoodsTest extends GameHarness {
    /**
     * Counts entries whose isActive is true; 0 when none are active.
     */
    static int active() {
        int n = 0;
        for (int i = 0; i < GameMain.goodsList.length; i++) {
            if (GameMain.goodsList[i].isActive()) n++;
        }
        return n;
    }

    /**
     * Also true when no entry is active, which is why callers check active() alongside it.
     */
    static boolean all(int height) {
        for (int i = 0; i < GameMain.goodsList.length; i++) {
            if (GameMain.goodsList[i].isActive() && GameMain.goodsList[i].y != height) return false;
        }
        return true;
    }

    @Test
    public void felledEnemiesDropCoinsThatLandExpireAndPayGold() throws Exception {
        boot(0, false);
        runUntil(() -> active() > 0, 300);
        runUntil(() -> !all(0), 5);
        // This also passes if every coin has expired, so the next line checks that some remain.
        runUntil(() -> all(0), 30);
        assertTrue("landed coins stay a while", active() > 0);
        runUntil(() -> active() == 0, 60);
        finishDemo();

        GameMain.loadLevel(5);
        // Holds right until state leaves 0, that is, until a demo starts, within 30 frames.
        walk(keyCode(RIGHT), () -> GameMain.state != 0, 30);
        finishDemo();
        Enemy enemy = GameMain.enemies[0];
        assertTrue(enemy.isAlive());
        walk(keyCode(RIGHT), () -> GameMain.targetIndex == 0, 40);
        walk(keyCode(FIRE), () -> !enemy.isAlive(), 40);
        assertTrue(active() > 0);
        walk(keyCode(RIGHT), () -> GameMain.eventManager.gold > 0, 40);
        // Gold arrives only in whole multiples of item 4's price.
        assertEquals(0, GameMain.eventManager.gold % Goods.prices[4]);
        int life = GameMain.player.life;
        GameMain.eventManager.trigger(1, 8);
        assertEquals(life + Goods.prices[8], GameMain.player.life);
    }
}
