package miderel.ILoveStar;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
