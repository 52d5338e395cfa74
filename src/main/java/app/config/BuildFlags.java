package app.config;

/**
 * Build-time switches of the app, read by the screens, adapters and helpers. The values are the
 * ones of a release build: root check, secure window and screenshot blocking on; database export
 * and console logging off.
 */
public final class BuildFlags {

    /**
     * A rooted device closes the app unless this is Boolean.FALSE.
     */
    public static final Boolean rootCheck = Boolean.TRUE;

    /**
     * FLAG_SECURE on every BaseActivity and BaseDetailActivity window.
     */
    public static final Boolean secureWindow = Boolean.TRUE;
    public static final Boolean blockScreenshots = Boolean.TRUE;

    public static final boolean databaseExport = false;
    public static final boolean logEnabled = false;

    /**
     * Opening and closing hours are shown as 12-hour time when true.
     */
    public static final Boolean useLocalTimes = Boolean.FALSE;

    /**
     * The events list shows every event instead of the list type the event store picks.
     */
    public static final Boolean forceAllEvents = Boolean.FALSE;

    /**
     * Going back to the events list restarts the app instead of replacing the fragment.
     */
    public static final Boolean relaunchOnEventList = Boolean.FALSE;

    public static final Boolean SHOW_POWERED_BY = Boolean.FALSE;

    /**
     * Hides the phone and URL fields of the profile.
     */
    public static final boolean SIMPLE_PROFILE = false;

    /**
     * Names are shown and posted as "last, first" instead of "first last".
     */
    public static final boolean showLastNameFirst = false;
    public static final boolean lastNameFirst = false;
    public static final boolean reverseName = false;

    private BuildFlags() {
    }
}
