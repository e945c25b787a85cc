package com.lm.tyhz.tyhzandroid.net;

public class Apis {
    /**
     * The system property apis.baseUrl points it at another server, such as the update server's
     * stand-in on this machine.
     */
    public static final String baseUrl = System.getProperty("apis.baseUrl", "http://app.solarlink.example");
    public static class GetAppVersion{
        /**
         * Built from baseUrl when the class loads, so both always share one host.
         */
        public static final String url = baseUrl+"/index.php";
        /**
         * These are request parameter names, not their values.
         */
        public static final String lang = "lang";
        public static final String version_code = "version_code";
        public static final String version_type = "version_type";
    }
}
