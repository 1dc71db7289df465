package app.pipeline;

import g.d.j.i.e_2;
import g.d.j.k.i_2;
import g.d.j.k.j_2;

public final class ConcurrencyConfig implements e_2 {

    @Override
    public int b(int numCPUCores) {
        // Four cores give a limit of six.
        return numCPUCores + 2;
    }

    @Override
    public j_2 a(int maxThreads) {
        // The second argument is true only from five threads upward.
        return new i_2(maxThreads, maxThreads >= 5, false);
    }

}
