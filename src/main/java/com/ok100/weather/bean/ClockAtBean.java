package com.ok100.weather.bean;

/** Answer of a clock-in (activity/carve POST); the app reads no field of it. */
public class ClockAtBean {
}
