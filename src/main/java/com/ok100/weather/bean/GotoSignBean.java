package com.ok100.weather.bean;

/** Answer of a sign-in (activity/sign POST); the app reads no field of it. */
public class GotoSignBean {
}
