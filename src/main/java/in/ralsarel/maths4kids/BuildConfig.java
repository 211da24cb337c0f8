package in.ralsarel.maths4kids;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
