/*
 * Connects the native ad view to the `mraid` JavaScript object inside an `AdWebView`. Each method
 * builds a script call as a string and hands it to `webView.injectJavaScript`. Every pixel
 * argument is first passed, together with the view's scale, through
 * `Utils.devicePixelToMraidPoint`. Placement type, state and device features are kept under the
 * instance lock so that they can be read back. Static helpers turn enum constants into the names
 * used in scripts, and map a few of those names back to constants.
 */
package com.zentetec.ycm.android.ads.listener;

import android.content.Context;

import com.zentetec.ycm.android.ads.util.EnumUtil;
import com.zentetec.ycm.android.ads.util.EnumUtil.CALENDAR_EVENT_PARAMETERS;
import com.zentetec.ycm.android.ads.util.EnumUtil.EVENTS;
import com.zentetec.ycm.android.ads.util.EnumUtil.EXPAND_PROPERTIES;
import com.zentetec.ycm.android.ads.util.EnumUtil.FEATURES;
import com.zentetec.ycm.android.ads.util.EnumUtil.FORCE_ORIENTATION_PROPERTIES;
import com.zentetec.ycm.android.ads.util.EnumUtil.ORIENTATION_PROPERTIES;
import com.zentetec.ycm.android.ads.util.EnumUtil.PLACEMENT_TYPES;
import com.zentetec.ycm.android.ads.util.EnumUtil.RESIZE_CUSTOM_CLOSE_POSITION;
import com.zentetec.ycm.android.ads.util.EnumUtil.RESIZE_PROPERTIES;
import com.zentetec.ycm.android.ads.util.EnumUtil.STATES;
import com.zentetec.ycm.android.ads.util.Utils;
import com.zentetec.ycm.android.ads.views.AdWebView;
import com.zentetec.ycm.android.ads.views.DeviceFeatures;

import java.util.Locale;

public final class MraidInterface {
	/**
	 * Action names held as public constants; `fireErrorEvent` writes whatever action text it is
	 * given into the script after escaping.
	 */
	public static final String MRAID_ERROR_ACTION_CREATE_EVENT = "createCalendarEvent";
	public static final String MRAID_ERROR_ACTION_CLOSE = "close";
	public static final String MRAID_ERROR_ACTION_EXPAND = "expand";
	public static final String MRAID_ERROR_ACTION_PLAYVIDEO = "playVideo";
	public static final String MRAID_ERROR_ACTION_RESIZE = "resize";
	public static final String MRAID_ERROR_ACTION_HIDE = "hide";
	public static final String MRAID_ERROR_ACTION_OPEN = "open";
	public static final String MRAID_ERROR_ACTION_SET_ORIENTATION_PROPERTIES = "setOrientationProperties";

	private final Context context;
	/**
	 * Stays null until `setDeviceFeatures` runs, so `getDeviceFeatures` returns null before that
	 * call.
	 */
	private DeviceFeatures deviceFeatures;
	/**
	 * Placement type and state are read and written only while holding this object's lock; the
	 * defaults are inline and loading.
	 */
	private EnumUtil.PLACEMENT_TYPES adPlacementType = EnumUtil.PLACEMENT_TYPES.inline;
	private EnumUtil.STATES adState = EnumUtil.STATES.loading;
	private final AdWebView webView;

	public MraidInterface(Context context, AdWebView view) {
		webView = view;
		this.context = context;
	}

	public final void close() {
		webView.injectJavaScript("mraid.close();");
	}

	public final void fireCalendarAddedEvent(Boolean isAdded) {
		get_events_name(EVENTS.calendarAddedEvent);
		// `isAdded` is sent in double quotes, so the script receives the string "true" or "false"
		// rather than a boolean; a null `Boolean` throws `NullPointerException`.
		webView.injectJavaScript("mraid.fireCalendarAddedEvent(\"" + isAdded.toString() + "\");");
	}

	public final void fireErrorEvent(String message, String action) {
		// Both arguments go through `escapeJsString`, so quotes or line breaks in the message
		// cannot end the string literal early.
		webView.injectJavaScript("mraid.fireErrorEvent(\"" + escapeJsString(message) + "\",\"" + escapeJsString(action) + "\");");
	}

	// Escapes text for use inside a double-quoted JavaScript string literal
	private static String escapeJsString(String text) {
		// A null argument becomes the text "null", which lands inside the quotes as the string
		// "null".
		if (text == null) {
			return "null";
		}
		// Backslashes are doubled first, so the backslashes added for quotes are not doubled
		// again; a"b becomes a\"b, while swapping the order would give a\\"b, which ends the
		// literal.
		return text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
	}

	public final void firePictureAddedEvent(Boolean isAdded) {
		get_events_name(EVENTS.pictureAdded);
		webView.injectJavaScript("mraid.firePictureAdded(\"" + isAdded.toString() + "\");");
	}

	public final void fireReadyEvent() {
		// Passes an empty string as the single argument.
		webView.injectJavaScript("mraid.fireReadyEvent(\"\");");
	}

	public final void fireSizeChangeEvent(int width, int height) {
		int w = Utils.devicePixelToMraidPoint(width, webView.getScale());
		int h = Utils.devicePixelToMraidPoint(height, webView.getScale());
		// Width and height are written unquoted, so the script gets numbers, unlike the position
		// and size setters below, which quote theirs.
		webView.injectJavaScript("mraid.fireSizeChangeEvent(" + w + ", " + h + ");");
	}

	public final void fireStateChangeEvent(EnumUtil.STATES state) {
		String state_name = get_states_name(state);
		webView.injectJavaScript("mraid.fireStateChangeEvent(\"" + state_name + "\");");
	}

	public final void fireViewableChangeEvent(boolean isViewable) {
		// The boolean is written bare, whereas `setViewable` sends it as a quoted string.
		webView.injectJavaScript("mraid.fireViewableChangeEvent(" + isViewable + ");");
	}

	public final synchronized DeviceFeatures getDeviceFeatures() {
		return deviceFeatures;
	}

	public final PLACEMENT_TYPES getPlacementType() {
		synchronized (this) {
			return adPlacementType;
		}
	}

	public final STATES getState() {
		synchronized (this) {
			return adState;
		}
	}

	public final synchronized void setCurrentPosition(int x, int y, int width, int height) {
		int x2 = Utils.devicePixelToMraidPoint(x, webView.getScale());
		int y2 = Utils.devicePixelToMraidPoint(y, webView.getScale());
		int w2 = Utils.devicePixelToMraidPoint(width, webView.getScale());
		int h2 = Utils.devicePixelToMraidPoint(height, webView.getScale());
		// All four converted values are wrapped in single quotes, so the script receives them as
		// strings.
		webView.injectJavaScript("mraid.setCurrentPosition('" + x2 + "','" + y2 + "','" + w2 + "','" + h2 + "');");
	}

	public final synchronized void setDefaultExpandProperties(int width, int height, String isModal) {
		int w2 = Utils.devicePixelToMraidPoint(width, webView.getScale());
		int h2 = Utils.devicePixelToMraidPoint(height, webView.getScale());
		// `isModal` is inserted as given, between single quotes, with no escaping.
		webView.injectJavaScript("mraid.setDefaultExpandProperties('" + w2 + "','" + h2 + "','" + isModal + "');");
	}

	public final synchronized void setDefaultPosition(int x, int y, int width, int height) {
		int x2 = Utils.devicePixelToMraidPoint(x, webView.getScale());
		int y2 = Utils.devicePixelToMraidPoint(y, webView.getScale());
		int w2 = Utils.devicePixelToMraidPoint(width, webView.getScale());
		int h2 = Utils.devicePixelToMraidPoint(height, webView.getScale());
		webView.injectJavaScript("mraid.setDefaultPosition('" + x2 + "','" + y2 + "','" + w2 + "','" + h2 + "');");
	}

	public final synchronized void setDefaultVP() {
		webView.injectJavaScript("mraid.setDefaultVP();");
	}

	public final synchronized void setDeviceFeatures() {
		// Builds a new `DeviceFeatures` on every call, replacing the earlier one, then injects one
		// `setSupports` call per `FEATURES` constant with that feature's `isSupported` result.
		deviceFeatures = new DeviceFeatures(context);

		for (FEATURES feature : EnumUtil.FEATURES.values()) {
			String features_name = get_features_name(feature);
			webView.injectJavaScript("mraid.setSupports(\"" + features_name + "\", " + deviceFeatures.isSupported(feature)
					+ ");");
		}
	}

	public final synchronized void setMaxSize(int maxWidth, int maxHeight) {
		int w2 = Utils.devicePixelToMraidPoint(maxWidth, webView.getScale());
		int h2 = Utils.devicePixelToMraidPoint(maxHeight, webView.getScale());
		webView.injectJavaScript("mraid.setMaxSize('" + w2 + "','" + h2 + "');");
	}

	public final void setPlacementType(EnumUtil.PLACEMENT_TYPES placementType) {
		// The field update and the injected call share one lock, so a concurrent
		// `getPlacementType` cannot see the new type before the script is sent.
		synchronized (this) {
			adPlacementType = placementType;
			String placement_types_name = get_placement_types_name(placementType);
			webView.injectJavaScript("mraid.setPlacementType(\"" + placement_types_name + "\");");
		}
	}

	public final synchronized void setScreenSize(int width, int height) {
		int w2 = Utils.devicePixelToMraidPoint(width,webView.getScale());
		int h2 = Utils.devicePixelToMraidPoint(height, webView.getScale());
		webView.injectJavaScript("mraid.setScreenSize('" + w2 + "','" + h2 + "');");
	}

	public final void setState(EnumUtil.STATES state) {
		String state_name = get_states_name(state);

		// The script is injected before the field changes, and `setState` holds no lock in
		// between, so `getState` can still return the old state for a short time.
		webView.injectJavaScript("mraid.setState(\"" + state_name + "\");");
		setStateInternal(state);
	}

	private void setStateInternal(EnumUtil.STATES state) {
		synchronized (this) {
			adState = state;
		}
	}

	public final void setViewable(Boolean isViewable) {
		// A null argument throws `NullPointerException` here.
		String viewable = isViewable.toString();

		webView.injectJavaScript("mraid.setViewable(\"" + viewable + "\");");
	}
	
	  /**
	   * Matching is exact and case-sensitive against the hyphenated names: "top-right" returns
	   * `top_right`, while "TOP-RIGHT", null or any unknown text falls back to `top_right`.
	   */
	  public static EnumUtil.RESIZE_CUSTOM_CLOSE_POSITION get_RESIZE_CUSTOM_CLOSE_POSITION_by_name(String customPosition) {
			if (customPosition != null) {
			 for (RESIZE_CUSTOM_CLOSE_POSITION position : RESIZE_CUSTOM_CLOSE_POSITION
					.values()) {
					if (get_resize_custom_close_position_name (position)
					.equals(customPosition)) {
						return position;
					}
				}
			}
			return RESIZE_CUSTOM_CLOSE_POSITION.top_right;
		 }
	    
 public static EnumUtil.FORCE_ORIENTATION_PROPERTIES get_force_orientation_properties__by_name(String orientation) {
		 // Unlike the close-position lookup, this comparison ignores case, so "NONE" matches too;
		 // null or unmatched text returns `none`.
		 if (orientation != null) {
			for (FORCE_ORIENTATION_PROPERTIES fo : EnumUtil.FORCE_ORIENTATION_PROPERTIES.values()) {
				if (get_force_orientation_properties_name (fo).equalsIgnoreCase(orientation)) {
					 return fo;
				}
			}
		}
		 return FORCE_ORIENTATION_PROPERTIES.none;
		 
	 } 
	    //转字符串
	    public static String get_states_name (STATES states)
	    {
	    	 Locale local = Locale.getDefault();
	    	 // Lowercased with the default locale, so the script always gets the state name in
	    	 // lowercase.
	    	 return states.toString().toLowerCase(local);
	    			
	    }
	    
	    public static String get_placement_types_name (PLACEMENT_TYPES pt)
	    {
	    	return pt.toString();
	    }
	
	    public static String get_features_name  (FEATURES name)
	    {
	    	
	    	return name.toString();
	    }
	    
	    public static String get_events_name (EVENTS  events)
	    {
	    	return events.toString();
	    }
	    
	    public static String get_expandProperties_name  (EXPAND_PROPERTIES ex)
	    {
	    	return ex.toString();
	    }
	    
	    public static String get_resize_properties_name (RESIZE_PROPERTIES   rp)
	    {
	    	return rp.toString();
	    }
	 
	    public static String get_resize_custom_close_position_name (RESIZE_CUSTOM_CLOSE_POSITION  rccp)
	    {
	    	// Underscores become hyphens, so `top_right` is sent as "top-right"; the reverse
	    	// lookup above relies on this form.
	    	return rccp.toString().replace("_", "-");
	    }
	
	    public static String get_orientation_properties_name(ORIENTATION_PROPERTIES op)
	    {
	    	return op.toString();
	    }
	    
	    public static String get_force_orientation_properties_name(FORCE_ORIENTATION_PROPERTIES  fop)
	    {
	    	return fop.toString();
	    }
 public static String get_calendar_event_parameters_name(CALENDAR_EVENT_PARAMETERS   cep)
 {
	 return cep.toString();
 }
}
