/*
 * Acts as the main JavaScript bridge for an ad web view. The constructor builds asset, display,
 * location, network and sensor controllers on the same view and context, registers each under its
 * own bridge name, and this class forwards some calls to them. Page-triggered methods turn
 * requests into Android intents for a calendar event, the dialer, mail, SMS and an app download
 * service. init and onShowFull push state into the page as fireChangeEvent scripts, and init reads
 * the network and display controllers built in the constructor. stopAllListeners fans out to every
 * sub-controller.
 */
package com.zentetec.mriad.controller;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract.Events;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.zentetec.controller.service.UpdateService;
import com.zentetec.mriad.view.MoneyRMWebView;
import com.zentetec.util.L;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * JavaScript --> Java (Bridge) <--> Utility. Utility
 * methods include: activate, deactivate, createEvent, monitorDownloadInstallRun,makeCall,sendSMS,sendMail, init
 */
public class MoneyUtilityController extends MoneyController {

    private MoneyAssetController assetController;
    private MoneyDisplayController displayController;
    private MoneyLocationController locationController;
    private MoneyNetworkController networkController;
    private MoneySensorController sensorController;

    public MoneyUtilityController(MoneyRMWebView view, Context context) {
        super(view, context);
        // initialize controllers
        assetController = new MoneyAssetController(view, context);
        displayController = new MoneyDisplayController(view, context);
        locationController = new MoneyLocationController(view, context);
        networkController = new MoneyNetworkController(view, context);
        sensorController = new MoneySensorController(view, context);

        // add java interface to webview
        view.addJavascriptInterface(assetController, "ADSMOGOAssetsControllerBridge");
        // Each name becomes a global object in the page's JavaScript, so renaming one breaks the
        // script that calls it.
        view.addJavascriptInterface(displayController, "ADSMOGODisplayControllerBridge");
        view.addJavascriptInterface(locationController, "ADSMOGOLocationControllerBridge");
        view.addJavascriptInterface(networkController, "ADSMOGONetworkControllerBridge");
        view.addJavascriptInterface(sensorController, "ADSMOGOSensorControllerBridge");

    }

    @Override
    public void stopAllListeners() {
        // All five stops share one try block, so an exception from one controller skips the ones
        // after it and is not reported.
        try {
            assetController.stopAllListeners();
            displayController.stopAllListeners();
            locationController.stopAllListeners();
            networkController.stopAllListeners();
            sensorController.stopAllListeners();
        } catch (Exception e) {
            // ignored
        }
    }

    
    /** 
     * run when ad is display
     */
    @JavascriptInterface
    public void activate(String componentId) {
        L.d("AdsMOGO SDK", "MoneyUtilityController activate: " + componentId);
        view.onRmAndAdRead(false);
    }

    /** called when the ad is deactivated */
    @JavascriptInterface
    public void deactivate(String componentId) {
        L.d("AdsMOGO SDK", "MoneyUtilityController deactivate: " + componentId);
        // do nothing
    }
    

    /**
     * Copy text from the jar into a file in the assets directory.
     */
    @JavascriptInterface
    public String copyTextFromJarIntoAssetDir(String fileName, String alternativeFileExtension) {
        // Delegates to the asset controller and returns its result unchanged to the page.
        return assetController.copyTextFromJarIntoAssetDir(fileName, alternativeFileExtension);
    }
    
    /** insert event create calendar*/
    @JavascriptInterface
    public void createEvent(String startDate, String endDate, String title, String description, String locationString) {
        
        L.d("AdsMOGO SDK", "MoneyUtilityController createEvent: start: " + startDate + " end: " + endDate + " title: " + title
                + " body: " + description + " location: " + locationString);
        try {
            Intent calendarIntent = null;
            // CalendarContract arrived in API level 14, so newer systems use ACTION_INSERT and
            // older ones fall back to ACTION_EDIT with the same event extras.
            if (Build.VERSION.SDK_INT >= 14) {
                calendarIntent = new Intent(Intent.ACTION_INSERT);
            } else {
                calendarIntent = new Intent(Intent.ACTION_EDIT);
            }
            // Both times default to now and stay there if either date fails to parse, because
            // neither is assigned until both parses succeed.
            long startMillis = new Date().getTime();
            long endMillis = startMillis;
            try {
                // 1.get parameter
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
                // Dates are twelve digits for year, month, day, hour and minute, read in the
                // device's default time zone; seconds are taken as zero.
                Date startTime = format.parse(startDate);
                Date endTime = format.parse(endDate);
                L.e("AdsMOGO SDK",">>>>>>>>>>>>>>startDate:"+startTime);
                
                
                GregorianCalendar calDate = new GregorianCalendar();
                calDate.setTime(startTime);
                startMillis = calDate.getTimeInMillis();
                GregorianCalendar calDateEnd = new GregorianCalendar();
                calDateEnd.setTime(endTime);
                endMillis = calDateEnd.getTimeInMillis();

            } catch (Exception e) {
                e.printStackTrace();
            }
            L.e("AdsMOGO SDK",">>>>>>>>>>>>>>startMillis:"+startMillis);

            // The event item type plus the CalendarContract extras let a calendar app open a
            // prefilled event; any failure, including no matching app, is only logged.
            calendarIntent.setType("vnd.android.cursor.item/event");
            calendarIntent.putExtra(Events.DTSTART, startMillis);// start time
            calendarIntent.putExtra(Events.DTEND, endMillis);// end time
            calendarIntent.putExtra(Events.TITLE, title);// set title
            calendarIntent.putExtra(Events.EVENT_LOCATION, locationString);// location
            calendarIntent.putExtra(Events.DESCRIPTION, description);// body
            context.startActivity(calendarIntent);
        }  catch (Exception e) {
            String message = "Error creating calendar: " + e.getMessage();

            L.e("AdsMOGO SDK","MOGORM createEvent err:" +  message);
        }
    }

    public void deleteOldAds() {
        assetController.deleteOldAds();
    }
    
    /* javascript: mogoview.init => fireChangeEvent( { ...} ) */
    /* state, network, sizes, orientation, viewable and placementType */
    @JavascriptInterface
    public void init(float scale, String placementType, boolean viewable) {
        String inlineVal = viewable ? "true" : "false";
        // Opens one object literal; position and size are divided by scale to turn view pixels
        // into page units, e.g. a left edge of 300 px with scale 2.0 gives x: 150.
        String injection = "window.mogoview.fireChangeEvent({ state: \'default\', network: " + "\'"
                + networkController.getNetwork() + "\'" + ", size: " + displayController.getSize() + ", maxSize: "
                + displayController.getMaxSize() + ", screenSize: " + displayController.getScreenSize()
                + ", defaultPosition: { x:" + (int) (view.getLeft() / scale) + ", y: " + (int) (view.getTop() / scale)
                + ", width: " + (int) (view.getWidth() / scale) + ", height: " + (int) (view.getHeight() / scale) + " }, orientation:"
                + displayController.getOrientation() + "," + "viewable: " + inlineVal + "," + "placementType: " + "\'" + placementType + "\'"
                + ",";

        // The capability list always begins with these five entries; later appends extend it, and
        // the closing bracket comes with 'email'.
        String supports = "supports: [ 'level-1', 'level-2', 'screen', 'orientation', 'network'";

        // 'location' is listed only when the location controller allows it and the app holds
        // either coarse or fine location permission.
        if (locationController.allowLocationServices()) {
            // check the permissions
            boolean allowed = false;
            if (context.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED
                    || context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                allowed = true;
            }

            if (allowed) {
                supports += ", 'location'";
            }
        }

        // This intent is never started; it only checks whether some installed activity handles a
        // plain-text send, and if one does, 'sms', 'phone' and 'tel' are added.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "111" });
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "222");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "333");
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        ResolveInfo info = context.getPackageManager().resolveActivity(emailIntent, 0);
        if (info != null) {
            supports += ", 'sms', 'phone','tel'";
        }

        // 'storePicture', 'video', 'audio', 'map' and 'email' are listed on every call without any
        // device check.
        supports += ", 'storePicture'";
        
        supports += ", 'video'";
     
        supports += ", 'audio'";
        
        supports += ", 'map'";
        
        supports += ", 'email' ]";

        L.d("AdsMOGO SDK", "MoneyUtilityController getSupports: " + supports);

        // Closing the array and the object here completes the fireChangeEvent call opened in the
        // first part.
        injection += supports + " });";
        L.d("AdsMOGO SDK", "MoneyUtilityController init: injection: " + injection);

        view.injectJavaScript(injection);

    }

    /* opens the dialer with the given number */
    @JavascriptInterface
    public void makeCall(String phoneNumber) {
        L.d("AdsMOGO SDK", "MoneyUtilityController makeCall: number: " + phoneNumber);

        // Null or empty numbers raise an error to the page instead of launching anything;
        // otherwise the number gets a tel: prefix and is shown in the dialer via ACTION_VIEW.
        String phone = TextUtils.isEmpty(phoneNumber) ? null : "tel:" + phoneNumber;
        if (phone == null) {
            view.raiseError("Bad Phone Number", "makeCall");
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(phone.toString()));
            // NEW_TASK is required when startActivity is called from a non-Activity context, and
            // context here is not known to be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /* download, install and run an app through UpdateService */
    @JavascriptInterface
    public void monitorDownloadInstallRun(String pkg, String clurl, String durl, String iurl, String rurl) {
        // avoid invalid space check
        if (TextUtils.isEmpty(pkg) || TextUtils.isEmpty(clurl)) {
            return;
        }
        // Together with the check above, a request proceeds only with a package, a clurl and at
        // least one of durl, iurl or rurl; otherwise it returns silently.
        if (TextUtils.isEmpty(durl) && TextUtils.isEmpty(iurl) && TextUtils.isEmpty(rurl))
            return;
        try {

            // The values reach UpdateService as string extras under these keys, so the service has
            // to read the same names; errors when starting it are swallowed.
            Intent i = new Intent(context, UpdateService.class);
            i.putExtra("mogo_title", "APK");
            i.putExtra("mogo_link", clurl);

            i.putExtra("durl", durl);
            i.putExtra("iurl", iurl);
            i.putExtra("rurl", rurl);
            i.putExtra("pkg", pkg);

            context.startService(i);
        } catch (Exception e) {
            // ignored
        }

    }

    public void onShowFull() {
        // Tells the page the ad has become viewable, following the viewable flag first sent by
        // init.
        String injection = "window.mogoview.fireChangeEvent({ viewable: true});";
        L.d("AdsMOGO SDK", "MoneyUtilityController onShowFull: injection: " + injection);
        view.injectJavaScript(injection);
    }
    
    @JavascriptInterface
    public void sendMail(String recipient, String subject, String body) {
        L.d("AdsMOGO SDK", "MoneyUtilityController sendMail: recipient: " + recipient + " subject: " + subject + " body: " + body);

        // EXTRA_EMAIL takes an array, so the single recipient is wrapped; startActivity is not
        // guarded here, so a missing mail handler throws to the caller.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { recipient });
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(emailIntent);
    }
    
    /* open message */
    @JavascriptInterface
    public void sendSMS(String recipient, String body) {
        L.d("AdsMOGO SDK", "MoneyUtilityController sendSMS: recipient: " + recipient + " body: " + body);

        // The address and sms_body extras prefill the recipient and text for the messaging app
        // that handles this type.
        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        smsIntent.putExtra("address", recipient);
        smsIntent.putExtra("sms_body", body);
        smsIntent.setType("vnd.android-dir/mms-sms");
        smsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(smsIntent);
    }
    
    public void setMaxSize(int width, int height) {
        // Forwards to the display controller; init later reports that controller's getMaxSize to
        // the page.
        displayController.setMaxSize(width, height);
    }
    
    /** downloads the picture at the url on a background thread and saves it to the gallery */
    @JavascriptInterface
    public void storePicture(String url) {

    	// Each call starts its own named thread and returns at once, so the download never blocks
    	// the JavaScript bridge thread.
    	synchronized (this) {
    		Thread task = new PictureSaveThread(this, url);
    		task.setName("[JavascriptInterface] storePicture");
    		task.start();

        }

    }
    
    @JavascriptInterface
    public void showAlert(String text) {
        // Only logs the text; no dialog is shown.
        L.e("AdsMOGO SDK", "MoneyUtilityController showAlert"+text);
    }
    
}
