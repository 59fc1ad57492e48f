package com.zentetec.mriad.controller;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.zentetec.mriad.view.MoneyRMWebView;

/**
 * Base of the controllers the rich-media web view exposes to its page as JavaScript bridges, and
 * the parcelable values the view hands through its handler.
 */
public abstract class MoneyController {

	protected MoneyRMWebView view;
	protected Context context;

	public MoneyController(MoneyRMWebView view, Context context) {
		this.view = view;
		this.context = context;
	}

	/** Stops whatever the controller listens to (sensors, location ...). */
	public abstract void stopAllListeners();

	/** Position and size of the expanded view, in pixels. */
	public static class Dimensions implements Parcelable {
		public static final Parcelable.Creator CREATOR = new DimensionsCreator();
		public int x, y, w, h;

		public Dimensions() {
		}

		Dimensions(Parcel in) {
			x = in.readInt();
			y = in.readInt();
			w = in.readInt();
			h = in.readInt();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			out.writeInt(x);
			out.writeInt(y);
			out.writeInt(w);
			out.writeInt(h);
		}
	}

	/** How the expanded view looks: its background and whether the page draws its own close button. */
	public static class Properties implements Parcelable {
		public static final Parcelable.Creator CREATOR = new PropertiesCreator();
		public boolean useBG;
		public int bgColor;
		public float bgOpacity;
		public boolean useCustomClose;

		public Properties() {
		}

		Properties(Parcel in) {
			useBG = in.readInt() != 0;
			bgColor = in.readInt();
			bgOpacity = in.readFloat();
			useCustomClose = in.readInt() != 0;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			out.writeInt(useBG ? 1 : 0);
			out.writeInt(bgColor);
			out.writeFloat(bgOpacity);
			out.writeInt(useCustomClose ? 1 : 0);
		}
	}

	/** How the player plays a video or an audio file. */
	public static class PlayerProperties implements Parcelable {
		public static final Parcelable.Creator CREATOR = new PlayerPropertiesCreator();
		public boolean showControls, autoPlay, stopOnExit, fullScreen, loop;
		public String clickControl, skipControl;

		public PlayerProperties() {
		}

		PlayerProperties(Parcel in) {
			boolean[] flags = new boolean[5];
			in.readBooleanArray(flags);
			setProperties(flags[0], flags[1], flags[2], flags[3], flags[4], in.readString(), in.readString());
		}

		public void setProperties(boolean showControls, boolean autoPlay, boolean stopOnExit, boolean fullScreen,
				boolean loop, String clickControl, String skipControl) {
			this.showControls = showControls;
			this.autoPlay = autoPlay;
			this.stopOnExit = stopOnExit;
			this.fullScreen = fullScreen;
			this.loop = loop;
			this.clickControl = clickControl;
			this.skipControl = skipControl;
		}

		public boolean isFullScreen() {
			return fullScreen;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			out.writeBooleanArray(new boolean[] { showControls, autoPlay, stopOnExit, fullScreen, loop });
			out.writeString(clickControl);
			out.writeString(skipControl);
		}
	}
}
