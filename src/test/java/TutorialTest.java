/*
 * Boots role 3 in training, which starts level 42 and, on the first frame, demo map 23. It then
 * steps until state returns to 0, closing dialogs and counting tips. At each key wait it taps a
 * wrong key to check that neither the step nor the role moves, then holds the hinted key until the
 * step advances.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import org.junit.Test;

public class TutorialTest extends GameHarness {
    // The phone key each key hint names.
    static int hintKey(int hint) {
        // Maps keyHintId to a phone key; ids not listed here, such as 5, fail the test.
        switch (hint) {
            case 2: return keyCode(FIRE);
            case 3: return Canvas.KEY_NUM1;
            case 4: return keyCode(UP);
            case 6: return keyCode(LEFT);
            case 7: return keyCode(RIGHT);
            case 8: return Canvas.KEY_NUM7;
            case 9: return keyCode(DOWN);
            case 10: return Canvas.KEY_NUM9;
        }
        throw new AssertionError("hint " + hint);
    }

    @Test
    public void trainingTeachesEachKeyAndEndsInPlay() throws Exception {
        boot(3, true);
        assertTrue(GameMain.trainingMode);
        assertEquals(42, GameMain.level);
        frame();
        assertEquals(1, GameMain.state);
        assertEquals(23, GameMain.demoMap);
        int waits = 0, tips = 0;
        for (int i = 0; i < 4000 && GameMain.state != 0; i++) {
            if (GameMain.isBlocking()) {
                // Tips are matched in order: only entry TIP_TEXT plus the count so far is
                // compared, so a tip shown out of turn is not counted.
                if (GameMain.text(GameMain.TIP_TEXT + tips).equals(GameMain.dialogText)) tips++;
                closeDialog();
            } else if (DemoController.waitingForKey) {
                int step = DemoController.currentStep, key = hintKey(DemoController.keyHintId);
                if (step == 45) assertEquals("role 4 is asked for its own key", Canvas.KEY_NUM7, key);
                int x = GameMain.player.posX;
                // The wrong key is DOWN when the hint is UP, and UP otherwise.
                tap(key == keyCode(UP) ? keyCode(DOWN) : keyCode(UP));
                frames(2);
                assertEquals("another key does not pass", step, DemoController.currentStep);
                assertEquals("the role waits in place", x, GameMain.player.posX);
                game.keyPressed(key);
                if (step == 52) {
                    frames(5);
                    assertEquals("a held key row needs the key held", step, DemoController.currentStep);
                }
                // The hinted key stays held until the step advances, for at most 20 frames.
                runUntil(() -> DemoController.currentStep != step, 20);
                game.keyReleased(key);
                if (step == 45) assertTrue("role 4's own action 17 gets its own setup", GameMain.player.scripted);
                waits++;
            } else {
                frame();
            }
        }
        // A full training run has 13 key waits and 4 tips.
        assertEquals(13, waits);
        assertEquals(4, tips);
        // the demo waits for a key (the skip label's) to hand back
        tap(keyCode(FIRE));
        runUntil(() -> GameMain.state == 0, 20);
        assertFalse(GameMain.trainingMode);
    }
}
