/*
 * Stand-in for JCameraView's ClickListener (com.cjt2325.cameralibrary), which no registry serves.
 */
package com.cjt2325.cameralibrary.listener;

public interface ClickListener {
    void onClick();
}
