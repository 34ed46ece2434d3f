/*
 * Package-private factory returning NodeManagerConfig.getInstance().
 */
package jeus.nodemanager;

class SingletonFactory {
    public static NodeManagerConfig createInstance() {
        return NodeManagerConfig.getInstance();
    }
}
