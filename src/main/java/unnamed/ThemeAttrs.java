/*
 * Reads colors and other values from the current Android theme, and converts dp to pixels. Each
 * color getter picks the platform attribute on Lollipop and later and the library's own attribute
 * before that, then calls resolveThemeAttr. That method returns defaultValue whenever the
 * attribute is missing or unusable. All resolutions share one static TypedValue, created on first
 * use and overwritten by each call.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.TypedValue;

import com.rey.material.R;

public class ThemeAttrs {
	public static TypedValue typedValue;

	public static int resolveThemeAttr(Context context, int resid, int defaultValue) {
		if(typedValue == null)
			typedValue = new TypedValue();

		// Any exception, e.g. a failed color resource lookup, yields defaultValue instead of
		// propagating.
		try{
			int retValue = defaultValue;

			Resources.Theme theme = context.getTheme();
			if(theme == null)
				return retValue;

			// Inline integer data such as ints, colors and booleans is returned directly; a string
			// value is read as pointing at a color resource through resourceId; other types keep
			// the default.
			if(theme.resolveAttribute(resid, typedValue, true)) {
				if(typedValue.type >= TypedValue.TYPE_FIRST_INT && typedValue.type <= TypedValue.TYPE_LAST_INT)
					retValue = typedValue.data;

				else if(typedValue.type == TypedValue.TYPE_STRING)
					retValue = context.getResources().getColor(typedValue.resourceId);
			}

			return retValue;

		} catch(Exception e) {
			return defaultValue;
		}
	}

	@TargetApi(21)
	public static int getControlActivatedColor(Context context, int defaultValue) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            return resolveThemeAttr(context, android.R.attr.colorControlActivated, defaultValue);
        else
            return resolveThemeAttr(context, R.attr.colorControlActivated, defaultValue);
	}

	@TargetApi(21)
	public static int getControlHighlightColor(Context context, int defaultValue) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            return resolveThemeAttr(context, android.R.attr.colorControlHighlight, defaultValue);
        else
            return resolveThemeAttr(context, R.attr.colorControlHighlight, defaultValue);
	}

	@TargetApi(21)
	public static int getControlNormalColor(Context context, int defaultValue) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            return resolveThemeAttr(context, android.R.attr.colorControlNormal, defaultValue);
        else
            return resolveThemeAttr(context, R.attr.colorControlNormal, defaultValue);
	}

	@TargetApi(21)
	public static int getPrimaryColor(Context context, int defaultValue) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            return resolveThemeAttr(context, android.R.attr.colorPrimary, defaultValue);
        else
            return resolveThemeAttr(context, R.attr.colorPrimary, defaultValue);
	}

	public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5 px.
        return (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
	}

	public static int getWindowBackground(Context context, int defaultValue) {
		return resolveThemeAttr(context, android.R.attr.windowBackground, defaultValue);
	}

	@TargetApi(21)
	public static int getAccentColor(Context context, int defaultValue) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            return resolveThemeAttr(context, android.R.attr.colorAccent, defaultValue);
        else
            return resolveThemeAttr(context, R.attr.colorAccent, defaultValue);
	}

    public static int getAttrType(TypedArray typedArray, int index)    {
        // Before Lollipop TypedArray.getType is unavailable, so the raw value is peeked instead; a
        // missing value reports 0, which is TypedValue.TYPE_NULL.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            return typedArray.getType(index);
        else{
            TypedValue tv = typedArray.peekValue(index);
            return tv == null ? 0 : tv.type;
        }
    }
}
