package app.pipeline;

public final class CacheErrorLogger implements g.d.b.a.a {

    @Override
    public void a(g.d.b.a.a.a_2 category, Class<?> origin, String errorMessage, Throwable error) {
        // Only the stack trace is printed, and a null error throws here.
        error.printStackTrace();
    }

}
