package com.dtf.face.api;

/**
 * Stand-in for the ID/face SDK's UI customisation listener (no callbacks are used by the app).
 */
public interface IDTUIListener {
}
