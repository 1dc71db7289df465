package app.pipeline;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

public final class MainCacheParamsSupplier implements Supplier<MemoryCacheParams> {

  @Override
  public MemoryCacheParams get() {
    final int maxCacheSize = 30 * 1024 * 1024;
    final int maxCacheSizeOnLowMemoryDevice = 15 * 1024 * 1024;
    final int maxCacheEntries = 256;
    final int maxCacheEntrySize = Integer.MAX_VALUE;
    final int maxEvictionQueueSize = Integer.MAX_VALUE;
    // Arguments are passed in a different order from the declarations above, so keep each value in
    // its position.
    return new MemoryCacheParams(
        maxCacheSize,
        maxCacheEntries,
        maxCacheSizeOnLowMemoryDevice,
        maxEvictionQueueSize,
        maxCacheEntrySize);
  }

}
