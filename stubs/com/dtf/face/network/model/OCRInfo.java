package com.dtf.face.network.model;

/**
 * Stand-in for the ID/face SDK's OCR result: the name and number read from an ID card.
 */
public class OCRInfo {
    public String name;
    public String num;
}
