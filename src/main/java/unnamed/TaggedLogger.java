/*
 * Thin wrapper over android.util.Log with one tag and a public on/off switch per level. Each log
 * method checks its level's is...Enabled method before it calls Log. All four switches start
 * false, so nothing is written until a caller sets the public fields.
 */
package unnamed;

import android.util.Log;

public class TaggedLogger {
    public String tag;

    public boolean debugEnabled;
    public boolean errorEnabled;
    public boolean warnEnabled;
    public boolean infoEnabled;

    /**
     * The tag is o.toString(); for a Class argument that is "class " plus the class name, for
     * example "class unnamed.LoggerHolder".
     */
    public TaggedLogger(Object o) {
        tag = o.toString();
        debugEnabled=false;
        errorEnabled=false;
        warnEnabled=false;
        infoEnabled=false;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * msg.toString() runs only when the level is enabled, so a null msg throws only at an enabled
     * level.
     */
    public void debug(Object msg) {
        if (isDebugEnabled())
            Log.d(tag, msg.toString());
    }

    public void info(Object msg) {
        if (isInfoEnabled())
            Log.i(tag, msg.toString());
    }

    public boolean isInfoEnabled() {
        return infoEnabled;
    }

    /**
     * The Throwable goes to Log.d, which appends its stack trace to the message.
     */
    public void debug(Object msg, Throwable t) {
        if (isDebugEnabled())
            Log.d(tag, msg.toString(), t);
    }

    public boolean isErrorEnabled() {
        return errorEnabled;
    }

    public boolean isWarnEnabled() {
        return warnEnabled;
    }

    public void error(Object msg) {
        if (isErrorEnabled())
            Log.e(tag, msg.toString());
    }

    public void warn(Object msg) {
        if (isWarnEnabled())
            Log.w(tag, msg.toString());
    }

    public void warn(Object msg, Throwable t) {
        if (isWarnEnabled())
            Log.w(tag, msg.toString(), t);
    }

    public void error(Object msg, Throwable t) {
        if (isErrorEnabled())
            Log.e(tag, msg.toString(), t);
    }
}
