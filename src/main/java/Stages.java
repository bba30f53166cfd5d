public final class Stages {
    // Flag 2 set to -1 stops the lifetime countdown of dropped goods.
    static int[] stageFlags = new int[3];
}
