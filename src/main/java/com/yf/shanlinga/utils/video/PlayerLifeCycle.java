/*
 * The SimpleCache is built lazily once and reused, and the method is synchronized so two callers
 * cannot open the directory twice, since media3 allows one SimpleCache per folder. Every call
 * returns a fresh factory over that cache, which reads misses through DefaultDataSource.
 */
package com.yf.shanlinga.utils.video;

import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;

import com.ai.common.ui.utils.BaseApplication;

import java.io.File;

/** The players' shared media3 cache: a SimpleCache in the app's cache dir under a caching data source. */
public final class PlayerLifeCycle {
    /**
     * 512 × 1024 × 1024 = 536,870,912 bytes; past this size, the least recently used content is
     * evicted.
     */
    private static final long MAX_CACHE_BYTES = 512L * 1024 * 1024;
    private static SimpleCache cache;

    public static synchronized CacheDataSource.Factory getCacheFactory() {
        android.app.Application app = BaseApplication.companion.getApp2();
        if (cache == null) {
            cache = new SimpleCache(new File(app.getCacheDir(), "video_cache"),
                    new LeastRecentlyUsedCacheEvictor(MAX_CACHE_BYTES), new StandaloneDatabaseProvider(app));
        }
        // FLAG_IGNORE_CACHE_ON_ERROR reads from upstream for the rest of a request once the cache
        // fails.
        return new CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(new DefaultDataSource.Factory(app))
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
    }
}
