/*
 * Lazily creates one shared instance on the first getInstance call; calling init on that instance
 * performs no work.
 */
package net.talvivo.showfa.application;

/** 功能描述：程序启动时的初始化入口，由TFApplication.onCreate调用一次 */
public final class AppInitializer {

    private static AppInitializer instance;

    private AppInitializer() {
    }

    public static AppInitializer getInstance() {
        if (instance == null) {
            instance = new AppInitializer();
        }
        return instance;
    }

    /** 目前没有需要在请求头和数据库之前准备的内容 */
    public void init() {
    }
}
