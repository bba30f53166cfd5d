/*
 * Boots role 2 outside training and checks the 240 by 320 screen, level 0 and the stored choices.
 * The first frame then enters state 1 with demo map 0, and the role moves right over ten frames.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest extends GameHarness {
    @Test
    public void choosingARoleStartsLevelZeroWithDemoZero() throws Exception {
        boot(2, false);
        assertEquals(240, GameMain.screenWidth);
        assertEquals(320, GameMain.screenHeight);
        assertEquals(0, GameMain.level);
        assertEquals(2, GameMain.selectedRole);
        assertFalse(GameMain.trainingMode);
        // The role starts low on the screen.
        assertTrue(GameMain.player.posY >= 230);
        frame();
        assertEquals(1, GameMain.state);
        assertEquals(0, GameMain.demoMap);
        // demo 0 plays the role as type 0 whatever was chosen
        assertEquals(0, GameMain.player.roleType);
        int x = GameMain.player.posX;
        frames(10);
        assertTrue(GameMain.player.posX > x);
    }
}
