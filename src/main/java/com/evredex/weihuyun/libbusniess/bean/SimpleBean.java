package com.evredex.weihuyun.libbusniess.bean;

/**
 * Item type of the filter lists PopWindowManager declares; it holds nothing yet.
 */
public class SimpleBean {
}
