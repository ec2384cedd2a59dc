/*
 * Serializable bean for one ad zone's settings: the zone key, the ad slot id, a detail text and a
 * flag saying whether the ad may show. FullAdUtil, InsertAdUtil and RewardAdUtil get one through
 * ParUtils.getAdData. They load a slot only when isShowAd is true, and they use getAdId as the
 * slot id.
 */
package com.melvivia.model;

import java.io.Serializable;

public class AdInfo  implements Serializable {
    private String zone;
    private String adId;
    private String detail;
    private boolean showAd;

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public boolean isShowAd() {
        return showAd;
    }

    public void setShowAd( boolean showAd) {
        this.showAd = showAd;
    }

    /**
     * Leaves every string null and showAd false, so an AdInfo built this way never lets an ad load
     * until setShowAd(true) is called.
     */
    public AdInfo() {
    }


    /**
     * Sets all four fields at once, in the same order as the getters.
     */
    public AdInfo(String zone, String adId, String detail,  boolean showAd) {
        this.zone = zone;
        this.adId = adId;
        this.detail = detail;
        this.showAd = showAd;
    }

    @Override
    public String toString() {
        return "AdInfo{" +
                "zone='" + zone + '\'' +
                ", adId='" + adId + '\'' +
                ", detail='" + detail + '\'' +
                ", showAd=" + showAd +
                '}';
    }
}
