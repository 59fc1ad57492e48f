/*
 * Reads telephony and cell-location details from the system TelephonyManager into a TelephonyInfo,
 * once at construction and again on demand. getInfo returns the cached object and collects again
 * only when the earlier attempt failed and left it null. clear drops both the context and the
 * data.
 */
package com.zentetec.controller.telephony;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.zentetec.adapter.AdapterFactory;
import com.zentetec.util.L;

import java.util.HashMap;
import java.util.Map;

public final class TelephonyInfoManager {
	
    /** The context. */
    private Context context;
    
    /** The info. */
    private TelephonyInfo info;
    
    /**
     * Instantiates a new telephony info manager.
     * 
     * @param context
     *            the context
     */
    public TelephonyInfoManager(Context context) {
        
        // Keeps the application context rather than the one passed in, which could be an activity.
        this.context = context.getApplicationContext();
        
        collectInfo();
    }
    
    /**
     * Collect info.
     */
    private void collectInfo() {
        
        try {
            
            // A fresh object on each attempt, so a retry never mixes old and new values. If the
            // service is missing or not a TelephonyManager, the object is kept with every field
            // null.
            this.info = new TelephonyInfo();
            
            Object systemService = this.context.getSystemService(Context.TELEPHONY_SERVICE);
            
            if (systemService != null && (systemService instanceof TelephonyManager)) {
                TelephonyManager telephonyManager = (TelephonyManager) systemService;
                
                this.info.deviceId = telephonyManager.getDeviceId();
                this.info.networkCountryIso = telephonyManager.getNetworkCountryIso();
                this.info.networkOperator = telephonyManager.getNetworkOperator();
                // Numeric results such as network type, SIM state and the roaming flag are stored
                // as their decimal or "true"/"false" strings.
                this.info.networkType = String.valueOf(telephonyManager.getNetworkType());
                this.info.simCountryIso = telephonyManager.getSimCountryIso();
                this.info.simOperator = telephonyManager.getSimOperator();
                this.info.simSerialNumber = telephonyManager.getSimSerialNumber();
                this.info.simState = String.valueOf(telephonyManager.getSimState());
                this.info.subscriberId = telephonyManager.getSubscriberId();
                this.info.networkRoaming = String.valueOf(telephonyManager.isNetworkRoaming());
                
                CellLocation cellLocation = telephonyManager.getCellLocation();
                
                // A GSM location yields cid and lac; any other non-null location is treated as
                // CDMA and read through AdapterFactory.getCdmaCellInfo; a null location leaves
                // cellType unset.
                if (cellLocation != null && (cellLocation instanceof GsmCellLocation)) {
                    this.info.cellType = "gsm";
                    
                    GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
                    
                    // Both values are stored as decimal strings, so an unknown value of -1 becomes
                    // "-1".
                    int cid = gsmCellLocation.getCid();
                    int lac = gsmCellLocation.getLac();
                    
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("cid", String.valueOf(cid));
                    map.put("lac", String.valueOf(lac));
                    
                    this.info.cid = (String) map.get("cid");
                    this.info.lac = (String) map.get("lac");
                    
                } else if (cellLocation != null) {
                    this.info.cellType = "cdma";
                    
                    Map<String, String> map = AdapterFactory.getCdmaCellInfo(cellLocation);
                    
                    this.info.baseStationId = map.get("baseStationId");
                    this.info.baseStationLatitude = map.get("baseStationLatitude");
                    this.info.baseStationLongitude = map.get("baseStationLongitude");
                    this.info.networkId = map.get("networkId");
                    this.info.systemId = map.get("systemId");
                }
            }
        } catch (Exception e) {
        	L.e("AdsMOGO SDK", "LocationManager err:" + e);
            // Any exception, such as one from a missing phone-state permission or from running
            // after clear with a null context, leaves info null so the next getInfo call tries
            // again.
            this.info = null;
        }
    }
    
    /**
     * Gets the info.
     * 
     * @return the info
     */
    public TelephonyInfo getInfo() {
        
        // Only a null info triggers collection; an empty but non-null result is returned as it is.
        if (this.info == null) {
            collectInfo();
        }
        
        return this.info;
    }
    
    /**
     * Clear.
     */
    public void clear() {
        // After clear, getInfo tries to collect again, fails on the null context and returns null.
        this.context = null;
        this.info = null;
    }
}
