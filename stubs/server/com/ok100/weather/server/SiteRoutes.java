// Part of the stand-in for the app's API server (see ApiServer.java): endpoints kept in memory.
package com.ok100.weather.server;

import com.google.gson.JsonObject;

/** Endpoints of the stand-in server (see ApiServer): the ad switch the app reads at launch. */
public class SiteRoutes {

    /** Whether ads are on; tests set it. */
    public volatile boolean adsOn;

    SiteRoutes(ApiServer server) {
        server.route("GET", "site_v2/switch/banner", false, call -> {
            JsonObject data = new JsonObject();
            data.addProperty("is_open", adsOn ? 1 : 0);
            return data;
        });
    }
}
