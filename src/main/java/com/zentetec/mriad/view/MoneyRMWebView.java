/*
 * Web view that hosts a rich-media ad and moves itself between an inline slot, a full-screen
 * expanded layout and an overlaid video player. Most public calls do no layout themselves: they
 * pack their arguments into a Bundle and post a numbered message to a MoneyRMHandler, and the work
 * is done later in methods such as doExpand, playVideoImpl and hideVideoImpl. Views it creates get
 * ids 100 (placeholder in the old slot), 101 (expanded layout) and 102 (video container), so
 * resetContents and the player listener can find them again from the root view. Changes are
 * reported to the page through javascript: calls to window.mogoview.fireChangeEvent and to the
 * host through MoneyRmViewListener.
 */
package com.zentetec.mriad.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zentetec.mriad.controller.MoneyController;
import com.zentetec.mriad.controller.MoneyUtilityController;
import com.zentetec.mriad.util.MoneyPlayer;
import com.zentetec.mriad.util.MoneyRMUtils;
import com.zentetec.util.L;
import com.zentetec.util.MoneyUtilTool;

import java.io.InputStream;

public class MoneyRMWebView extends WebView {
	
	/**
	 * Bundle key for the Dimensions carried by expand and playVideo messages and read back by
	 * doExpand and playVideoImpl.
	 */
	public static final String DIMENSIONS = "expand_dimensions";
	/**
	 * Bundle key reused for the URL of expand, playVideo and playAudio messages, not only for
	 * expanded pages.
	 */
	public static final String EXPAND_URL = "expand_url";
	public static final String PLAYER_PROPERTIES = "player_properties";
	/**
	 * Bundle key holding an ACTION name, written by playVideo and playAudio as the enum's
	 * toString.
	 */
	public static final String ACTION_KEY = "action";


	@Override
    protected void onAttachedToWindow() {
        // Records the layout size on the first attach only, so later detach and reattach during
        // expansion does not overwrite it; restoreLayout puts these values back.
        if (!sizeCaptured) {
            ViewGroup.LayoutParams params = getLayoutParams();
            originalHeight = params.height;
            originalWidth = params.width;
            sizeCaptured = true;
        }
        super.onAttachedToWindow();
    }

	public void resize(int width, int height) {
		// Posts message 1000 with the requested size; nothing changes during this call, the resize
		// happens when the handler processes the message.
		Message msg = handler.obtainMessage(1000);
		Bundle data = new Bundle();
		data.putInt("resize_width", width);
		data.putInt("resize_height", height);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	public void expand(MoneyController.Dimensions d, String url, MoneyController.Properties props) {
		// Posts message 1004; doExpand reads the dimensions, URL and properties back under the
		// same three keys.
		Message msg = handler.obtainMessage(1004);
		Bundle data = new Bundle();
		data.putParcelable(MoneyRMWebView.DIMENSIONS, d);
		data.putString(MoneyRMWebView.EXPAND_URL, url);
		data.putParcelable("expand_properties", props);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	/**
	 * Moves this view into a full-screen container on top of the content view,
	 * leaving a placeholder at its old place in the parent.
	 */
	void doExpand(Bundle data) {
		MoneyController.Dimensions dims = (MoneyController.Dimensions) data.getParcelable(DIMENSIONS);
		String url = data.getString(EXPAND_URL);
		MoneyController.Properties properties = (MoneyController.Properties) data.getParcelable("expand_properties");
		// URLUtil rejects null and empty strings, so without a usable URL the current page stays
		// loaded.
		if (URLUtil.isValidUrl(url)) {
			loadUrl(url);
		}

		FrameLayout contentLayout = (FrameLayout) getRootView().findViewById(android.R.id.content);
		ViewGroup parent = (ViewGroup) getParent();
		RelativeLayout expandedLayout;
		// Without a parent the view cannot be lifted out, so only the URL load happens: no
		// overlay, no JavaScript event, and viewState is unchanged.
		if (parent == null) {
			expandedLayout = null;
		} else {
			RelativeLayout.LayoutParams expandParams = new RelativeLayout.LayoutParams(dims.w, dims.h);
			expandParams.topMargin = dims.y;
			expandParams.leftMargin = dims.x;
			int count = parent.getChildCount();
			int index;
			// Finds this view's position among its siblings; childIndex keeps it so resetContents
			// can reinsert the view at the same spot.
			for (index = 0; index < count && parent.getChildAt(index) != this; index++) {
			}
			childIndex = index;

			// placeholder keeps this view's slot so resetContents can put it back
			FrameLayout placeholder = new FrameLayout(getContext());
			// Placeholder takes this view's current pixel size so the parent's layout does not
			// shift; id 100 lets resetContents find it later.
			placeholder.setId(100);
			parent.addView(placeholder, index, new ViewGroup.LayoutParams(getWidth(), getHeight()));
			// The view has to leave its old parent before expandedLayout.addView below, because a
			// ViewGroup refuses to add a view that already has a parent.
			parent.removeView(this);

			expandedLayout = new RelativeLayout(getContext());
			expandedLayout.setOnTouchListener(new ExpandTouchBlocker(this));
			FrameLayout.LayoutParams fillParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			// Id 101 lets resetContents find and remove this overlay.
			expandedLayout.setId(101);
			expandedLayout.setPadding(dims.x, dims.y, 0, 0);
			expandedLayout.addView(this, expandParams);
			// The overlay fills android.R.id.content and is added last, so it sits above all
			// existing activity content.
			contentLayout.addView(expandedLayout, fillParams);
		}

		if (expandedLayout != null) {
			// Example: bgOpacity 0.5 gives (int) 127.5 = 127, shifted to 0x7F000000 and ORed into
			// bgColor; opacity 1.0 gives 0xFF000000.
			if (properties.useBG) {
				// opacity becomes the alpha byte of the background colour
				expandedLayout.setBackgroundColor(properties.bgColor | ((int) (properties.bgOpacity * 255.0F) << 24));
			}
			if (!properties.useCustomClose) {
				// The close image is looked up on the classpath first, then through
				// MoneyUtilTool.openAsset; if both give null, no close button is added.
				InputStream closeStream = getClass().getResourceAsStream("/com/zentetec/assets/mg_rm_closeBtn.png");
				if (closeStream == null) {
					closeStream = MoneyUtilTool.openAsset(getContext(), "mg_rm_closeBtn.png");
				}
				if (closeStream != null) {
					BitmapDrawable closeDrawable = new BitmapDrawable(closeStream);
					// The stream is closed once the BitmapDrawable has decoded it; a failure to
					// close is ignored.
					try {
						closeStream.close();
					} catch (Exception e) {
					}
					Button closeButton = new Button(getContext());
					closeButton.setOnClickListener(new CloseButtonListener(this));
					closeButton.setBackgroundDrawable(closeDrawable);
					Bitmap closeBitmap = closeDrawable.getBitmap();
					// The button takes the bitmap's pixel size and is pinned to the top-right
					// corner of expandedLayout.
					RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeBitmap.getWidth(),
							closeBitmap.getHeight());
					closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
					expandedLayout.addView(closeButton, closeParams);
				}
			}

			// Size reported to the page is in density-independent units: dims.w 640 at density 2.0
			// is sent as width 320.
			String js = "window.mogoview.fireChangeEvent({ state: 'expanded', size: { width: "
					+ (int) (dims.w / density) + ", height: " + (int) (dims.h / density) + "} });";
			L.d("AdsMOGO SDK", "doExpand: injection: " + js);
			injectJavaScript(js);
			// Sets the expansion flag; the listener gets onAdStop only if no video was already
			// marked.
			markAdState(true, true);
			if (listener != null) {
				listener.onExpand();
			}
			viewState = ViewState.EXPANDED;
		}
	}

	/**
	 * Only forwards to the listener; no layout or state changes here.
	 */
	void notifyDefaultClose() {
		if (listener != null) {
			listener.onDefaultClose();
		}
	}

	public void playVideo(String url, boolean showControls, boolean autoPlay, boolean stopOnExit, boolean periodic, MoneyController.Dimensions dims, String clickControl, String skipControl) {
		// Posts message 1007, but only when dims is non-null; with null dims the call has no
		// effect.
		Message msg = handler.obtainMessage(1007);
		MoneyController.PlayerProperties properties = new MoneyController.PlayerProperties();
		properties.setProperties(showControls, autoPlay, stopOnExit, false, periodic, clickControl, skipControl);
		Bundle data = new Bundle();
		data.putString(EXPAND_URL, url);
		data.putString(ACTION_KEY, ACTION.PLAY_VIDEO.toString());
        data.putParcelable(PLAYER_PROPERTIES, properties);

		if(dims != null){
			data.putParcelable(DIMENSIONS, dims);
		}
		L.d("AdsMOGO SDK", "properties.isFullScreen():" + properties.isFullScreen());
		if(dims != null){
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}

	/**
	 * Unlike playVideo, posts its message (1008) unconditionally and carries no dimensions, since
	 * playAudioImpl uses a 1x1 view.
	 */
	public void playAudio(String url, boolean autoPlay, boolean stopOnExit, boolean periodic, boolean showControls, String clickControl, String skipControl) {
		MoneyController.PlayerProperties properties = new MoneyController.PlayerProperties();
		properties.setProperties(false, autoPlay, stopOnExit, showControls, periodic, clickControl, skipControl);
		Bundle data = new Bundle();
		data.putString(ACTION_KEY, ACTION.PLAY_AUDIO.toString());
		data.putString(EXPAND_URL, url);
		data.putParcelable(PLAYER_PROPERTIES, properties);
		Message msg = handler.obtainMessage(1008);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	public void close() {
		// Message 1001 is processed later by the handler; this call itself changes nothing.
		handler.sendEmptyMessage(1001);
	}

	/**
	 * Opens the URL in an external activity via ACTION_VIEW; any exception while starting it, such
	 * as no matching activity, is logged and reported through raiseError.
	 */
	public void open(String url, boolean twoPart, boolean showBack, boolean showAddressBar) {
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setData(Uri.parse(url));
			getContext().startActivity(intent);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "open err:" + e);
			raiseError("Invalid url", "open");
		}
	}

	public void show() {
		// Posts message 1003 for the handler to process.
		handler.sendEmptyMessage(1003);
	}

	public void hide() {
		// Posts message 1002 for the handler to process.
		handler.sendEmptyMessage(1002);
	}

	public void raiseError(String message, String action) {
		// Posts message 1009 with the error text under "message" and the failing action under
		// "action".
		Message msg = handler.obtainMessage(1009);
		Bundle data = new Bundle();
		data.putString("message", message);
		data.putString("action", action);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	public void openMap(final String url, boolean fullscreen) {
		L.d("AdsMOGO SDK", "Opening Map Url "+ url);
		// The URL is trimmed and rewritten by MoneyRMUtils.convert before parsing;
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is not an Activity.
		String stringbuffer = url.trim();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MoneyRMUtils.convert(stringbuffer)));
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
		// If no activity handles the intent, the stack trace is printed and nothing is reported to
		// the page.
		try {
			getContext().startActivity(intent);
		} catch (ActivityNotFoundException activitynotfoundexception) {
			activitynotfoundexception.printStackTrace();
		}
	}

	/**
	 * Layout width and height from the first attach; only used once sizeCaptured is true.
	 */
	private int originalWidth;
	private int originalHeight;
	private boolean sizeCaptured;

	/**
	 * Receives the numbered messages posted by this class; each constructor creates it before
	 * setupWebView runs.
	 */
	private Handler handler;
	/**
	 * Current ad state; getState reports the enum name lowercased, so LEFT_BEHIND becomes
	 * "left_behind".
	 */
	ViewState viewState;
	/**
	 * Starts as "inline" and can be replaced through setPlacementType.
	 */
	String placementType;

	private WebViewClient webViewClient;
	private WebChromeClient chromeClient;

	/**
	 * Stored by sendProperties and read only by getUseCustomClose; doExpand uses the properties
	 * carried in its own message instead.
	 */
	private MoneyController.Properties expandProperties;

	/**
	 * Screen density of the default display, used to turn pixel sizes into the units sent to
	 * JavaScript.
	 */
	float density;
	MoneyUtilityController utilityController;

	/**
	 * Position of this view in its original parent, recorded by doExpand and used by
	 * resetContents.
	 */
	int childIndex;
	/**
	 * Sent to the page as-is by closeExpanded and closeResized, without density conversion.
	 */
	int defaultWidth;
	int defaultHeight;
	/**
	 * Two readiness signals that onRmAndAdRead combines before firing onAdSucceed.
	 */
	private boolean adReady;
	private boolean webPageFinished;
	boolean interstitial = true;
	/**
	 * Whether an expansion or a video is currently marked; markAdState fires onAdStop or onAdStart
	 * when their OR changes.
	 */
	private boolean expandStop = false;
	private boolean playStop = false;

	/**
	 * The clients and the handler must exist before setupWebView, which installs the clients and
	 * creates utilityController; this constructor leaves listener null until setMogoRmListener is
	 * called.
	 */
	public MoneyRMWebView(Context context, boolean isInterstitial) {
		super(context);
		expandProperties = null;
		viewState = ViewState.DEFAULT;
		placementType = "inline";
		webViewClient = new MoneyRMWebViewClient(this);
		chromeClient = new MoneyRMWebChromeClient(this);
		handler = new MoneyRMHandler(this);
		adReady = false;
		webPageFinished = false;
		this.interstitial = isInterstitial;
		setupWebView();
	}

	/**
	 * Same setup as the other constructor, but registers the listener before setupWebView runs.
	 */
	public MoneyRMWebView(Context context, MoneyRmViewListener eventListener, boolean isInterstitial) {
		super(context);
		expandProperties = null;
		viewState = ViewState.DEFAULT;
		placementType = "inline";
		webViewClient = new MoneyRMWebViewClient(this);
		chromeClient = new MoneyRMWebChromeClient(this);
		handler = new MoneyRMHandler(this);
		adReady = false;
		webPageFinished = false;
		interstitial = true;
		interstitial = isInterstitial;
		setMogoRmListener(eventListener);
		setupWebView();
	}

	public String getMRAID() {
		return mraid;
	}

	public void setMRAID(String mraid) {
		this.mraid = mraid;
	}

	public String getMOGO_BRIDGE() {
		return mogoBridge;
	}

	public void setMOGO_BRIDGE(String mogoBridge) {
		this.mogoBridge = mogoBridge;
	}

	public String getSize() {
		// Pixel size divided by density and truncated: a 480x75 px view at density 1.5 gives {
		// width: 320, height: 50}.
		return "{ width: " + (int) (getWidth() / density) + ", height: " + (int) (getHeight() / density) + "}";
	}

	public String getState() {
		return viewState.toString().toLowerCase();
	}

	public void setPlacementType(String placement) {
		placementType = placement;
	}

	public boolean getUseCustomClose() {
		// False until sendProperties has stored properties.
		if (expandProperties != null) {
			return expandProperties.useCustomClose;
		} else {
			return false;
		}
	}

	public boolean isExpanded() {
		return viewState == ViewState.EXPANDED;
	}

	public void sendProperties(MoneyController.Properties props) {
		expandProperties = props;
	}

	public void setMaxSize(int width, int height) {
		// Delegates to utilityController, which exists once the constructor has run setupWebView.
		utilityController.setMaxSize(width, height);
	}

	@Override
	public void clearView() {
		// Leaves any expanded or resized state first, so the view is back in its original slot
		// before the page is cleared.
		if (viewState == ViewState.EXPANDED) {
			closeExpanded();
		} else if (viewState == ViewState.RESIZED) {
			closeResized();
		}
		invalidate();
		utilityController.deleteOldAds();
		utilityController.stopAllListeners();
		// player is static, so this releases the player no matter which instance started it.
		if (player != null) {
			player.releasePlayer();
			player = null;
		}
		restoreLayout();
		super.clearView();
	}

	public void injectJavaScript(String js) {
		L.d("AdsMOGO SDK", "RMWebView injectJavaScript:" + js);
		// The script runs by loading a javascript: URL in this view; null is ignored and failures
		// are only printed.
		if (js != null) {
			try {
				loadUrl("javascript:" + js);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void resetContents() {
		// Undoes doExpand and playVideoImpl by looking up ids 100, 101 and 102 from the root view;
		// each step is skipped when its view is not found, so without an expansion only the layout
		// is restored.
		FrameLayout contentLayout = (FrameLayout) getRootView().findViewById(android.R.id.content);
		FrameLayout orginalLayout = (FrameLayout) getRootView().findViewById(100);
		RelativeLayout expandedLayout = (RelativeLayout) getRootView().findViewById(101);
		RelativeLayout bgVideoContainer = (RelativeLayout) getRootView().findViewById(102);

		// This must be detached from expandedLayout before origParent.addView below, because
		// addView refuses a view that still has a parent.
		if (expandedLayout != null) {
			// remove the view from expand_layout
			expandedLayout.removeView(this);

			contentLayout.removeView(expandedLayout);
		}
		
		if(bgVideoContainer != null){
			contentLayout.removeView(bgVideoContainer);
		}
		
		// Restores the captured size so the view fits its original slot instead of the expanded
		// dimensions.
		restoreLayout();

		if (orginalLayout != null) {
			ViewGroup origParent = (ViewGroup) (orginalLayout.getParent());
			if (origParent != null) {
				// Inserting at childIndex, where the placeholder sits, pushes the placeholder one
				// place down before it is removed.
				origParent.addView(this, childIndex);

				origParent.removeView(orginalLayout);

				origParent.invalidate();
			}
		}
	}

	private void restoreLayout() {
		// If the view was never attached, sizeCaptured is false and the current width and height
		// are kept; in both cases the view is made visible and laid out again.
		ViewGroup.LayoutParams originalParams = getLayoutParams();

		if (sizeCaptured) {
			originalParams.height = originalHeight;
			originalParams.width = originalWidth;
		}

		this.setVisibility(View.VISIBLE);

		this.requestLayout();
	}

	public void hideVideo() {
		// Posts message 1010 for the handler to process.
		Message msg = handler.obtainMessage(1010);
		handler.sendMessage(msg);
	}

	public void hideVideoImpl() {
		// The container is hidden, not removed, so showVideoImpl can bring it back; the video flag
		// is cleared even when no container is found.
		RelativeLayout bgVideoContainer = (RelativeLayout) getRootView().findViewById(102);
		markAdState(false, false);
		if(bgVideoContainer != null){
			bgVideoContainer.setVisibility(View.GONE);
		}
	}

	public void showVideo() {
		// Posts message 1012 for the handler to process.
		Message msg = handler.obtainMessage(1012);
		handler.sendMessage(msg);
	}

	public void showVideoImpl() {
		// Does nothing without a current player or a container; otherwise shows the container and
		// sets the video flag again.
		if(player!=null){
			RelativeLayout bgVideoContainer = (RelativeLayout) getRootView().findViewById(102);
			if(bgVideoContainer != null ){
				bgVideoContainer.setVisibility(View.VISIBLE);
				markAdState(true, false);
			}
		}
	}

	public void pauseVideo() {
		// Posts message 1011 for the handler to process.
		Message msg = handler.obtainMessage(1011);
		handler.sendMessage(msg);
	}

	public void pauseVideoImpl() {
		if(player!=null){
			player.pause();
		}
	}

	public void setMogoRmListener(MoneyRmViewListener eventListener) {
		listener = eventListener;
	}

	public void removeMogoRmListener() {
		listener = null;
	}

	public void playAudioImpl(Bundle data) {
		MoneyController.PlayerProperties properties = (MoneyController.PlayerProperties) data.getParcelable(PLAYER_PROPERTIES);
		String url = data.getString(EXPAND_URL);
		// Audio plays in a 1x1-pixel player view added next to this web view in its parent, so it
		// takes no visible space; obtainPlayer releases any previous player first.
		MoneyPlayer videoPlayer = obtainPlayer();
		videoPlayer.setPlayData(properties, url);
		ViewGroup.LayoutParams videoLayoutParams = new ViewGroup.LayoutParams(1, 1);
		videoPlayer.setLayoutParams(videoLayoutParams);
		
		((ViewGroup)getParent()).addView(videoPlayer);
		videoPlayer.playAudio();
	}

	public void playVideoImpl( Bundle data) {

        MoneyController.PlayerProperties properties = (MoneyController.PlayerProperties) data.getParcelable(PLAYER_PROPERTIES);
        MoneyController.Dimensions dims = (MoneyController.Dimensions) data.getParcelable(DIMENSIONS);
        String url = data.getString(EXPAND_URL);

		// Builds contentLayout, then a full-screen container (id 102, padded by dims.x and
		// dims.y), then a frame of dims size, then the player, so the video appears at the
		// requested offset above all activity content.
		MoneyPlayer videoPlayer = obtainPlayer();
		
		FrameLayout videosupportLayout = new FrameLayout(getContext());
		
		videoPlayer.setPlayData(properties, url);
		ViewGroup.LayoutParams videoLayoutParams = new FrameLayout.LayoutParams(dims.w, dims.h);
		videoPlayer.setLayoutParams(videoLayoutParams);
		videosupportLayout.setLayoutParams(videoLayoutParams);
		videosupportLayout.addView(videoPlayer);
		videosupportLayout.setOnTouchListener(new BackgroundTouchBlocker(this));
		RelativeLayout bgVideoContainer = new RelativeLayout(getContext());
		bgVideoContainer.setId(102);
		bgVideoContainer.setPadding(dims.x, dims.y, 0, 0);

		FrameLayout contentLayout = (FrameLayout) getRootView().findViewById(android.R.id.content);

		// If the content frame is not found, the new player is configured but never attached or
		// started.
		if(contentLayout != null){
			ViewGroup.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			// Removes a container left by an earlier video, so only one view with id 102 exists
			// for resetContents, hideVideoImpl and the completion listener to find.
			View oldContainer = contentLayout.findViewById(102);
			if (oldContainer != null) {
				contentLayout.removeView(oldContainer);
			}
			contentLayout.addView(bgVideoContainer, containerLayoutParams);
			bgVideoContainer.addView(videosupportLayout);
			// On completion or error the listener removes the container and clears the video flag.
			videoPlayer.setListener(new PlayerCompletionListener(this));
			videoPlayer.playVideo();
			// Sets the video flag; onAdStop fires only if no expansion was already marked.
			markAdState(true, false);
		}
	}

	/**
	 * Fires onAdSucceed once both the page-finished signal (true) and the ad-ready signal (false)
	 * have arrived, in either order. Only adReady is reset, so after the page has finished, each
	 * later ad-ready signal fires onAdSucceed again, while repeated page-finished signals alone do
	 * not.
	 */
	public void onRmAndAdRead(boolean webViewPageFinished) {
		L.i("AdsMOGO SDK", "RM onRmAndAdRead isOnWebViewPageFinished："+webViewPageFinished);
		if(webViewPageFinished){
			webPageFinished = true;
		}else{
			adReady = true;
		}
		if(webPageFinished && adReady && listener!=null){
			listener.onAdSucceed();
			adReady = false;
		}
	}

	public void onCloseFull() {
		// Tells the page the ad is hidden; no layout or viewState change happens here.
		String js = "window.mogoview.fireChangeEvent({ state: 'hidden' });";
		L.d("AdsMOGO SDK", "closeExpanded: injection: " + js);
		injectJavaScript(js);
	}

	public void onShowFull() {
		// Does nothing while utilityController is null.
		if (utilityController != null)
			utilityController.onShowFull();
	}

	protected final synchronized void closeExpanded() {
		// Puts the view back in its slot first, then reports the default state to the page, sets
		// DEFAULT and posts message 1005.
		resetContents();

		String js = "window.mogoview.fireChangeEvent({ state: 'default', size: { width: " + defaultWidth + ", height: "
				+ defaultHeight + "}});";

		L.d("AdsMOGO SDK", "closeExpanded: injection: " + js);
		injectJavaScript(js);
		viewState = ViewState.DEFAULT;

		handler.sendEmptyMessage(1005);

		MoneyRMWebView.this.setVisibility(View.VISIBLE);
	}

    final void closeResized() {
        // Notifies the listener before telling the page, then puts back the size captured at the
        // first attach.
        if (listener != null) {
            listener.onResizeClose();
        }
        String js = "window.mogoview.fireChangeEvent({ state: 'default', size: { width: " + defaultWidth + ", height: "
                + defaultHeight + "}});";

        L.d("AdsMOGO SDK", "closeResized: injection: " + js);
        injectJavaScript(js);
        restoreLayout();
    }

	MoneyRmViewListener listener;

	/**
	 * Sets up scrolling, screen density, the JavaScript bridge and the clients of this web view.
	 */
	private void setupWebView() {
		this.setScrollContainer(false);
		this.setVerticalScrollBarEnabled(false);
		this.setHorizontalScrollBarEnabled(false);
		// Colour 0 is fully transparent, so the host shows through wherever the ad page paints
		// nothing.
		this.setBackgroundColor(0);

		Context ctx = getContext();
		WindowManager w = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		Display d = w.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		d.getMetrics(metrics);
		density = metrics.density;

		utilityController = new MoneyUtilityController(this, this.getContext());
		this.getSettings().setJavaScriptEnabled(true);
		this.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// utilityController is exposed to page JavaScript under the name
		// ADSMOGOSendControllerBridge; because it is created here, methods using it depend on the
		// constructor having finished.
		this.addJavascriptInterface(utilityController, "ADSMOGOSendControllerBridge");

		// The clients were created in the constructor before this call, so neither is null here.
		setWebViewClient(webViewClient);
		setWebChromeClient(chromeClient);
	}

	private String mraid;
	private String mogoBridge;
	/**
	 * Static, so one player is shared by all instances: starting audio or video in any view
	 * releases the one before.
	 */
	private static MoneyPlayer player;

	private MoneyPlayer obtainPlayer() {
		// The previous player is released before a new one is created with this view's context.
		if(player != null){
			player.releasePlayer();
		}
		player = new MoneyPlayer(getContext());
		return player;
    }

	@Override
	protected void onDetachedFromWindow() {
		// Stops the controller's listeners whenever the view leaves the window, not only on
		// clearView.
		utilityController.stopAllListeners();
		super.onDetachedFromWindow();
	}

    /**
     * closeButton selects the flag: true sets expandStop (expansion), false sets playStop (video).
     * Callbacks fire only when the OR of both flags changes: expanding (true, true) fires
     * onAdStop, a video started meanwhile (true, false) fires nothing, ending that video (false,
     * false) fires nothing while expandStop is still set, and only clearing the last set flag
     * fires onAdStart.
     */
    final void markAdState(boolean ad, boolean closeButton) {
        boolean wasAdShowing = playStop || expandStop;

        L.d("AdsMOGO SDK", "mark:"+ad+" isExpand:" + closeButton + ",beforeState playStop:" + playStop + " expandStop:" + expandStop);
        
        if (closeButton) {
            expandStop = ad;
        } else {
            playStop = ad;
        }

        if (playStop || expandStop) {
            if(!wasAdShowing && listener != null){
            	L.d("AdsMOGO SDK", "RM onAdStop");
            	listener.onAdStop();
            }
        } else {
            if (wasAdShowing && listener != null){
                L.d("AdsMOGO SDK", "RM onAdStart");
                listener.onAdStart();
            }
        }

        L.d("AdsMOGO SDK", "newState playStop:"+playStop+" expandStop:"+expandStop);
    }

	/**
	 * getState sends these names lowercased to the page.
	 */
	public static enum ViewState {
		DEFAULT, RESIZED, EXPANDED, HIDDEN, LEFT_BEHIND, OPENED
	}

	public static enum ACTION {
		PLAY_AUDIO, PLAY_VIDEO
	}

	/**
	 * Host callbacks; within this class onAdSucceed comes from onRmAndAdRead, onAdStop and
	 * onAdStart from markAdState, onExpand from doExpand, onResizeClose from closeResized and
	 * onDefaultClose from notifyDefaultClose.
	 */
	public static interface MoneyRmViewListener {

		public abstract void onAdSucceed();

		public abstract void onAdFailure();

		public abstract void onAdStop();

		public abstract void onAdStart();

		public abstract void handleRequest(String string);

		public abstract boolean onExpand();

		public abstract boolean onExpandClose();

		public abstract boolean onResize();

		public abstract boolean onResizeClose();

		public abstract boolean onDefaultClose();

	}
}
