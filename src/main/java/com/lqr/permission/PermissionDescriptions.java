/*
 * Maps Android permission strings to user-facing labels taken from string resources, and joins
 * those labels into text for rationale dialogs. getPermissionDescriptions turns a list of
 * permissions into distinct labels and folds related permissions under one label. The two
 * overloads only flatten varargs or group arrays into that same call. The constants and
 * PermissionGroups name the permission strings and bundle related ones into arrays that callers
 * can pass in.
 */
package com.lqr.permission;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import res.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionDescriptions {

    /**
     * The switch in getPermissionDescriptions matches on the same literals as these constants. A
     * constant gets a label only where a case exists for it, and READ_CELL_BROADCASTS has none.
     */
    public static final String READ_CELL_BROADCASTS = "android.permission.READ_CELL_BROADCASTS";
    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String READ_MEDIA_IMAGES = "android.permission.READ_MEDIA_IMAGES";
    public static final String READ_MEDIA_AUDIO = "android.permission.READ_MEDIA_AUDIO";
    public static final String READ_MEDIA_VIDEO = "android.permission.READ_MEDIA_VIDEO";
    public static final String READ_MEDIA_VISUAL_USER_SELECTED = "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"; // 选择照片和视频的权限
    public static final String BLUETOOTH_CONNECT = "android.permission.BLUETOOTH_CONNECT";
    public static final String POST_NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";
    public static final String REQUEST_INSTALL_PACKAGES = "android.permission.REQUEST_INSTALL_PACKAGES";

    public static final String READ_CALENDAR = "android.permission.READ_CALENDAR";
    public static final String WRITE_CALENDAR = "android.permission.WRITE_CALENDAR";
    public static final String CAMERA = "android.permission.CAMERA";
    public static final String READ_CONTACTS = "android.permission.READ_CONTACTS";
    public static final String WRITE_CONTACTS = "android.permission.WRITE_CONTACTS";
    public static final String GET_ACCOUNTS = "android.permission.GET_ACCOUNTS";
    public static final String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    public static final String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    public static final String ACCESS_BACKGROUND_LOCATION = "android.permission.ACCESS_BACKGROUND_LOCATION";
    public static final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    public static final String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    public static final String CALL_PHONE = "android.permission.CALL_PHONE";
    public static final String USE_SIP = "android.permission.USE_SIP";
    public static final String READ_PHONE_NUMBERS = "android.permission.READ_PHONE_NUMBERS";
    public static final String ANSWER_PHONE_CALLS = "android.permission.ANSWER_PHONE_CALLS";
    /**
     * Unlike the others, this name lies under the com.android.voicemail prefix; below it shares
     * the phone label.
     */
    public static final String ADD_VOICEMAIL = "com.android.voicemail.permission.ADD_VOICEMAIL";
    public static final String READ_CALL_LOG = "android.permission.READ_CALL_LOG";
    public static final String WRITE_CALL_LOG = "android.permission.WRITE_CALL_LOG";
    public static final String PROCESS_OUTGOING_CALLS = "android.permission.PROCESS_OUTGOING_CALLS";
    public static final String BODY_SENSORS = "android.permission.BODY_SENSORS";
    public static final String ACTIVITY_RECOGNITION = "android.permission.ACTIVITY_RECOGNITION";
    public static final String SEND_SMS = "android.permission.SEND_SMS";
    public static final String RECEIVE_SMS = "android.permission.RECEIVE_SMS";
    public static final String READ_SMS = "android.permission.READ_SMS";
    public static final String RECEIVE_WAP_PUSH = "android.permission.RECEIVE_WAP_PUSH";
    public static final String RECEIVE_MMS = "android.permission.RECEIVE_MMS";

    /**
     * Labels are copied into a fresh list and joined with the ideographic comma "、". For example,
     * labels A and B give "A、B", and an empty list gives an empty string.
     */
    public static String joinPermissionNames(List<String> permissions) {
        List list = new ArrayList();
        list.addAll(permissions);
        return "" + TextUtils.join("、", list);
    }


    /**
     * Each permission's label is appended only if not already present, so the output keeps
     * first-seen order with no duplicates. Permissions without a case, such as
     * ACCESS_BACKGROUND_LOCATION, add nothing, and an empty input returns an empty list.
     */
    public static List<String> getPermissionDescriptions(Context context, List<String> permissions) {
        List list = new ArrayList();
        for (String permission : permissions) {

            // A switch on a String throws NullPointerException for a null element, so the input
            // list must not contain nulls.
            switch (permission) {
                case "com.android.voicemail.permission.ADD_VOICEMAIL":
                case "android.permission.USE_SIP":
                case "android.permission.READ_PHONE_NUMBERS":
                case "android.permission.CALL_PHONE":
                case "android.permission.READ_PHONE_STATE":
                case "android.permission.ANSWER_PHONE_CALLS":
                    // These six phone permissions all collapse into the single phone label.
                    String description = context.getString(R.string.permission_name_phone);
                    if (!list.contains(description)) {
                        list.add(description);
                    }
                    break;
                // Coarse location is skipped when the fine label is already listed, so the list
                // never shows both.
                case "android.permission.ACCESS_COARSE_LOCATION":
                    String description1 = context.getString(R.string.permission_name_coarse_location);
                    String finePermission = context.getString(R.string.permission_name_fine_location);
                    if (!list.contains(description1) && !list.contains(finePermission)) {
                        list.add(description1);
                    }
                    break;
                // Fine location replaces an earlier coarse label. For [COARSE, FINE], COARSE first
                // adds the coarse label, then FINE adds the fine label and removes the coarse one,
                // giving [fine]. [FINE, COARSE] also gives [fine].
                case "android.permission.ACCESS_FINE_LOCATION":
                    String description1_1 = context.getString(R.string.permission_name_fine_location);
                    if (!list.contains(description1_1)) {
                        list.add(description1_1);
                        String coarsePermission = context.getString(R.string.permission_name_coarse_location);
                        if (list.contains(coarsePermission)) {
                            list.remove(coarsePermission);
                        }
                    }
                    break;
                case "android.permission.READ_CALL_LOG":
                case "android.permission.WRITE_CALL_LOG":
                case "android.permission.PROCESS_OUTGOING_CALLS":
                    String description1_2;
                    // From API 29, call-log permissions get their own label; below that they share
                    // the phone label. So on API 28, [READ_PHONE_STATE, READ_CALL_LOG] yields one
                    // phone label.
                    if (Build.VERSION.SDK_INT >= 29) {
                        description1_2 = context.getString(R.string.permission_name_call_log);
                    } else {
                        description1_2 = context.getString(R.string.permission_name_phone);
                    }
                    if (!list.contains(description1_2)) {
                        list.add(description1_2);
                    }
                    break;
                // Read and write storage share one label.
                case "android.permission.READ_EXTERNAL_STORAGE":
                case "android.permission.WRITE_EXTERNAL_STORAGE":
                    String description1_3 = context.getString(R.string.permission_name_storage);
                    if (!list.contains(description1_3)) {
                        list.add(description1_3);
                    }
                    break;
                case "android.permission.WRITE_CALENDAR":
                case "android.permission.READ_CALENDAR":
                    String description1_4 = context.getString(R.string.permission_name_calendar);
                    if (!list.contains(description1_4)) {
                        list.add(description1_4);
                    }
                    break;
                case "android.permission.BODY_SENSORS":
                    String description1_5 = context.getString(R.string.permission_name_body_sensors);
                    if (!list.contains(description1_5)) {
                        list.add(description1_5);
                    }
                    break;
                case "android.permission.WRITE_CONTACTS":
                case "android.permission.READ_CONTACTS":
                case "android.permission.GET_ACCOUNTS":
                    String description1_6 = context.getString(R.string.permission_name_contacts);
                    if (!list.contains(description1_6)) {
                        list.add(description1_6);
                    }
                    break;
                // The partial photo and video grant gets its own label, separate from the media
                // label used for images and video.
                case "android.permission.READ_MEDIA_VISUAL_USER_SELECTED":
                    String description1_7 = context.getString(R.string.permission_name_visual_user_selected);
                    if (!list.contains(description1_7)) {
                        list.add(description1_7);
                    }
                    break;
                case "android.permission.READ_MEDIA_AUDIO":
                    String description1_8 = context.getString(R.string.permission_name_audio);
                    if (!list.contains(description1_8)) {
                        list.add(description1_8);
                    }
                    break;
                // Images and video share one media label, while audio is labelled separately
                // above.
                case "android.permission.READ_MEDIA_VIDEO":
                case "android.permission.READ_MEDIA_IMAGES":
                    String description1_9 = context.getString(R.string.permission_name_media);
                    if (!list.contains(description1_9)) {
                        list.add(description1_9);
                    }
                    break;
                case "android.permission.CAMERA":
                    String description1_10 = context.getString(R.string.permission_name_camera);
                    if (!list.contains(description1_10)) {
                        list.add(description1_10);
                    }
                    break;
                // All five SMS and MMS permissions collapse into one SMS label.
                case "android.permission.READ_SMS":
                case "android.permission.RECEIVE_WAP_PUSH":
                case "android.permission.RECEIVE_MMS":
                case "android.permission.RECEIVE_SMS":
                case "android.permission.SEND_SMS":
                    String description1_11 = context.getString(R.string.permission_name_sms);
                    if (!list.contains(description1_11)) {
                        list.add(description1_11);
                    }
                    break;
                case "android.permission.RECORD_AUDIO":
                    String description1_12 = context.getString(R.string.permission_name_microphone);
                    if (!list.contains(description1_12)) {
                        list.add(description1_12);
                    }
                    break;
                case "android.permission.REQUEST_INSTALL_PACKAGES":
                    String description1_13 = context.getString(R.string.permission_name_install_packages);
                    if (!list.contains(description1_13)) {
                        list.add(description1_13);
                    }
                    break;
                case "android.permission.POST_NOTIFICATIONS":
                    String description1_14 = context.getString(R.string.permission_name_notification);
                    if (!list.contains(description1_14)) {
                        list.add(description1_14);
                    }
                    break;
                case "android.permission.ACTIVITY_RECOGNITION":
                    String description1_15 = context.getString(R.string.permission_name_activity_recognition);
                    if (!list.contains(description1_15)) {
                        list.add(description1_15);
                    }
                    break;
                case "android.permission.BLUETOOTH_CONNECT":
                    String description1_16 = context.getString(R.string.permission_name_bluetooth);
                    if (!list.contains(description1_16)) {
                        list.add(description1_16);
                    }
                    break;
            }

        }
        return list;
    }

    /**
     * Varargs form: the array is wrapped as a list and handled exactly like a list input.
     */
    public static List<String> getDescriptionsForPermissions(Context context, String... permissions) {
        return getPermissionDescriptions(context, Arrays.asList(permissions));
    }

    /**
     * Group arrays are flattened in argument order before labelling. For example, (LOCATION,
     * CAMERA) gives four permissions and the labels [fine location, camera], because coarse is
     * dropped once fine is present and background location has no label.
     */
    public static List<String> getDescriptionsForGroups(Context context, String[]... groups) {
        List list = new ArrayList();
        for (String[] list2 : groups) {
            list.addAll(Arrays.asList(list2));
        }
        return getPermissionDescriptions(context, list);
    }

    /**
     * Ready-made arrays of related permission strings for getDescriptionsForGroups; some entries
     * use the outer constants and some use literals with the same values.
     */
    public static final class PermissionGroups {

        public static final String[] CALENDAR =
                {"android.permission.READ_CALENDAR", WRITE_CALENDAR};

        public static final String[] CAMERA =
                {"android.permission.CAMERA"};

        public static final String[] CONTACTS =
                {READ_CONTACTS, WRITE_CONTACTS, GET_ACCOUNTS};

        /**
         * ACCESS_BACKGROUND_LOCATION is part of this group but has no label case, so it adds
         * nothing to the descriptions.
         */
        public static final String[] LOCATION =
                {ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, ACCESS_BACKGROUND_LOCATION};

        public static final String[] MICROPHONE =
                {"android.permission.RECORD_AUDIO"};

        /**
         * Every entry here maps to the same phone label, so the whole group yields one
         * description.
         */
        public static final String[] PHONE =
                {READ_PHONE_STATE, CALL_PHONE, USE_SIP, READ_PHONE_NUMBERS, ANSWER_PHONE_CALLS, ADD_VOICEMAIL};

        /**
         * These produce the call-log label on API 29+ and the phone label below that.
         */
        public static final String[] CALL_LOG =
                {READ_CALL_LOG, WRITE_CALL_LOG, PROCESS_OUTGOING_CALLS};

        public static final String[] BODY_SENSORS =
                {"android.permission.BODY_SENSORS"};

        public static final String[] ACTIVITY_RECOGNITION =
                {"android.permission.ACTIVITY_RECOGNITION"};

        public static final String[] SMS =
                {SEND_SMS, RECEIVE_SMS, READ_SMS, RECEIVE_WAP_PUSH, RECEIVE_MMS};

        /**
         * Both entries map to the storage label, so the group yields one description.
         */
        public static final String[] STORAGE =
                {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};

        public static final String[] BLUETOOTH =
                {BLUETOOTH_CONNECT};
    }
}
