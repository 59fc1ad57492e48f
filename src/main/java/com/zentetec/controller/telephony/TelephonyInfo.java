/*
 * Carries a snapshot of phone, SIM, cell-tower and location details as public fields and turns it
 * into a JSONObject with toJson. TelephonyInfoManager fills the fields; the protected constructor
 * limits creation to this package and subclasses. Only the cell details that match cellType are
 * written. Null fields leave no key, because Android's JSONObject.put removes the mapping for a
 * null value.
 */
package com.zentetec.controller.telephony;

import android.location.Location;

import org.json.JSONException;
import org.json.JSONObject;

public final class TelephonyInfo {
    public String deviceId; // 设备ID
    public String networkCountryIso; // 国家代码
    public String networkOperator; // 网络运营商
    public String networkType; // 网络类型
    public String simCountryIso; // 国家代码
    public String simOperator; // 运营商
    public String simSerialNumber; // SIM序列号
    public String simState; // SIM状态
    public String subscriberId; // 用户信息
    public String networkRoaming; // 是否漫游

    /**
     * Set to "gsm" or "cdma" by TelephonyInfoManager; toJson uses it to choose which cell fields
     * to write.
     */
    public String cellType; // 网络类型
    public String cid; // 基站号
    public String baseStationId; // 基站编号
    public String baseStationLatitude; // 基站纬度
    public String baseStationLongitude; // 基站经度
    public String networkId; // 网络编号
    public String systemId; // 网络系统编号
    public String lac; // 位置区域码

    public Location location; // 位置

    protected TelephonyInfo() {
    }

    public final JSONObject toJson() {

        JSONObject baseInfo = new JSONObject();

        try {
            baseInfo.put("device_id", this.deviceId);
            baseInfo.put("network_country_iso", this.networkCountryIso);
            baseInfo.put("network_operator", this.networkOperator);
            baseInfo.put("network_type", this.networkType);

            baseInfo.put("sim_country_iso", this.simCountryIso);
            baseInfo.put("sim_operator", this.simOperator);
            baseInfo.put("sim_serial_number", this.simSerialNumber);
            baseInfo.put("sim_state", this.simState);
            baseInfo.put("subscriber_id", this.subscriberId);
            baseInfo.put("is_network_roaming", this.networkRoaming);

            baseInfo.put("cell_type", this.cellType);
            // cell_location is always added; it is an empty object when cellType is null or holds
            // another value.
            JSONObject cellInfo = new JSONObject();

            if ("gsm".equals(this.cellType)) {
                cellInfo.put("cid", this.cid);
                cellInfo.put("lac", this.lac);
            } else if ("cdma".equals(this.cellType)) {
                cellInfo.put("base_station_id", this.baseStationId);
                cellInfo.put("base_station_latitude", this.baseStationLatitude);
                cellInfo.put("base_station_longitude", this.baseStationLongitude);
                cellInfo.put("network_id", this.networkId);
                cellInfo.put("system_id", this.systemId);
            }

            baseInfo.put("cell_location", cellInfo);

            // The whole location block is skipped when no Location was set, so consumers must
            // treat the "location" key as optional.
            if (this.location != null) {
                JSONObject locationInfo = new JSONObject();
                locationInfo.put("accuracy", this.location.getAccuracy());
                locationInfo.put("altitude", this.location.getAltitude());
                locationInfo.put("bearing", this.location.getBearing());
                locationInfo.put("extras", this.location.getExtras());
                locationInfo.put("latitude", this.location.getLatitude());
                locationInfo.put("longitude", this.location.getLongitude());
                locationInfo.put("provider", this.location.getProvider());
                locationInfo.put("speed", this.location.getSpeed());
                locationInfo.put("time", this.location.getTime());
                baseInfo.put("location", locationInfo);
            }

        } catch (JSONException e) {
            // On a JSONException the method still returns the object with whatever keys were added
            // before the failure.
            e.printStackTrace();
        }

        return baseInfo;
    }

}
