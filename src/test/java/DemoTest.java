import static org.junit.Assert.*;

import org.junit.Test;

public class DemoTest extends GameHarness {
    @Test
    public void demosPlayFromTheirTriggerToTheirEndAndHandBack() throws Exception {
        boot(1, false);
        frame();
        runUntil(() -> DemoController.currentStep >= 1, 200);
        assertTrue(GameMain.player.posX >= 472);
        // the scene's enemies come in as the camera reaches them and fall at step 11
        runUntil(() -> DemoController.currentStep == 11, 200);
        frames(3);
        int placed = 0;
        for (int i = 0; i < GameMain.enemies.length; i++) {
            if (GameMain.enemies[i] != null) {
                placed++;
                assertFalse(GameMain.enemies[i].isAlive());
            }
        }
        assertEquals(5, placed);
        runUntil(() -> DemoController.currentStep == 17, 200);
        frames(40);
        // the script is done and the bars are closed: the demo waits for a key
        assertEquals(1, GameMain.state);
        tap(keyCode(LEFT));
        runUntil(() -> GameMain.state == 0, 20);
        assertEquals(0, GameMain.level);
        assertEquals(1, GameMain.player.roleType);
        assertTrue(GameMain.canMoveX(GameMain.player.posX, 0));
        frames(5);
        assertEquals("a demo plays once", 0, GameMain.state);

        GameMain.loadLevel(1);
        walk(keyCode(RIGHT), () -> GameMain.state != 0, 100);
        assertEquals(1, GameMain.demoMap);
        assertTrue(GameMain.player.posX >= 46);
        runUntil(GameMain::isBlocking, 200);
        assertTrue(GameMain.player.posX >= 114);
        frames(20);
        assertEquals("the dialog holds the demo", 3, DemoController.currentStep);
        closeDialog();
        // the attacker spawned beside the role has come down
        assertTrue(GameMain.spawnedActors[0].isAlive());
        assertEquals(0, GameMain.spawnedActors[0].posZ);
        runUntil(() -> GameMain.spawnedActors[0].action == 12, 100);
        finishDemo();
        assertEquals(1, GameMain.level);
    }
}
