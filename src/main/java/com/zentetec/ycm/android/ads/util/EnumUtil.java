package com.zentetec.ycm.android.ads.util;

/**
 * Names of the MRAID states, placement types, features, events and properties. MraidInterface
 * turns them into the strings the ad's script uses.
 */
public final class EnumUtil {
	public enum STATES { loading, DEFAULT, expanded, hidden }

	public enum PLACEMENT_TYPES { inline, interstitial }

	public enum FEATURES { sms, tel, calendar, storePicture, inlineVideo }

	public enum EVENTS { calendarAddedEvent, pictureAdded }

	public enum EXPAND_PROPERTIES { width, height, useCustomClose }

	public enum RESIZE_PROPERTIES { width, height, offsetX, offsetY, customClosePosition, allowOffscreen }

	public enum RESIZE_CUSTOM_CLOSE_POSITION { top_left, top_right, center, bottom_left, bottom_right, top_center, bottom_center }

	public enum ORIENTATION_PROPERTIES { allowOrientationChange, forceOrientation }

	public enum FORCE_ORIENTATION_PROPERTIES { portrait, landscape, none }

	public enum CALENDAR_EVENT_PARAMETERS { summary, description, location, start, end, recurrence }
}
