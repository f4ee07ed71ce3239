package app.ads.admob;

/**
 * The status passed to a is ignored; this only satisfies the listener type the initialization
 * expects.
 */
public final class InitListener implements h.e.b.b.a.v.c {

    @Override
    public void a(h.e.b.b.a.v.b status) {}
}
