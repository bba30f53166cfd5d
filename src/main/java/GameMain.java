import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game hub: a full-screen canvas whose thread runs one frame at a time (update the current
 * state, then repaint), and the game state the other classes share. State 0 is play; any other
 * state plays the demo DemoController holds.
 */
public final class GameMain extends Canvas implements Runnable {
    static final int ACTOR_WIDTH = 24;
    static final int ACTOR_HEIGHT = 48;
    static final int FRAME_MS = 50;
    // The walkable ground band: the role's posY and the goods' baseY stay inside it.
    static final int GROUND_TOP = 170;
    static final int GROUND_BOTTOM = 300;
    static final int START_X = 20;
    static final int START_Y = 240;
    static final int WALK_SPEED = 4;
    static final int ROLE_LIFE = 100;
    static final int ATTACK_ACTION = 11;
    static final int ATTACK_DAMAGE = 35;
    // How far ahead and how far off its ground line an enemy can be for an attack to hit it.
    static final int ATTACK_REACH = 40;
    static final int ATTACK_DEPTH = 16;
    // How far off a type 0 door's baseY the role can enter it.
    static final int DOOR_REACH = 12;
    // Frames a dialog or tip stays before a key can close it.
    static final int DIALOG_FRAMES = 10;
    static final int TRAINING_LEVEL = 42;
    // The tips follow the key hints in the string table.
    static final int TIP_TEXT = 11;
    private static final int[] roleColors = {0x3060ff, 0x30c030, 0xe0c020, 0xc040c0};
    // Phone key, its game action, and the game's key bit the demo scripts wait for.
    private static final int[][] keyBits = {{KEY_NUM2, UP, 1}, {KEY_NUM8, DOWN, 2}, {KEY_NUM4, LEFT, 4},
        {KEY_NUM6, RIGHT, 8}, {KEY_NUM5, FIRE, 16}, {KEY_NUM1, GAME_A, 64}, {KEY_NUM7, GAME_C, 256},
        {KEY_NUM9, GAME_D, 512}};

    static int screenWidth;
    static int screenHeight;
    static int cameraX;
    static int cameraY;
    static int cameraSpeed;
    static int cameraMin;
    static int cameraMax;
    static boolean paused;
    static int pauseTimer;
    static int demoMap;
    static boolean demoEnded;
    static boolean trainingMode;
    static int selectedRole;
    static int roleSlot;
    static int lastKey;
    static int targetIndex = -1;
    static int level;
    static Role player = new Role();
    static Enemy[] enemies = new Enemy[6];
    static Enemy[] spawnedActors = new Enemy[4];
    static Goods[] goodsList = new Goods[32];
    static Effect[] effects = new Effect[8];
    static Door[] doors = new Door[0];
    static int[] lockCounts = new int[0];
    static EventManager eventManager = new EventManager();
    static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    static Image[] spriteImages = new Image[6];
    static Image[] doorImages = new Image[7];
    static Image iconImage;
    static int state;
    private static String[] texts;
    // The dialog or tip on screen, null when none.
    static String dialogText;
    private Thread thread;

    GameMain() {
        setFullScreenMode(true);
        // Door reads screenHeight once when it is first used, so this comes first.
        screenWidth = getWidth();
        screenHeight = getHeight();
        texts = readLines("/text.txt");
        DemoController.dialogLines = readLines("/dialog.txt");
        for (int i = 0; i < spriteImages.length; i++) {
            if (i != 4) spriteImages[i] = loadImage("/goods" + i + ".png");
        }
        for (int i = 2; i < doorImages.length; i++) {
            if (i != 4) doorImages[i] = loadImage("/door" + i + ".png");
        }
        iconImage = loadImage("/icon.png");
    }

    /** Starts the game with the chosen role: level 0, or in training the tutorial level. */
    final void begin(int role, boolean training) {
        selectedRole = role;
        roleSlot = role;
        player.roleType = role;
        player.roleSkin = role;
        player.life = ROLE_LIFE;
        trainingMode = training;
        loadLevel(training ? TRAINING_LEVEL : 0);
    }

    final void start() {
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }
    }

    final void stop() {
        thread = null;
    }

    public void run() {
        while (thread == Thread.currentThread()) {
            long begin = System.currentTimeMillis();
            updateFrame();
            repaint();
            serviceRepaints();
            long wait = FRAME_MS - (System.currentTimeMillis() - begin);
            try {
                Thread.sleep(wait > 0 ? wait : 1);
            } catch (InterruptedException ex) {
                return;
            }
        }
    }

    /** One frame: the current state's update, then the doors and goods, which run in every state. */
    static void updateFrame() {
        if (pauseTimer > 0) pauseTimer--;
        if (paused) return;
        targetIndex = findTarget();
        if (state == 0) {
            updatePlay();
        } else {
            DemoController.update();
        }
        placeSceneEnemies();
        for (int i = 0; i < doors.length; i++) {
            if (doors[i].isActive()) doors[i].update();
        }
        for (int i = 0; i < goodsList.length; i++) {
            if (goodsList[i].isActive()) goodsList[i].update();
        }
    }

    private static void updatePlay() {
        short[] demo = DemoController.demoTriggers[level];
        if (demo != null && DemoController.stepFlags[level] == 0 && player.posX >= demo[0]) {
            startDemo(demo[1]);
            return;
        }
        int vx = 0, vy = 0;
        switch (lastKey) {
            case 1: vy = -WALK_SPEED; break;
            case 2: vy = WALK_SPEED; break;
            case 4: vx = -WALK_SPEED; break;
            case 8: vx = WALK_SPEED; break;
        }
        // A step past the map's edge stops at the edge, where the exits are.
        if (!canMoveX(player.posX, vx)) vx = vx > 0 ? GameModel.mapWidth() - player.posX : -player.posX;
        if (!canMoveY(player.posY + vy)) vy = 0;
        if (vx != 0) player.setFacing(vx > 0 ? 1 : 0, true);
        if (lastKey == 16 && player.action != ATTACK_ACTION) {
            player.setAction(ATTACK_ACTION);
            if (targetIndex != -1) enemies[targetIndex].hit(ATTACK_DAMAGE);
        } else if (player.action != ATTACK_ACTION || player.frame >= player.frames.length - 1) {
            player.setAction(vx != 0 || vy != 0 ? 1 : 0);
        }
        player.setVelocity(vx, 0, vy);
        player.step();
        for (int i = 0; i < enemies.length; i++) {
            if (enemies[i] != null && enemies[i].isAlive()) enemies[i].update();
        }
        for (int i = 0; i < spawnedActors.length; i++) {
            if (spawnedActors[i].isAlive()) spawnedActors[i].update();
        }
        updateEffects();
        DemoController.updateCamera();
        pickUpGoods();
        enterDoors();
    }

    /** The live enemy within reach in front of the role, or -1. */
    private static int findTarget() {
        for (int i = 0; i < enemies.length; i++) {
            Enemy e = enemies[i];
            if (e != null && e.isAlive() && Math.abs(e.posY - player.posY) <= ATTACK_DEPTH) {
                int ahead = player.signedSpeed(player.facing, e.posX - player.posX);
                if (ahead >= 0 && ahead <= ATTACK_REACH) return i;
            }
        }
        return -1;
    }

    private static void pickUpGoods() {
        int left = player.boxLeft(), top = player.boxTop();
        for (int i = 0; i < goodsList.length; i++) {
            // A collected item (state -2) still shows its price text, but is not taken again.
            if (goodsList[i].state < 0) continue;
            int[] b = goodsList[i].getBounds();
            if (b[0] < left + ACTOR_WIDTH && left < b[0] + b[2] && b[1] < top + ACTOR_HEIGHT && top < b[1] + b[3]) {
                goodsList[i].triggerAction(1);
            }
        }
    }

    /** An exit the role reaches, or an open type 0 door it stands at, loads the level it leads to. */
    private static void enterDoors() {
        for (int i = 0; i < doors.length; i++) {
            Door d = doors[i];
            boolean reached = d.type == 3 ? player.posX >= d.x
                : d.type == 0 && (!d.locked || lockCounts[i] == 0) && player.posX >= d.x
                    && player.posX <= d.x + d.width && Math.abs(player.posY - d.baseY) <= DOOR_REACH;
            if (reached) {
                d.setOpened(true);
                loadLevel(d.openDistance);
                return;
            }
        }
    }

    /** The scene table's enemies come in as the camera's right edge reaches their appear position. */
    private static void placeSceneEnemies() {
        short[] e = SceneTable.entries;
        if (e == null) return;
        for (int k = 0; k < e.length / SceneTable.entrySize && k < enemies.length; k++) {
            int at = k * SceneTable.entrySize;
            if (enemies[k] == null && cameraX + screenWidth >= e[at + 9]) {
                enemies[k] = new Enemy();
                enemies[k].spawn(k, e[at], 0, e[at + 4], e[at + 5], e[at + 6], e[at + 7]);
            }
        }
    }

    static void loadLevel(int n) {
        level = n;
        int[][] rows = Door.layouts[n];
        doors = new Door[rows == null ? 0 : rows.length];
        lockCounts = new int[doors.length];
        for (int i = 0; i < doors.length; i++) {
            doors[i] = new Door();
            doors[i].init(rows[i], i);
            if (doors[i].locked) lockCounts[i] = rows[i][8];
        }
        enemies = new Enemy[6];
        for (int i = 0; i < spawnedActors.length; i++) spawnedActors[i] = new Enemy();
        for (int i = 0; i < goodsList.length; i++) goodsList[i] = new Goods();
        for (int i = 0; i < effects.length; i++) effects[i] = new Effect();
        SceneTable.entries = null;
        placeRole();
    }

    /** The role stands at the map's left, the camera at 0. */
    private static void placeRole() {
        player.posX = START_X;
        player.posY = START_Y;
        player.posZ = 0;
        player.resetState(0);
        player.setAction(0);
        cameraX = 0;
    }

    /** Plays demo id on this level, once: its enemies are placed first. */
    static void startDemo(int id) {
        DemoController.stepFlags[level] = 1;
        demoMap = id;
        demoEnded = false;
        for (int g = 0; g < DemoController.enemyPlacements.length; g++) {
            short[][] rows = DemoController.enemyPlacements[g];
            if (rows[0][0] != level) continue;
            for (int i = 0; i < rows.length; i++) {
                enemies[i] = new Enemy();
                enemies[i].spawn(i, 0, rows[i][4], rows[i][1], rows[i][2], rows[i][3], Enemy.PLACED_LIFE);
            }
        }
        if (id == 0) DemoController.loadScene();
        DemoController.init();
        state = 1;
    }

    static void setState(int s) {
        state = s;
        // A demo can leave the role off the map (demo 0's runs out of it): play then starts
        // again from the level's left.
        if (s == 0 && !(canMoveX(player.posX, 0) && canMoveY(player.posY))) placeRole();
    }

    static boolean canMoveX(int x, int vx) {
        return x + vx >= 0 && x + vx <= GameModel.mapWidth();
    }

    static boolean canMoveY(int y) {
        return y >= GROUND_TOP && y <= GROUND_BOTTOM;
    }

    static int findFreeSlot(Enemy[] actors) {
        for (int i = 0; i < actors.length; i++) {
            if (!actors[i].isAlive()) return i;
        }
        return -1;
    }

    static int freeGoodsSlot(Goods[] goods) {
        for (int i = 0; i < goods.length; i++) {
            if (goods[i].state == -1) return i;
        }
        return -1;
    }

    static void updateEffects() {
        for (int i = 0; i < effects.length; i++) {
            if (effects[i].state != -1) effects[i].update();
        }
    }

    /** Starts an idle effect of kind at the map point x, y; it goes idle again when done. */
    static void startEffect(int kind, int x, int y) {
        for (int i = 0; i < effects.length; i++) {
            Effect e = effects[i];
            if (e.state == -1) {
                e.state = 0;
                e.target = -1;
                e.kind = kind;
                e.offsetY = 0;
                e.startY = 0;
                e.x = x;
                e.y = y;
                return;
            }
        }
    }

    /** Shows a dialog line and holds the game until a key closes it. */
    static void showDialog(int index, String s) {
        dialogText = s;
        paused = true;
        pauseTimer = DIALOG_FRAMES;
    }

    static void showTip(int index, int id) {
        showDialog(index, text(TIP_TEXT + id));
    }

    static boolean isBlocking() {
        return dialogText != null;
    }

    static String text(int id) {
        return id >= 0 && id < texts.length ? texts[id] : "";
    }

    static void logError(String title, Exception ex) {
        System.out.println(title + ": " + ex);
    }

    static void drawText(Graphics g, String s, int color, int x, int y, int anchor) {
        g.setColor(color);
        g.drawString(s, x, y, anchor);
    }

    protected void keyPressed(int keyCode) {
        if (isBlocking()) {
            if (pauseTimer == 0) {
                dialogText = null;
                paused = false;
            }
            return;
        }
        lastKey = keyBit(keyCode);
        if (state != 0) demoEnded = true;
    }

    protected void keyReleased(int keyCode) {
        if (keyBit(keyCode) == lastKey) lastKey = 0;
    }

    private int keyBit(int keyCode) {
        int action = 0;
        try {
            action = getGameAction(keyCode);
        } catch (IllegalArgumentException ex) {
            // not a key the phone knows
        }
        for (int i = 0; i < keyBits.length; i++) {
            if (keyBits[i][0] == keyCode || keyBits[i][1] == action) return keyBits[i][2];
        }
        return 0;
    }

    protected void showNotify() {
        paused = isBlocking();
    }

    protected void hideNotify() {
        paused = true;
    }

    protected void paint(Graphics g) {
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setFont(font);
        g.setColor(0x283848);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.setColor(0x6a5a40);
        g.fillRect(0, GROUND_TOP - cameraY, screenWidth, screenHeight);
        for (int i = 0; i < doors.length; i++) {
            if (doors[i].isActive()) doors[i].draw(g);
        }
        for (int i = 0; i < enemies.length; i++) {
            if (enemies[i] != null && enemies[i].isAlive()) drawActor(g, enemies[i], 0xd03030);
        }
        for (int i = 0; i < spawnedActors.length; i++) {
            if (spawnedActors[i].isAlive()) drawActor(g, spawnedActors[i], 0x902020);
        }
        drawActor(g, player, roleColors[player.roleSkin]);
        // Goods come over the actors, so their price text shows.
        for (int i = 0; i < goodsList.length; i++) {
            if (goodsList[i].isActive()) goodsList[i].draw(g);
        }
        g.setColor(0xffffff);
        for (int i = 0; i < effects.length; i++) {
            Effect e = effects[i];
            if (e.state != -1) g.fillRect(e.x - cameraX - 3, e.y + e.offsetY - cameraY - 3, 6, 6);
        }
        if (state != 0) {
            DemoController.paint(g);
            if (DemoController.waitingForKey && !isBlocking()) {
                drawText(g, text(DemoController.keyHintId), 0xffff00, screenWidth / 2, screenHeight / 2,
                        Graphics.TOP | Graphics.HCENTER);
            }
        }
        if (dialogText != null) {
            g.setColor(0x000000);
            g.fillRect(4, screenHeight - 64, screenWidth - 8, 40);
            drawText(g, dialogText, 0xffffff, 10, screenHeight - 56, Graphics.TOP | Graphics.LEFT);
        }
    }

    /** An actor is a plain box standing on its ground line, with a mark on the side it faces. */
    private static void drawActor(Graphics g, Role r, int color) {
        int left = r.boxLeft() - cameraX, top = r.boxTop() - cameraY;
        g.setColor(color);
        g.fillRect(left, top, ACTOR_WIDTH, ACTOR_HEIGHT);
        g.setColor(0xffffff);
        g.fillRect(r.facing == 1 ? left + ACTOR_WIDTH - 6 : left + 2, top + 6, 4, 4);
    }

    private static Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (IOException ex) {
            logError(path, ex);
            return null;
        }
    }

    /** The UTF-8 resource's lines. */
    private static String[] readLines(String path) {
        Vector lines = new Vector();
        try {
            InputStream in = GameMain.class.getResourceAsStream(path);
            Reader r = new InputStreamReader(in, "UTF-8");
            StringBuffer line = new StringBuffer();
            for (int c = r.read(); c != -1; c = r.read()) {
                if (c == '\n') {
                    lines.addElement(line.toString());
                    line.setLength(0);
                } else {
                    line.append((char) c);
                }
            }
            r.close();
        } catch (IOException ex) {
            logError(path, ex);
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
