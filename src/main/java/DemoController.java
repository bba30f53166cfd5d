/*
 * Plays scripted demo scenes, one per demo id, by walking the role through rows of
 * roleScripts[demoId] and moving the enemies through their rows in enemyScripts[demoId]. init must
 * run first: it copies GameMain.demoMap into demoId, builds stepDurations from the role rows and
 * running frame totals from the enemy rows, and decides whether the role starts below its target
 * line. Each frame, update asks updateRole whether the current row is done, moves to the next row
 * and applies it, then runs enemies, effects, spawns, spawned actors and the camera, all through
 * static fields. paint grows and shrinks the letterbox bars, and once the closing bars reach zero
 * after the demo has ended it returns to state 0 and calls reset.
 */
import javax.microedition.lcdui.Graphics;

public final class DemoController {
    /**
     * Holds 47 entries, each null or a triple of shorts; the middle values of the non-null triples
     * count up from 0 to 25.
     */
    static final short[][] demoTriggers = {
        {0, 0, -1},{46, 1, -1},null,{60, 2, 0},{80, 3, 1},{70, 4, -1},
        {30, 5, -1},{20, 6, 2},null,null,{10, 7, -1},{30, 8, 3},
        null,{20, 9, 4},null,null,null,{70, 10, -1},
        {20, 11, 5},null,{20, 12, 4},{30, 13, -1},{72, 14, 13},null,
        {20, 15, 8},{70, 16, 9},null,{30, 17, -1},{75, 18, -1},null,
        null,null,{20, 19, 10},null,null,{48, 20, -1},
        null,null,{20, 21, 11},null,null,{20, 22, -1},
        {10, 23, -1},{1420, 24, -1},null,null,{20, 25, -1}
    };
    // Script data — named strings
    static final String[] stageNames = {"格雷尔", "布莱妮", "威廉", "哈根", "罗格姆", "哈根"};
    /**
     * Read by update at index Math.abs(action) - 1, so the deepest dialog row, -38, needs at least
     * 38 lines here.
     */
    static String[] dialogLines;
    /**
     * Copied from GameMain.demoMap in init; it indexes roleScripts, enemyScripts, spawnThresholds
     * and attackThresholds, which all hold 26 demos.
     */
    static int demoId;
    /**
     * One entry per row of the current role script: the row's last column, or 0 when that column
     * is -1. A positive value makes the row a timed step, and 0 lets the action decide when the
     * row ends.
     */
    private static int[] stepDurations;

    // Timing thresholds (control when spawns begin / enemy attacks fire)
    private static int[] spawnThresholds = {-1, 15, 15, -1, -1, -1, -1, -1, 15, -1, 15, 15, -1, -1, -1, -1, -1, -1, -1, 15, 20, 15, -1, 15, 15, 15};
    /**
     * Compared with elapsedFrames in updateSpawned; a value of -1 is always met, because
     * elapsedFrames starts at 0.
     */
    private static int[] attackThresholds = {-1, 50, 50, 20, -1, -1, 20, 20, 70, 20, 50, 50, 20, -1, 20, 20, 20, -1, 20, 50, 70, 70, -1, 50, 60, 60};

    // Per role type, used by the key-wait step 45 and the action steps 46 and 47
    private static byte[] step46Actions = {18, 18, 18, 17};
    /**
     * Indexed by player.roleType, so the role type must be 0 to 3; demo 23's row 45 waits for this
     * key instead of the key in its own row.
     */
    private static int[] step45Keys = {512, 512, 512, 256};
    /**
     * Replaces the action of row 47 by role type, just as step46Actions does for row 46; demo 23
     * is the only script long enough to reach these rows.
     */
    private static byte[] step47Actions = {13, 13, 13, 0};
    /**
     * Hint id shown while row 45 waits for its key, chosen by role type alongside step45Keys.
     */
    private static byte[] step45KeyHints = {10, 10, 10, 8};

    // Role script per demo:
    // { action, facing, flip (0 = true), vx, vz, vy, target x, -, target y, hold frames }
    // A negative action opens a dialog, 100 waits for a key
    private static int[][][] roleScripts = new int[][][] {
        {
            {1, 1, 0, 4, 0, 0, 472, 0, 230, 0}, {0, 1, 0, 0, 0, 0, 0, 0, 0, 0},
            {6, 1, 0, 0, 0, 0, 0, 0, 0, 0}, {7, 1, 0, 0, 0, 0, 0, 0, 0, 0}, {8, 1, 0, 0, 0, 0, 0, 0, 0, 0},
            {9, 1, 0, 0, 0, 0, 0, 0, 0, 0}, {28, 1, 0, 0, 0, 0, 0, 0, 0, 0}, {29, 1, 0, 0, 0, 0, 0, 0, 0, 0},
            {0, 1, 0, 0, 0, 0, 0, 0, 0, 5}, {10, 1, 0, 10, 0, 1, 670, 0, 230, 0}, {0, 1, 0, 0, 0, 0, 0, 0, 0, 10},
            {1, 1, 0, 4, 0, 0, 710, 0, 250, 0}, {0, 1, 0, 0, 0, 0, 0, 0, 0, 5}, {17, 1, 0, 0, 0, 0, 0, 0, 0, 0},
            {0, 1, 0, 0, 0, 0, 0, 0, 0, 5}, {1, 1, 0, 0, 0, 5, 0, 0, 0, 6}, {17, 1, 0, 0, 0, 0, 0, 0, 0, 0},
            {10, 1, 0, 10, 0, -2, 0, 0, 0, 20}
        },
        {{0, 1, 0, 0, 0, 0, 0, 0, 220, -1}, {1, 1, 0, 4, 0, -4, 114, 0, 220, -1},
            {0, 1, 0, 0, 0, 0, 0, 0, 220, 40}, {-1, -1}, {0, 1, 0, 0, 0, 0, 0, 0, 220, 20}},
        {{0, 1, 0, 0, 0, 0, 0, 0, 220, -1}, {1, 1, 0, 4, 0, -4, 100, 0, 200, -1},
            {0, 1, 0, 0, 0, 0, 0, 0, 220, 40}, {-2, -1}, {0, 1, 0, 0, 0, 0, 0, 0, 220, 75}},
        {{0, 1, 0, 0, 0, 0, 0, 0, 220, -1}, {1, 1, 0, 4, 0, -4, 100, 0, 200, -1},
            {0, 1, 0, 0, 0, 0, 0, 0, 220, 10}, {-3, -1}, {0, 1, 0, 0, 0, 0, 0, 0, 220, 75}},
        {{0, 1, 0, 0, 0, 0, 0, 0, 220, -1}, {1, 1, 0, 4, 0, -4, 170, 0, 240, -1},
            {0, 1, 0, 0, 0, 0, 0, 0, 220, 10}, {-4, -1}, {0, 1, 0, 0, 0, 0, 0, 0, 220, 20}},
        {{0, 1, 0, 0, 0, 0, 0, 0, 220, 10}, {-5, -1}, {0, 1, 0, 0, 0, 0, 0, 0, 220, 20}},
        {{0, 1, 0, 0, 0, 0, 0, 0, 200, -1}, {1, 1, 0, 4, 0, -4, 100, 0, 200, -1},
            {0, 1, 0, 0, 0, 0, 0, 0, 200, 10}, {-6, -1}, {0, 1, 0, 0, 0, 0, 0, 0, 200, 75}},
        {{0, 1, 0, 0, 0, 0, 0, 0, 200, 35}, {-25, -1}, {0, 1, 0, 0, 0, 0, 0, 0, 200, 26},
            {28, 1, 0, 0, 0, 0, 0, 0, 0, 0}, {29, 1, 0, 0, 0, 0, 0, 0, 0, 0}, {0, 1, 0, 0, 0, 0, 0, 0, 200, 6},
            {1, 1, 0, 4, 0, -4, 150, 0, 240, -1}, {0, 1, 0, 0, 0, 0, 0, 0, 200, 10}, {-7, -1},
            {0, 1, 0, 0, 0, 0, 0, 0, 200, 20}},
        {{0, 1, 0, 0, 0, 0, 0, 0, 200, 10}, {-8, -1}, {0, 1, 0, 0, 0, 0, 0, 0, 200, 40}, {-9, -1},
            {0, 1, 0, 0, 0, 0, 0, 0, 200, 75}},
        {{0, 1, 0, 0, 0, 0, 0, 0, 200, -1}, {1, 1, 0, 4, 0, -4, 110, 0, 200, -1},
            {0, 1, 0, 0, 0, 0, 0, 0, 200, 10}, {-10, -1}, {0, 1, 0, 0, 0, 0, 0, 0, 200, 75}},
        {{0, 1, 0, 0, 0, 0, 0, 0, 240, -1}, {1, 1, 0, 4, 0, -4, 90, 0, 240, -1},
            {0, 1, 0, 0, 0, 0, 0, 0, 240, 40}, {-11, -1}, {0, 1, 0, 0, 0, 0, 0, 0, 240, 20}},
        {{0, 1, 0, 0, 0, 0, 0, 0, 240, 40}, {-12, -1}, {0, 1, 0, 0, 0, 0, 0, 0, 240, 75}},
        {{0, 1, 0, 0, 0, 0, 0, 0, 200, -1}, {1, 1, 0, 4, 0, -4, 120, 0, 200, -1},
            {0, 1, 0, 0, 0, 0, 0, 0, 200, 10}, {-13, -1}, {0, 1, 0, 0, 0, 0, 0, 0, 200, 75}},
        {{0, 1, 0, 0, 0, 0, 0, 0, 230, -1}, {1, 1, 0, 4, 0, -4, 140, 0, 230, -1},
            {0, 1, 0, 0, 0, 0, 0, 0, 230, 35}, {-14, -1}, {0, 1, 0, 0, 0, 0, 0, 0, 230, 20}},
        {{0, 1, 0, 0, 0, 0, 0, 0, 200, -1}, {1, 1, 0, 4, 0, -4, 120, 0, 200, -1},
            {0, 1, 0, 0, 0, 0, 0, 0, 200, 10}, {-15, -1}, {0, 1, 0, 0, 0, 0, 0, 0, 200, 75}},
        {{0, 1, 0, 0, 0, 0, 0, 0, 200, -1}, {1, 1, 0, 4, 0, -4, 90, 0, 200, -1},
            {0, 1, 0, 0, 0, 0, 0, 0, 200, 10}, {-16, -1}, {0, 1, 0, 0, 0, 0, 0, 0, 200, 75}},
        {{0, 1, 0, 0, 0, 0, 0, 0, 200, -1}, {1, 1, 0, 4, 0, -4, 90, 0, 200, -1},
            {0, 1, 0, 0, 0, 0, 0, 0, 200, 10}, {-17, -1}, {0, 1, 0, 0, 0, 0, 0, 0, 200, 75}},
        {{0, 1, 0, 0, 0, 0, 0, 0, 200, -1}, {-18, -1}, {0, 1, 0, 0, 0, 0, 0, 0, 200, 20}},
        {{0, 1, 0, 0, 0, 0, 0, 0, 200, -1}, {1, 1, 0, 4, 0, -4, 90, 0, 200, -1},
            {0, 1, 0, 0, 0, 0, 0, 0, 200, 10}, {-19, -1}, {0, 1, 0, 0, 0, 0, 0, 0, 200, 20}},
        {{0, 1, 0, 0, 0, 0, 0, 0, 200, -1}, {1, 1, 0, 4, 0, -4, 120, 0, 240, -1},
            {0, 1, 0, 0, 0, 0, 0, 0, 240, 40}, {-20, -1}, {0, 1, 0, 0, 0, 0, 0, 0, 200, 75}},
        {{0, 1, 0, 0, 0, 0, 0, 0, 200, 10}, {-21, -1}, {0, 1, 0, 0, 0, 0, 0, 0, 200, 40}, {-22, -1},
            {0, 1, 0, 0, 0, 0, 0, 0, 200, 40}},
        {{0, 1, 0, 0, 0, 0, 0, 0, 200, 40}, {-23, -1}, {0, 1, 0, 0, 0, 0, 0, 0, 200, 75}},
        {{0, 1, 0, 0, 0, 0, 0, 0, 200, 10}, {1, 1, 0, 4, 0, -4, 140, 0, 260, -1},
            {0, 1, 0, 0, 0, 0, 0, 0, 200, 20}, {-24, -1}, {0, 1, 0, 0, 0, 0, 0, 0, 200, 20}},
        {{0, 1, 0, 0, 0, 0, 0, 0, 0, 1}, {1, 1, 0, 4, 0, 0, 90, 0, 245, 0}, {0, 1, 0, 0, 0, 0, 0, 0, 0, 30},
            {-26, -1}, {0, 1, 0, 0, 0, 0, 0, 0, 0, 30}, {100, 1, 4, -1, 0}, {1, 1, 0, 0, 0, -4, 90, 0, 245, 6},
            {0, 1, 0, 0, 0, 0, 0, 0, 0, 10}, {100, 2, 9, -1, 0}, {1, 1, 0, 0, 0, 4, 90, 0, 245, 6},
            {0, 1, 0, 0, 0, 0, 0, 0, 0, 10}, {100, 4, 6, -1, 0}, {1, 0, 0, -4, 0, 0, 90, 0, 245, 6},
            {0, 0, 0, 0, 0, 0, 0, 0, 0, 10}, {100, 8, 7, -1, 0}, {1, 1, 0, 4, 0, 0, 90, 0, 245, 6},
            {0, 1, 0, 0, 0, 0, 0, 0, 0, 20}, {-27, -1}, {0, 1, 0, 0, 0, 0, 0, 0, 0, 10}, {100, 8, 7, -1, 0},
            {100, 8, 7, -1, 0}, {10, 1, 0, 10, 0, 0, 90, 0, 245, 14}, {-28, -1}, {100, 16, 2, -1, 0},
            {11, 1, 0, 8, 0, 0, 0, 0, 0, -1}, {0, 1, 0, 0, 0, 0, 0, 0, 0, 10}, {0, 0, 0, 0, 0, 0, 0, 0, 0, 19},
            {-29, -1}, {100, 64, 3, -1, 0}, {12, 0, 0, -8, 0, 0, 0, 0, 245, 6}, {-30, -1}, {100, 16, 2, -1, 0},
            {13, 0, 0, -6, 0, 0, 0, 0, 245, -1}, {0, 0, 0, 0, 0, 0, 0, 0, 0, 10},
            {10, 1, 0, 10, 0, 0, 90, 0, 245, 6}, {0, 1, 0, 0, 0, 0, 0, 0, 0, 8}, {-31, -1}, {100, 16, 2, -1, 0},
            {100, 16, 2, -1, 0}, {6, 1, 0, 0, 0, 0, 0, 0, 0, 0}, {7, 1, 0, 0, 0, 0, 0, 0, 0, 0},
            {8, 1, 0, 0, 0, 0, 0, 0, 0, 0}, {9, 1, 0, 0, 0, 0, 0, 0, 0, 0}, {0, 1, 0, 0, 0, 0, 0, 0, 0, 1},
            {-32, -1}, {100, step45Keys[0], step45KeyHints[0], -1, 0}, {step46Actions[0], 1, 0, 0, 0, 0, 0, 0, 0, 0},
            {step47Actions[0], 1, 0, 0, 0, 0, 0, 0, 0, 0}, {0, 1, 0, 0, 0, 0, 0, 0, 0, 9}, {-38, -1},
            {0, 1, 0, 0, 0, 0, 0, 0, 0, 1}, {-33, -1}, {100, 16, 2, -1, -1}, {28, 1, 0, 0, 0, 0, 0, 0, 0, 0},
            {29, 1, 0, 0, 0, 0, 0, 0, 0, 0}, {0, 1, 0, 0, 0, 0, 0, 0, 0, 25}, {-34, -1},
            {0, 1, 0, 0, 0, 0, 0, 0, 0, 1}, {10, 1, 0, 10, 0, 0, 90, 0, 245, 30}, {0, 1, 0, 0, 0, 0, 0, 0, 0, 24},
            {-35, -1}, {0, 1, 0, 0, 0, 0, 0, 0, 0, 5}},
        {{0, 1, 0, 0, 0, 0, 0, 0, 220, 40}, {-36, -1}, {0, 1, 0, 0, 0, 0, 0, 0, 220, 40}},
        {{0, 1, 0, 0, 0, 0, 0, 0, 220, 40}, {-37, -1}, {0, 1, 0, 0, 0, 0, 0, 0, 220, 40}}
    };
    // Running frame totals of each enemy's script steps
    private static int[][] enemyStepEnds;
    /**
     * Sized 47, the same count as demoTriggers.
     */
    static byte[] stepFlags = new byte[47];

    /**
     * Five scene entries of ten shorts each; loadScene sets the entry size to 10 so each printed
     * row is read as one entry.
     */
    private static short[] sceneData = {
        3, 4, 1, 1, 500, 0, 175, 70, -1, 500,
        4, 1, 1, 1, 862, 0, 279, 70, -1, 680,
        5, 1, 1, 1, 882, 0, 287, 70, -1, 680,
        4, 1, 1, 1, 932, 0, 210, 70, -1, 700,
        5, 1, 1, 1, 952, 0, 218, 70, -1, 700
    };

    /**
     * Four groups of five-value rows, three or four rows per group.
     */
    static final short[][][] enemyPlacements = {
        {{ 5, 257, 0, 242, 0 },{ 5, 283, 0, 199, 0 },{ 5, 283, 0, 271, 0 }},
        {{ 10, 253, 0, 193, 0 },{ 10, 297, 0, 225, 0 },{ 10, 237, 0, 225, 1 }},
        {{ 21, 280, 0, 223, 0 },{ 21, 270, 0, 240, 0 },{ 21, 280, 0, 285, 0 },{ 21, 220, -320, 250, 0 }},
        {{ 41, 237, 0, 281, 0 },{ 41, 227, 0, 231, 1 },{ 41, 277, 0, 231, 0 }}
    };

    // Enemy scripts per demo: per enemy a list of { action, facing, flip (0 = true), vx, vz, vy, ..., frames }
    private static int[][][][] enemyScripts = new int[][][][] {
        {
            {{ 1, 0, 0, 0, 0, 4, 0, 0, 0, 2 },{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 10 }},
            {{ 24, 0, 0, 10, 0, 0, 0, 0, 0, 12 }},
            {{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 2 },{ 1, 0, 0, 0, 0, -4, 0, 0, 0, 2 },{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 10 }},
            {{ 24, 0, 0, 10, 0, 0, 0, 0, 0, 12 }},
            {{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 2 },{ 1, 0, 0, 0, 0, 4, 0, 0, 0, 2 },{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 10 },{ 1, 0, 0, -4, 0, 0, 0, 0, 0, 2 }}
        },
        null, null, null,
        {{{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 10 }},{{ 0, 0, 0, 10, 0, 0, 0, 0, 0, 12 }},{{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 2 }}},
        null, null,
        {{{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 100 }},{{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 100 }},{{ 0, 1, 0, 0, 0, 0, 0, 0, 0, 50 }, { 1, 0, 0, -5, 0, 0, 0, 0, 0, 6 }, { 0, 0, 0, 0, 0, 0, 0, 0, 0, 10 }}},
        null, null, null, null, null,
        {{{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 2 },{ 1, 0, 0, -5, 0, 0, 0, 0, 0, 3 },{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 20 }},
         {{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 100 }},
         {{ 0, 1, 0, 0, 0, 0, 0, 0, 0, 2 },{ 1, 0, 0, -5, 0, 0, 0, 0, 0, 3 },{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 20 }},
         {{ 20, 0, 0, 0, 3, 0, 0, 0, 250, 1 },{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 10 }}},
        null, null, null, null, null, null, null, null,
        {{{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 50 }},{{ 0, 1, 0, 0, 0, 0, 0, 0, 0, 20 },{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 10 }},{{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 50 }}},
        {{{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 1000 }},{{ 0, 1, 0, 0, 0, 0, 0, 0, 0, 4 }, { 8, 1, 0, 0, 0, 0, 0, 0, 0, 1 }, { 0, 1, 0, 0, 0, 0, 0, 0, 0, 2000 }},{{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 1 },{ 1, 0, 0, -4, 0, 0, 0, 0, 0, 17 }},{{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 1 },{ 1, 0, 0, -4, 0, 0, 0, 0, 0, 17 }},
         {{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 1 }},{{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 1 }}
        },
        null, null
    };

    /**
     * Index into roleScripts[demoId]; update never moves it past the last row and instead starts
     * closing the letterbox there.
     */
    static int currentStep;
    /**
     * Per enemy slot, the index of the row that enemy is playing; six slots, matching the six
     * enemy scripts of demo 23.
     */
    private static int[] enemyStepIndex = new int[6];
    /**
     * Frames spent in the current timed row. It is reset when a row ends and when a non-dialog row
     * is applied, and update also reads it to time tips, prompts and the spawn.
     */
    private static int stepTimer;
    /**
     * Counts every timed frame since init or reset without resetting per row, so attackThresholds
     * measure time from the demo start.
     */
    private static int elapsedFrames;
    /**
     * Per enemy, total frames since the demo started; it is compared with running totals in
     * enemyStepEnds, never reset per row.
     */
    private static int[] enemyTimers = new int[6];
    // Role starts below its target line and walks up to it
    private static boolean startBelow;
    /**
     * spawnEnemies works only while this is 0 or less; one pass raises it to 1, so there is one
     * spawn per run until reset.
     */
    private static int spawnCount;
    /**
     * Set true by update when a target exists at a given row and frame; this class only ever sets
     * it to true.
     */
    static boolean promptReady = false;
    /**
     * Key code a wait row (action 100) needs in GameMain.lastKey before updateRole lets the row
     * end.
     */
    private static int expectedKey;
    static int keyHintId;
    /**
     * While true, updateEnemies returns at once, so enemies neither follow their scripts nor
     * update during a key wait.
     */
    static boolean waitingForKey;
    /**
     * Number of matching frames counted before a key wait ends: 10 when the row's fifth column is
     * -1, else 0.
     */
    static int keyWaitFrames;
    static int keyWaitCounter;
    /**
     * Walk rows (actions 1 and 10) go through phase 1, vertical moves to the target line, then
     * phase 2, horizontal moves to target x; init sets 1 and only updateRole changes it.
     */
    private static int approachPhase;
    /**
     * Pixel height of each letterbox bar, grown by 6 per paint up to 42 and shrunk by 10 per paint
     * down to 0.
     */
    private static int barHeight = 0;
    // 0 = letterbox opening, 1 = letterbox closing
    private static int letterboxState = 0;

    public static void init() {
        // Progress marker printed by the catch, showing how far init got before an exception.
        int n = 0;
        try {
            n = 1;
            // Demo 0 forces role slot, type and skin to 0; reset later restores the chosen role
            // for that demo.
            if (GameMain.demoMap == 0) {
                GameMain.roleSlot = 0;
                GameMain.player.roleType = 0;
                GameMain.player.roleSkin = 0;
            }
            n = 2;
            approachPhase = 1;
            barHeight = 0;
            currentStep = 0;
            elapsedFrames = 0;
            stepTimer = 0;
            n = 3;
            demoId = GameMain.demoMap;
            System.out.println("demoId =  " + demoId);
            n = 4;
            // Puts the role in action 0 with a fresh state and a zero action timer before any
            // script row runs.
            GameMain.player.setAction(0);
            n = 5;
            GameMain.player.resetState(0);
            n = 6;
            GameMain.player.actionTimer = 0;
            n = 7;
            // Durations come from each row's last column; a column of -1 (walk, dialog and some
            // key rows) stays 0. For demo 0, {0,...,5} gives 5, while {1,...,472,0,230,0} gives 0
            // and ends by reaching its target.
            if (roleScripts[demoId] != null) {
                stepDurations = new int[roleScripts[demoId].length];
                for (int i = 0; i < stepDurations.length; i++) {
                    if (roleScripts[demoId][i][roleScripts[demoId][i].length - 1] != -1)
                        stepDurations[i] = roleScripts[demoId][i][roleScripts[demoId][i].length - 1];
                }
            }
            n = 4;
            // Running totals let updateEnemies compare one growing timer per enemy. Demo 0's enemy
            // 4 has rows of 2, 2, 10 and 2 frames, giving ends {2, 4, 14, 16}.
            if (enemyScripts[demoId] != null) {
                enemyStepEnds = new int[enemyScripts[demoId].length][];
                for (int i = 0; i < enemyStepEnds.length; i++) {
                    int sum = 0;
                    enemyStepEnds[i] = new int[enemyScripts[demoId][i].length];
                    for (int j = 0; j < enemyStepEnds[i].length; j++) {
                        sum += enemyScripts[demoId][i][j][enemyScripts[demoId][i][j].length - 1];
                        enemyStepEnds[i][j] = sum;
                    }
                }
            }
            n = 5;
            // Row 0's target y decides the approach: at or below it (posY >= row[8]) the role
            // walks toward smaller y; demo 0 always starts with startBelow false.
            int[] row = roleScripts[demoId][currentStep];
            if (demoId == 0) {
                startBelow = false;
                return;
            } else if (GameMain.player.posY >= row[8]) {
                startBelow = true;
                return;
            } else {
                startBelow = false;
                return;
            }
        } catch (Exception e) {
            // An exception ends init at that point, leaving the later fields as they were; n names
            // the last stage reached.
            System.out.println("init demo ex = " + e + " debug = " + n);
        }
    }

    /**
     * Passes the same id as both arguments of GameMain.showTip and only logs a failure, so a bad
     * tip id never stops the demo frame.
     */
    private static void showTip(int dialogId) {
        try {
            GameMain.showTip(dialogId, dialogId);
        } catch (Exception e) {
            System.out.println("index=  " + dialogId + "ex=  " + e);
        }
    }

    public static void update() {
        int n = 0;
        try {
            n = 1;
            // A paused game skips the whole frame: no timers advance, and enemies, spawns and the
            // camera stay still.
            if (GameMain.paused) {
                return;
            }
            n = 2;
            // The role part has its own catch, so a failing row still lets enemies, effects,
            // spawns and the camera update this frame.
            int roleDebug = 0;
            try {
                roleDebug = 1;
                // Only a true result moves to the next row; the new row is applied at once, in the
                // same frame the old one ended.
                if (updateRole(roleScripts[demoId][currentStep])) {
                    roleDebug = 3;
                    // On the last row the step stays put and letterboxState 1 makes paint start
                    // closing the bars.
                    if (currentStep >= stepDurations.length - 1) {
                        currentStep = stepDurations.length - 1;
                        letterboxState = 1;
                    } else {
                        currentStep++;
                        // Rows 46 and 47 take their action from the role type, the same override
                        // updateRole uses, so both agree on what the row does.
                        int action = roleScripts[demoId][currentStep][0];
                        if (currentStep == 46) action = step46Actions[GameMain.player.roleType];
                        else if (currentStep == 47) action = step47Actions[GameMain.player.roleType];
                        // Non-negative actions are applied here and restart stepTimer; negative
                        // ones are dialog rows handled in the else branch.
                        if (action >= 0) {
                            switch (action) {
                                case 100: {
                                    int[] row = roleScripts[demoId][currentStep];
                                    waitingForKey = true;
                                    // Stopping the role and zeroing scrollSpeed keep it and the
                                    // camera in place while the script waits for input.
                                    GameMain.player.setVelocity(0, 0, 0);
                                    GameMain.player.scrollSpeed = 0;
                                    // Row 45 takes its key and hint by role type; every other wait
                                    // row reads them from columns 1 and 2.
                                    if (currentStep == 45) {
                                        expectedKey = step45Keys[GameMain.player.roleType];
                                        keyHintId = step45KeyHints[GameMain.player.roleType];
                                    } else {
                                        expectedKey = row[1];
                                        keyHintId = row[2];
                                    }
                                    // For example, {100, 16, 2, -1, -1} has -1 in column 4, so the
                                    // key must match on 11 calls before the row ends, while {100,
                                    // 1, 4, -1, 0} ends on the first match.
                                    keyWaitFrames = row[4] == -1 ? 10 : 0;
                                    keyWaitCounter = 0;
                                    break;
                                }
                                // Every other action is set on the role first; the inner switch
                                // then applies facing and velocity from the row, and actions it
                                // does not list, such as 29, get only setAction.
                                default: {
                                    waitingForKey = false;
                                    GameMain.player.setAction(action);
                                    int[] row = roleScripts[demoId][currentStep];
                                    int facing = row[1];
                                    // A flip column of 0 means flipped, matching the row layout
                                    // noted above roleScripts.
                                    boolean flip = row[2] == 0;
                                    int vx = row[3];
                                    int vz = row[4];
                                    int vy = row[5];
                                    switch (action) {
                                        case 0: {
                                            GameMain.player.setFacing(facing, flip);
                                            GameMain.player.setVelocity(vx, vz, vy);
                                            break;
                                        }
                                        // Movement actions mark the role as scripted; cases 9 and
                                        // 17 for role types 0 and 1, and case 18, set it false and
                                        // hand motion to the role's own state.
                                        case 1: case 10: case 13: {
                                            GameMain.player.setFacing(facing, flip);
                                            GameMain.player.setVelocity(vx, vz, vy);
                                            GameMain.player.scripted = true;
                                            break;
                                        }
                                        case 6: case 7: case 8: case 11: case 14: case 15: case 16: {
                                            GameMain.player.setFacing(facing, flip);
                                            GameMain.player.setVelocity(vx, vz, vy);
                                            GameMain.player.scripted = true;
                                            break;
                                        }
                                        // Role types 0 and 1 enter state 2 with a z speed of 60
                                        // signed by facing; other types keep the row's velocity
                                        // and stay scripted.
                                        case 9: case 17: {
                                            if (GameMain.player.roleType == 0 || GameMain.player.roleType == 1) {
                                                GameMain.player.setState(2);
                                                GameMain.player.setVelocity(0, GameMain.player.signedSpeed(GameMain.player.getFacing(), 60), 0);
                                                GameMain.player.scripted = false;
                                            } else {
                                                GameMain.player.scripted = true;
                                                GameMain.player.setVelocity(vx, vz, vy);
                                            }
                                            break;
                                        }
                                        // Sets facing before signedSpeed reads it, so the z speed
                                        // of 60 points the new way; vx still comes from the row.
                                        case 12: {
                                            GameMain.player.setFacing(facing, flip);
                                            GameMain.player.setState(4);
                                            GameMain.player.setVelocity(vx, GameMain.player.signedSpeed(GameMain.player.getFacing(), 60), 0);
                                            GameMain.player.scripted = true;
                                            break;
                                        }
                                        // Ignores the row's velocities and facing: state 2 with z
                                        // speed 80 signed by the current facing, and the action
                                        // timer restarted.
                                        case 18: {
                                            GameMain.player.setState(2);
                                            GameMain.player.setVelocity(0, GameMain.player.signedSpeed(GameMain.player.getFacing(), 80), 0);
                                            GameMain.player.scripted = false;
                                            GameMain.player.actionTimer = 0;
                                            break;
                                        }
                                        case 28: {
                                            GameMain.player.setFacing(facing, flip);
                                            GameMain.player.setVelocity(vx, vz, vy);
                                            GameMain.player.scripted = true;
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }
                            // Restarts frame counting for the new row; on the dialog path below
                            // stepTimer keeps its value.
                            stepTimer = 0;
                        } else {
                            // Dialog rows store -(index + 1), so -26 shows dialogLines[25].
                            // stepTimer is not reset on this path.
                            int dialogIndex = Math.abs(action) - 1;
                            GameMain.showDialog(dialogIndex, dialogLines[dialogIndex]);
                        }
                    }
                }
                // These hooks run on every frame spent at a row, not only when the row is entered.
                roleDebug = 4;
                int step = currentStep;
                if (demoId == 0) {
                    switch (step) {
                        // Demo 0 at row 11 switches the role to type and skin 3 and hits each
                        // living enemy for 60 on every frame it stays there.
                        case 11: {
                            GameMain.player.roleType = 3;
                            GameMain.player.roleSkin = 3;
                            for (int i = 0; i < GameMain.enemies.length; i++) {
                                if (GameMain.enemies[i] != null && GameMain.enemies[i].isAlive()) {
                                    GameMain.enemies[i].hit(60);
                                }
                            }
                            break;
                        }
                    }
                } else {
                    switch (demoId) {
                        case 23: {
                            switch (step) {
                                // Demo 23 shows tips 0 to 3 at set frames of rows 21, 25, 33 and
                                // 48; each of these rows lasts longer than its trigger frame (14,
                                // 10, 10 and 9 frames).
                                case 21: if (stepTimer == 9) showTip(0); break;
                                case 25: if (stepTimer == 4) showTip(1); break;
                                case 33: if (stepTimer == 6) showTip(2); break;
                                case 48: if (stepTimer == 1) showTip(3); break;
                            }
                            break;
                        }
                        case 11:
                            // Demos 11 and 8 use their own row and frame; every other demo flags
                            // the prompt at row 4, frame 20, each only while GameMain.targetIndex
                            // is not -1.
                            if (step == 2 && GameMain.targetIndex != -1 && stepTimer == 20)
                                promptReady = true;
                            break;
                        case 8:
                            if (step == 4 && GameMain.targetIndex != -1 && stepTimer == 33)
                                promptReady = true;
                            break;
                        default: {
                            switch (step) {
                                case 4: {
                                    if (GameMain.targetIndex != -1 && stepTimer == 20)
                                        promptReady = true;
                                    break;
                                }
                            }
                            break;
                        }
                    }
                }
                roleDebug = 5;
                // The role moves after its velocity and action were set for this frame.
                GameMain.player.step();
            } catch (Exception ex) {
                System.out.println("updateRole error = " + ex + " debug = " + roleDebug);
            }
            n = 3;
            // Frame order: enemies, effects, a possible spawn, spawned actors, then the camera, so
            // the camera sees the positions after all moves.
            updateEnemies();
            n = 4;
            GameMain.updateEffects();
            n = 5;
            // The spawn waits until stepTimer reaches the demo's threshold (15 or 20); -1 disables
            // it, and spawnCount keeps it to one spawn per run.
            if (spawnThresholds[demoId] != -1 && stepTimer >= spawnThresholds[demoId])
                spawnEnemies();
            n = 6;
            updateSpawned();
            n = 7;
            updateCamera();
        } catch (Exception ex) {
            System.out.println("update demo ex  " + ex + " debug  =" + n);
        }
    }

    /** The camera follows the role; the demos and play both move it here. */
    static void updateCamera() {
        // Camera scroll
        int amount = 0;
        int op;
        // Op 0 follows the role while it is alive and in view; otherwise op 2 pins the camera at x
        // 400.
        if (GameMain.player.isAlive() && GameMain.player.isInView()) {
            op = 0;
            amount = GameMain.player.scrollSpeed;
        } else {
            op = 2;
        }
        int bestScrollX = GameMain.cameraX;
        int bestScrollY = GameMain.cameraY;
        // Speed and bounds are reset every call, so cameraSpeed is non-zero only on frames the
        // camera actually scrolls.
        GameMain.cameraSpeed = 0;
        GameMain.cameraMin = 0;
        GameMain.cameraMax = GameModel.mapWidth();
        switch (op) {
            case 0: {
                // Normal facing scrolls by the role's scrollSpeed once the role is in the half of
                // the screen it faces. With width 240, cameraX 100 and posX 200, 100 < 120, so
                // facing 0 scrolls.
                if (!GameMain.player.isReversed()) {
                    if (GameMain.player.facing == 0) {
                        if (GameMain.player.posX - GameMain.cameraX < GameMain.screenWidth >> 1) {
                            GameMain.cameraSpeed = amount;
                            bestScrollX += amount;
                        }
                    } else {
                        if (GameMain.cameraX + GameMain.screenWidth - GameMain.player.posX < GameMain.screenWidth >> 1) {
                            GameMain.cameraSpeed = amount;
                            bestScrollX += amount;
                        }
                    }
                } else {
                    // A reversed role uses its move direction and a 5/8-screen band instead: width
                    // 240 gives 150, and the camera moves 4 pixels, yet cameraSpeed is set back to
                    // 0 afterwards.
                    if (GameMain.player.moveDirection == 0) {
                        if (GameMain.player.posX - GameMain.cameraX < (GameMain.screenWidth >> 3) * 5) {
                            GameMain.cameraSpeed = -4;
                            bestScrollX -= 4;
                        }
                    } else {
                        if (GameMain.cameraX + GameMain.screenWidth - GameMain.player.posX < (GameMain.screenWidth >> 3) * 5) {
                            GameMain.cameraSpeed = 4;
                            bestScrollX += 4;
                        }
                    }
                    GameMain.cameraSpeed = 0;
                }
                // Role out of view: move the camera toward it
                if (!GameMain.player.isInView()) {
                    if (GameMain.player.posX < GameMain.cameraX) {
                        bestScrollX -= 20;
                        GameMain.cameraSpeed = -20;
                    } else {
                        bestScrollX += 20;
                        GameMain.cameraSpeed = 20;
                    }
                }
                break;
            }
            case 1: {   // scroll by explicit amount
                bestScrollX += amount;
                GameMain.cameraSpeed = amount;
                break;
            }
            case 2: {   // fixed camera position
                // With no live, visible role the camera is pinned at x 400, still subject to the
                // clamps below.
                bestScrollX = 400;
                break;
            }
        }
        // Clamp camera to stage bounds
        if (bestScrollX <= GameMain.cameraMin) {
            bestScrollX = GameMain.cameraMin;
            GameMain.cameraSpeed = 0;
        } else if (bestScrollX >= GameMain.cameraMax - GameMain.screenWidth) {
            bestScrollX = GameMain.cameraMax - GameMain.screenWidth;
            GameMain.cameraSpeed = 0;
        }
        GameMain.cameraX = bestScrollX;
        GameMain.cameraY = bestScrollY;
        // Safety clamp: always keep camera on-screen
        if (GameMain.cameraX < 0) { GameMain.cameraX = 0; GameMain.cameraSpeed = 0; }
        else if (GameMain.cameraX + GameMain.screenWidth > GameModel.mapWidth()) {
            GameMain.cameraX = GameModel.mapWidth() - GameMain.screenWidth;
            GameMain.cameraSpeed = 0;
        }
    }

    private static void spawnEnemies() {
        // The loop body runs once: spawnCount goes from 0 to 1 and the while test fails, even when
        // no free slot was found.
        if (spawnCount <= 0) {
            do {
                int slot = GameMain.findFreeSlot(GameMain.spawnedActors);
                if (slot != -1) {
                    // The spawned actor appears 60 pixels ahead in x from the role on the same y
                    // line.
                    int tx = GameMain.player.posX + 60;
                    int ty = GameMain.player.posY;
                    GameMain.spawnedActors[slot].spawn(slot, 4, 0, tx, -160, ty, 20);
                }
            } while (++spawnCount <= 0);
        }
    }

    private static boolean updateRole(int[] script) {
        int n = 0;
        try {
            // Defaults of 0 stay in place for dialog and key rows, whose short arrays are never
            // read past index 2.
            int facing = 0, vx = 0, vz = 0, vy = 0, targetX = 0, targetY = 0;
            boolean flip = false;
            n = 2;
            int action = script[0];
            if (currentStep == 46) action = step46Actions[GameMain.player.roleType];
            else if (currentStep == 47) action = step47Actions[GameMain.player.roleType];
            // Only movement rows (0 to 99) are read column by column; dialog rows have two values
            // and wait rows five.
            if (action >= 0 && action < 100) {
                facing = script[1];
                flip = script[2] == 0;
                vx = script[3];
                vz = script[4];
                vy = script[5];
                targetX = script[6];
                targetY = script[8];
            }
            n = 3;
            // Timed rows end by frame count before any action logic runs: duration 5 returns true
            // on the sixth call, and stepTimer goes back to 0. A walk row with a positive
            // duration, such as {1,...,5,0,0,0,6}, just moves for 6 frames without target checks.
            if (stepDurations[currentStep] > 0) {
                stepTimer++;
                elapsedFrames++;
                if (stepTimer > stepDurations[currentStep]) { stepTimer = 0; return true; }
                return false;
            }
            n = 4;
            switch (action) {
                case 1: case 10: {
                    boolean hit = false;
                    // For demo 1's {1,1,0,4,0,-4,114,0,220,-1} with startBelow, phase 1 moves y by
                    // -4 until posY <= 220, then phase 2 moves x by 4 until posX >= 114.
                    switch (approachPhase) {
                        case 1:
                            // Phase 1 moves only vertically (vx is 0). It moves toward smaller y
                            // to the target line when starting below, and toward larger y when the
                            // facing column is 1.
                            if (startBelow) {
                                vy = -Math.abs(vy);
                                vx = 0;
                                if (GameMain.player.posY <= targetY) approachPhase = 2;
                            } else if (facing == 1) {
                                vy = Math.abs(vy);
                                vx = 0;
                                if (GameMain.player.posY >= targetY) approachPhase = 2;
                            }
                            GameMain.player.setFacing(facing, flip);
                            GameMain.player.setVelocity(vx, vz, vy);
                            break;
                        case 2:
                            // Reaching target x ends the row without setting a new velocity; the
                            // next row applied by update sets one.
                            if (GameMain.player.posX >= targetX) { hit = true; break; }
                            if (GameMain.player.posX < targetX) { vx = Math.abs(vx); vy = 0; }
                            GameMain.player.setFacing(facing, flip);
                            GameMain.player.setVelocity(vx, vz, vy);
                            break;
                        default: break;
                    }
                    return hit;
                }
                case 9: case 13: case 18: {
                    // These actions end when the animation shows its last frame and the action
                    // timer is not negative.
                    if (GameMain.player.frame >= GameMain.player.frames.length - 1 && GameMain.player.actionTimer >= 0) return true;
                    return false;
                }
                case 100: {
                    // The counter only grows on frames where the key matches, because && stops
                    // early; success clears lastKey so the same press can't also end the next wait
                    // row.
                    if (waitingForKey && GameMain.lastKey == expectedKey && keyWaitCounter++ >= keyWaitFrames) {
                        keyWaitCounter = 0; GameMain.lastKey = 0; return true;
                    }
                    return false;
                }
                default: {
                    // A dialog row ends on its first check, so the row after it is applied on the
                    // next update; update has already shown the dialog when the row began.
                    if (action < 0) return true;
                    // Untimed rows with other actions end when their animation reaches its last
                    // frame, as in demo 0's rows for actions 6 to 9.
                    if (stepDurations[currentStep] == 0) {
                        if (GameMain.player.frame >= GameMain.player.frames.length - 1) return true;
                        return false;
                    } else {
                        stepTimer++;
                        elapsedFrames++;
                        if (stepTimer > stepDurations[currentStep]) { stepTimer = 0; return true; }
                        return false;
                    }
                }
            }
        } catch (Exception ex) {
            System.out.println("update role ex=  " + ex + " debug = " + n);
            // Returning false keeps the current row, so a failing row is retried every frame
            // instead of skipped.
            return false;
        }
    }

    public static void paint(Graphics g) {
        // Resets the clip so the bars cover the full screen, whatever clip earlier drawing left.
        g.setClip(0, 0, GameMain.screenWidth, GameMain.screenHeight);
        g.setColor(0);
        // Top and bottom bars of barHeight pixels, each edged on its inner side by a one-pixel red
        // line.
        g.fillRect(0, 0, GameMain.screenWidth, barHeight);   // 上下黑边
        g.fillRect(0, GameMain.screenHeight - barHeight, GameMain.screenWidth, barHeight);
        g.setColor(0xff0000);           // 黑边红线
        g.fillRect(0, GameMain.screenHeight - barHeight, GameMain.screenWidth, 1);
        g.fillRect(0, barHeight, GameMain.screenWidth, 1);
        // Closing shrinks 10 per paint: 42, 32, 22, 12, 2, -8, and the next paint clamps to 0. The
        // bars move at paint rate, not update rate.
        if (letterboxState == 1) {
            if (barHeight <= 0) {
                barHeight = 0;
                // Only after GameMain.demoEnded is set do the closed bars reset the role, switch
                // to state 0 and clear this class through reset.
                if (GameMain.demoEnded) {
                    GameMain.demoEnded = false;
                    GameMain.player.resetState(0);
                    GameMain.setState(0);
                    reset();
                }
                return;
            }
            barHeight -= 10;
            return;
        }
        if (letterboxState == 0) {
            // Opening grows 6 per paint, so 0 reaches 42 after exactly seven paints; after that
            // the demo 23 label is drawn on each paint.
            if (barHeight >= 42) {
                barHeight = 42;
                switch (demoId) {
                    case 23:
                        // Demo 23 shows the skip label at the bottom right unless training mode is
                        // on, in which case a title goes at the top center.
                        if (!GameMain.trainingMode) {
                            // The label width is estimated as the character count times the width
                            // of one full-width glyph.
                            GameMain.drawText(g, "跳过", 0xffffff, GameMain.screenWidth - 2 * GameMain.font.stringWidth("刘") - 2, GameMain.screenHeight - GameMain.font.getHeight() - 2, Graphics.TOP | Graphics.LEFT);
                        } else {
                            // Centers the three-glyph title by taking three full-width glyph
                            // widths from the screen width and halving the rest.
                            g.drawString("训练关", (GameMain.screenWidth - GameMain.font.stringWidth("刘") * 3) / 2, 5, Graphics.TOP | Graphics.LEFT);
                        }
                        break;
                }
            } else {
                barHeight += 6;
            }
        }
    }

    private static void updateEnemies() {
        int n = 0;
        try {
            // Demos with no enemy script leave enemies untouched, and a key wait freezes them,
            // since update() is skipped as well.
            if (enemyScripts[demoId] == null || waitingForKey) return;
            // Enemy slot i plays script i of the demo, so the slot order must match the order of
            // the scripts.
            for (int i = 0; i < GameMain.enemies.length; i++) {
                if (GameMain.enemies[i] == null) continue;
                n = 1;
                if (GameMain.enemies[i].isAlive()) {
                    n = 2;
                    // Only enemies in state 0 follow the script; enemies in other states, such as
                    // after action 20, just run their own update.
                    if (GameMain.enemies[i].state == 0) {
                        n = 4;
                        // The action is set again on every frame, not only when the row changes.
                        GameMain.enemies[i].setAction(enemyScripts[demoId][i][enemyStepIndex[i]][0]);
                        n = 5;
                        int[] data = enemyScripts[demoId][i][enemyStepIndex[i]];
                        int actionId = data[0];
                        switch (actionId) {
                            case 0: {
                                GameMain.enemies[i].setFacing(data[1], data[2] == 0);
                                GameMain.enemies[i].setVelocity(0, 0, 0);
                                break;
                            }
                            case 1: case 10: {
                                GameMain.enemies[i].setFacing(data[1], data[2] == 0);
                                GameMain.enemies[i].setVelocity(data[3], data[4], data[5]);
                                break;
                            }
                            // Action 20 hands the enemy to state 2 and clears scripted, so it
                            // stops following the rows; demo 13's fourth enemy uses it with a z
                            // speed of 3.
                            case 20: {
                                GameMain.enemies[i].setFacing(data[1], data[2] == 0);
                                GameMain.enemies[i].scripted = false;
                                GameMain.enemies[i].setState(2);
                                GameMain.enemies[i].setVelocity(data[3], data[4], data[5]);
                                break;
                            }
                            default: break;
                        }
                        n = 6;
                        enemyTimers[i]++;
                        n = 7;
                        // Rows end on cumulative frames: with ends {2, 12}, the timer reaching 2
                        // moves to row 1. The index is capped at the last row, which then plays
                        // for the rest of the demo.
                        if (enemyTimers[i] >= enemyStepEnds[i][enemyStepIndex[i]]) {
                            n = 8;
                            enemyStepIndex[i]++;
                            n = 9;
                            if (enemyStepIndex[i] >= enemyStepEnds[i].length - 1) {
                                n = 10;
                                enemyStepIndex[i] = enemyStepEnds[i].length - 1;
                            }
                        }
                    }
                    n = 11;
                    GameMain.enemies[i].update();
                }
            }
        } catch (Exception ex) {
            System.out.println(" updateEnemy demo " + ex + " debug = " + n);
        }
    }

    private static void updateSpawned() {
        // Each slot of spawnedActors is dereferenced without a null check, so every entry must
        // hold an actor.
        for (int i = 0; i < GameMain.spawnedActors.length; i++) {
            if (GameMain.spawnedActors[i].isAlive()) {
                // A spawned actor still in state 0 switches to action 12 once elapsedFrames
                // reaches the demo's attack threshold, for example 50 frames in demo 1.
                if (GameMain.spawnedActors[i].state == 0 && elapsedFrames >= attackThresholds[demoId]) {
                    GameMain.spawnedActors[i].setAction(12);
                }
                GameMain.spawnedActors[i].update();
            }
        }
    }

    public static void reset() {
        // Clears per-run counters and the letterbox; approachPhase and startBelow are set by init,
        // so init must run again before the next demo.
        GameMain.trainingMode = false;
        currentStep = 0;
        // Fresh arrays restart every enemy at row 0 with its timer at 0.
        enemyStepIndex = new int[6];
        elapsedFrames = 0;
        stepTimer = 0;
        enemyTimers = new int[6];
        barHeight = 0;
        letterboxState = 0;
        spawnCount = 0;
        // Undoes init's forced role 0 for demo 0 by restoring the role the player chose.
        if (demoId == 0) {
            GameMain.player.roleSkin = GameMain.selectedRole;
            GameMain.player.roleType = GameMain.selectedRole;
        }
    }

    public static void loadScene() {
        // Sets the entry size before the table, so the five ten-value rows of sceneData are read
        // as five entries.
        SceneTable.entrySize = 10;
        SceneTable.entries = sceneData;
    }
}
