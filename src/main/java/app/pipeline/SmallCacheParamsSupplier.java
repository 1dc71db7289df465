/*
 * Supplies a smaller fixed memory-cache configuration: 10 MiB in total, a 10 MiB eviction queue,
 * no entry-count limits, and single entries capped at 8 MiB.
 */
package app.pipeline;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

public final class SmallCacheParamsSupplier  implements Supplier<MemoryCacheParams> {

    @Override
    public MemoryCacheParams get() {
        final int maxEvictionQueueSize = 10 * 1024 * 1024;
        final int maxCacheSize = 10 * 1024 * 1024;
        final int maxCacheEntrySize = 8 * 1024 * 1024;
        final int maxCacheEntries = Integer.MAX_VALUE;
        final int maxEvictionQueueEntries = Integer.MAX_VALUE;

        // Arguments follow the constructor's order, which differs from the order the locals are
        // declared in.
        return new MemoryCacheParams(
                maxCacheSize,
                maxCacheEntries,
                maxEvictionQueueSize,
                maxEvictionQueueEntries,
                maxCacheEntrySize);
    }

}
