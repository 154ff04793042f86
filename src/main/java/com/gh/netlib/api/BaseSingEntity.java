package com.gh.netlib.api;

import com.google.gson.JsonObject;

/**
 * The server's envelope: {status, msg, error_code, data}, data kept as raw JSON. status 0 marks
 * failure.
 */
public class BaseSingEntity extends BaseResultEntity<JsonObject> {
}
