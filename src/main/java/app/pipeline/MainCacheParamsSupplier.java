package app.pipeline;

import g.d.d.d.l_2;
import g.d.j.d.v;

public final class MainCacheParamsSupplier implements l_2 {

  @Override
  public Object get() {
    final int maxCacheSize = 30 * 1024 * 1024;
    final int maxCacheSizeOnLowMemoryDevice = 15 * 1024 * 1024;
    final int maxCacheEntries = 256;
    final int maxCacheEntrySize = Integer.MAX_VALUE;
    final int maxEvictionQueueSize = Integer.MAX_VALUE;
    // Arguments are passed in a different order from the declarations above, so keep each value in
    // its position.
    return new v(
        maxCacheSize,
        maxCacheEntries,
        maxCacheSizeOnLowMemoryDevice,
        maxEvictionQueueSize,
        maxCacheEntrySize);
  }

}
