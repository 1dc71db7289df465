/*
 * Supplies fixed memory-cache limits: 30 MiB in total, at most 256 entries, 15 MiB for the
 * eviction queue, and no cap on single entry size or eviction-queue entries.
 */
package app.pipeline;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

public final class MainCacheParamsSupplier implements Supplier<MemoryCacheParams> {

  @Override
  public MemoryCacheParams get() {
    final int maxCacheSize = 30 * 1024 * 1024;
    final int maxEvictionQueueSize = 15 * 1024 * 1024;
    final int maxCacheEntries = 256;
    final int maxCacheEntrySize = Integer.MAX_VALUE;
    final int maxEvictionQueueEntries = Integer.MAX_VALUE;
    return new MemoryCacheParams(
        maxCacheSize,
        maxCacheEntries,
        maxEvictionQueueSize,
        maxEvictionQueueEntries,
        maxCacheEntrySize);
  }

}
