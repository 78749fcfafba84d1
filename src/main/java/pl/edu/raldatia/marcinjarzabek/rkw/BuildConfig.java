package pl.edu.raldatia.marcinjarzabek.rkw;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
