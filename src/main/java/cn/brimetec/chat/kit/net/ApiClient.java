package cn.brimetec.chat.kit.net;

import java.util.List;

import db.CookieInfoManager;
import model.CookieInfo;

/**
 * Network state kept for the signed-in user. reset() is called on logout: it drops the stored
 * REST responses (the per-URL answers the request layer may serve instead of a network call), so
 * the next user never sees the previous user's data.
 */
public final class ApiClient {

    private ApiClient() {
    }

    public static void reset() {
        CookieInfoManager manager = CookieInfoManager.getInstance();
        List<CookieInfo> stored = manager.loadAll();
        if (stored == null) {
            return;
        }
        for (CookieInfo info : stored) {
            manager.delete(info);
        }
    }
}
