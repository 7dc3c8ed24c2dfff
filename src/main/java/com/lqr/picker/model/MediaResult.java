package com.lqr.picker.model;

/**
 * What a MediaFilter reports for one picked item.
 */
public class MediaResult {
}
