/*
 * Mirrors the config JSON as three nested classes that Gson fills by reflection. Callers walk
 * getData().getAttributes() to read the ad flags, the unit ids and tangoVersion.
 */
package com.talmenix.master.model;

/**
 * The backend's config of one app: {"data": {"attributes": {...}}}. Gson fills the fields by name.
 */
public class AppConfigResponse {
    /**
     * Null when the body has no "data" object.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Attributes attributes;

        public Attributes getAttributes() {
            return attributes;
        }
    }

    /**
     * The field names must match the JSON keys exactly, underscores included. A missing key leaves
     * 0, false or null, so a body holding only tangoVersion yields both ad flags false.
     */
    public static class Attributes {
        private int tangoVersion;
        private boolean googleAdStatus;
        private boolean customAdStatus;
        private String tango_banner_ad_unit_id;
        private String tango_interstitial_ad_unit_id;
        private String tango_rewarded_ad_unit_id;

        public int getTangoVersion() {
            return tangoVersion;
        }

        public boolean isGoogleAdStatus() {
            return googleAdStatus;
        }

        public boolean isCustomAdStatus() {
            return customAdStatus;
        }

        public String getTango_banner_ad_unit_id() {
            return tango_banner_ad_unit_id;
        }

        public String getTango_interstitial_ad_unit_id() {
            return tango_interstitial_ad_unit_id;
        }

        public String getTango_rewarded_ad_unit_id() {
            return tango_rewarded_ad_unit_id;
        }
    }
}
