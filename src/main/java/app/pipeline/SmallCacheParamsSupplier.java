package app.pipeline;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

public final class SmallCacheParamsSupplier  implements Supplier<MemoryCacheParams> {

    @Override
    public MemoryCacheParams get() {
        final int maxDiskCacheSize = 10 * 1024 * 1024;
        final int maxMemoryCacheSize = 10 * 1024 * 1024;
        final int maxMemoryCacheSizeOnLowMemoryDevice = 8 * 1024 * 1024;
        final int maxCacheEntries = Integer.MAX_VALUE;
        final int maxCacheEntrySize = Integer.MAX_VALUE;

        // Positions differ from MainCacheParamsSupplier: maxDiskCacheSize goes third and the
        // low-memory size goes fifth. 10 * 1024 * 1024 = 10,485,760.
        return new MemoryCacheParams(
                maxMemoryCacheSize,
                maxCacheEntries,
                maxDiskCacheSize,
                maxCacheEntrySize,
                maxMemoryCacheSizeOnLowMemoryDevice);
    }

}
