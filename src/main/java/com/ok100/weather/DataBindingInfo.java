package com.ok100.weather;

/**
 * A class providing information for the data binder
 *
 */
public class DataBindingInfo {
}
