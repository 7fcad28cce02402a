// Stand-in for the JPush push SDK, which no registry serves for Android: only the members the app calls.
package cn.jpush.android.api;

import java.util.Set;

/**
 * Told the outcome of JPushInterface.setAlias on the main thread.
 */
public interface TagAliasCallback {

    /**
     * @param responseCode 0 on success
     * @param alias        the alias that was set
     * @param tags         the tags that were set (null: the call set none)
     */
    void gotResult(int responseCode, String alias, Set<String> tags);
}
