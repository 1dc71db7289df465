package app.pipeline;

import g.d.d.d.l_2;
import g.d.j.d.v;

public final class SmallCacheParamsSupplier  implements l_2 {

    @Override
    public Object get() {
        final int maxDiskCacheSize = 10 * 1024 * 1024;
        final int maxMemoryCacheSize = 10 * 1024 * 1024;
        final int maxMemoryCacheSizeOnLowMemoryDevice = 8 * 1024 * 1024;
        final int maxCacheEntries = Integer.MAX_VALUE;
        final int maxCacheEntrySize = Integer.MAX_VALUE;

        // Positions differ from MainCacheParamsSupplier: maxDiskCacheSize goes third and the
        // low-memory size goes fifth. 10 * 1024 * 1024 = 10,485,760.
        return new v(
                maxMemoryCacheSize,
                maxCacheEntries,
                maxDiskCacheSize,
                maxCacheEntrySize,
                maxMemoryCacheSizeOnLowMemoryDevice);
    }

}
