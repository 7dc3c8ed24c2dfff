/*
 * Groups two separate sets of configurable text values, GuideConfigBean and FaceConfigBean, under
 * one FaceText holder. The outer class only keeps a reference to each nested bean, and each nested
 * bean only keeps String fields behind matching getter and setter pairs. Nothing is computed,
 * checked or defaulted: every reference starts as null and holds exactly what the last setter call
 * passed. Callers must fill the holder before reading it and must handle null at both levels.
 */
package cn.brimetec.chat.kit.bean;

/**
 * Declares no constructor, so Java's default no-argument constructor leaves both nested references
 * null; callers create the holder first and then attach each nested bean with its setter.
 */
public class FaceText {

    /**
     * Reading this before setFaceConfig returns null, so a chain such as
     * getFaceConfig().getBlink() throws NullPointerException on a holder that was never filled.
     */
    private FaceConfigBean faceConfig;
    /**
     * Kept apart from faceConfig, so either group can be present while the other is still null;
     * code that reads one must not assume the other exists.
     */
    private GuideConfigBean guideConfig;

    /**
     * Returns the held instance itself rather than a copy, so setting a field on the returned bean
     * changes what every later getFaceConfig call on this holder sees.
     */
    public FaceConfigBean getFaceConfig() {
        return faceConfig;
    }

    /**
     * Follows the same sharing rule as getFaceConfig: the caller receives the held GuideConfigBean
     * and can change it in place.
     */
    public GuideConfigBean getGuideConfig() {
        return guideConfig;
    }

    /**
     * Replaces the reference without a null check, so passing null clears the face group; a bean
     * passed to two FaceText objects is shared, and an edit through one holder shows up in the
     * other.
     */
    public void setFaceConfig(FaceConfigBean faceConfig) {
        this.faceConfig = faceConfig;
    }

    /**
     * Works like setFaceConfig for the guide group and leaves faceConfig untouched, so the two
     * setters can be called in either order.
     */
    public void setGuideConfig(GuideConfigBean guideConfig) {
        this.guideConfig = guideConfig;
    }

    /**
     * Static nested class, so it can be built and filled on its own with new
     * FaceText.GuideConfigBean() before being attached through setGuideConfig; all twenty-eight
     * fields are Strings that read null until set.
     */
    public static class GuideConfigBean {

        /**
         * The four agrt strings are independent values; nothing links them, so each may be set or
         * left null on its own.
         */
        private String agrtAgreeText;
        private String agrtBotTipsText;
        private String agrtText;
        private String agrtTopTipsText;
        /**
         * The uppercase run in authPermissionAPPName matters for JavaBeans naming:
         * getAuthPermissionAPPName maps back to the property authPermissionAPPName because the
         * first two letters of AuthPermissionAPPName are not both capitals, so only the first
         * letter is lowered. Renaming only the field or only the accessor breaks that match.
         */
        private String authPermissionAPPName;
        private String authPermissionAudio;
        private String authPermissionCamera;
        private String authPermissionSDKName;
        private String authPermissionScreenEvidence;
        private String authPermissionToastMsg;
        private String authPermissionToastTitle;
        /**
         * Every dialog group here has its own title, message and confirm strings, and only this
         * exit group also has a cancel string. The exit and network-failed names repeat in
         * FaceConfigBean, but those are separate fields of another class, so setting one here
         * never changes the other.
         */
        private String dialogExitCancel;
        private String dialogExitConfirm;
        private String dialogExitMsg;
        private String dialogExitTitle;
        private String dialogNetworkFailedConfirm;
        private String dialogNetworkFailedMsg;
        private String dialogNetworkFailedTitle;
        private String dialogPermissionFailedConfirm;
        private String dialogPermissionFailedMsg;
        private String dialogPermissionFailedTitle;
        private String dialogSupportFailedConfirm;
        private String dialogSupportFailedMsg;
        private String dialogSupportFailedTitle;
        /**
         * The button strings and titleText get no fallback in this class; a value that was never
         * set is read back as null.
         */
        private String elderBtnText;
        private String exitBtnText;
        private String startBtnText;
        private String titleText;

        /**
         * Getters return the stored String unchanged, with no trimming or defaulting: an empty
         * string comes back empty and an unset field comes back null.
         */
        public String getAgrtAgreeText() {
            return agrtAgreeText;
        }

        public String getAgrtBotTipsText() {
            return agrtBotTipsText;
        }

        public String getAgrtText() {
            return agrtText;
        }

        public String getAgrtTopTipsText() {
            return agrtTopTipsText;
        }

        public String getAuthPermissionAPPName() {
            return authPermissionAPPName;
        }

        public String getAuthPermissionAudio() {
            return authPermissionAudio;
        }

        public String getAuthPermissionCamera() {
            return authPermissionCamera;
        }

        public String getAuthPermissionSDKName() {
            return authPermissionSDKName;
        }

        public String getAuthPermissionScreenEvidence() {
            return authPermissionScreenEvidence;
        }

        public String getAuthPermissionToastMsg() {
            return authPermissionToastMsg;
        }

        public String getAuthPermissionToastTitle() {
            return authPermissionToastTitle;
        }

        public String getDialogExitCancel() {
            return dialogExitCancel;
        }

        public String getDialogExitConfirm() {
            return dialogExitConfirm;
        }

        public String getDialogExitMsg() {
            return dialogExitMsg;
        }

        public String getDialogExitTitle() {
            return dialogExitTitle;
        }

        public String getDialogNetworkFailedConfirm() {
            return dialogNetworkFailedConfirm;
        }

        public String getDialogNetworkFailedMsg() {
            return dialogNetworkFailedMsg;
        }

        public String getDialogNetworkFailedTitle() {
            return dialogNetworkFailedTitle;
        }

        public String getDialogPermissionFailedConfirm() {
            return dialogPermissionFailedConfirm;
        }

        public String getDialogPermissionFailedMsg() {
            return dialogPermissionFailedMsg;
        }

        public String getDialogPermissionFailedTitle() {
            return dialogPermissionFailedTitle;
        }

        public String getDialogSupportFailedConfirm() {
            return dialogSupportFailedConfirm;
        }

        public String getDialogSupportFailedMsg() {
            return dialogSupportFailedMsg;
        }

        public String getDialogSupportFailedTitle() {
            return dialogSupportFailedTitle;
        }

        public String getElderBtnText() {
            return elderBtnText;
        }

        public String getExitBtnText() {
            return exitBtnText;
        }

        public String getStartBtnText() {
            return startBtnText;
        }

        public String getTitleText() {
            return titleText;
        }

        /**
         * Setters accept any value, including null and empty, and a later call overwrites the
         * earlier one. There is no change notification, so code that copied the old value keeps
         * that old copy until it reads again.
         */
        public void setAgrtAgreeText(String agrtAgreeText) {
            this.agrtAgreeText = agrtAgreeText;
        }

        public void setAgrtBotTipsText(String agrtBotTipsText) {
            this.agrtBotTipsText = agrtBotTipsText;
        }

        public void setAgrtText(String agrtText) {
            this.agrtText = agrtText;
        }

        public void setAgrtTopTipsText(String agrtTopTipsText) {
            this.agrtTopTipsText = agrtTopTipsText;
        }

        public void setAuthPermissionAPPName(String authPermissionAPPName) {
            this.authPermissionAPPName = authPermissionAPPName;
        }

        public void setAuthPermissionAudio(String authPermissionAudio) {
            this.authPermissionAudio = authPermissionAudio;
        }

        public void setAuthPermissionCamera(String authPermissionCamera) {
            this.authPermissionCamera = authPermissionCamera;
        }

        public void setAuthPermissionSDKName(String authPermissionSDKName) {
            this.authPermissionSDKName = authPermissionSDKName;
        }

        public void setAuthPermissionScreenEvidence(String authPermissionScreenEvidence) {
            this.authPermissionScreenEvidence = authPermissionScreenEvidence;
        }

        public void setAuthPermissionToastMsg(String authPermissionToastMsg) {
            this.authPermissionToastMsg = authPermissionToastMsg;
        }

        public void setAuthPermissionToastTitle(String authPermissionToastTitle) {
            this.authPermissionToastTitle = authPermissionToastTitle;
        }

        /**
         * Writes only this class's dialogExitCancel; when both groups need the same text, the
         * FaceConfigBean setter must be called as well.
         */
        public void setDialogExitCancel(String dialogExitCancel) {
            this.dialogExitCancel = dialogExitCancel;
        }

        public void setDialogExitConfirm(String dialogExitConfirm) {
            this.dialogExitConfirm = dialogExitConfirm;
        }

        public void setDialogExitMsg(String dialogExitMsg) {
            this.dialogExitMsg = dialogExitMsg;
        }

        public void setDialogExitTitle(String dialogExitTitle) {
            this.dialogExitTitle = dialogExitTitle;
        }

        public void setDialogNetworkFailedConfirm(String dialogNetworkFailedConfirm) {
            this.dialogNetworkFailedConfirm = dialogNetworkFailedConfirm;
        }

        public void setDialogNetworkFailedMsg(String dialogNetworkFailedMsg) {
            this.dialogNetworkFailedMsg = dialogNetworkFailedMsg;
        }

        public void setDialogNetworkFailedTitle(String dialogNetworkFailedTitle) {
            this.dialogNetworkFailedTitle = dialogNetworkFailedTitle;
        }

        public void setDialogPermissionFailedConfirm(String dialogPermissionFailedConfirm) {
            this.dialogPermissionFailedConfirm = dialogPermissionFailedConfirm;
        }

        public void setDialogPermissionFailedMsg(String dialogPermissionFailedMsg) {
            this.dialogPermissionFailedMsg = dialogPermissionFailedMsg;
        }

        public void setDialogPermissionFailedTitle(String dialogPermissionFailedTitle) {
            this.dialogPermissionFailedTitle = dialogPermissionFailedTitle;
        }

        public void setDialogSupportFailedConfirm(String dialogSupportFailedConfirm) {
            this.dialogSupportFailedConfirm = dialogSupportFailedConfirm;
        }

        public void setDialogSupportFailedMsg(String dialogSupportFailedMsg) {
            this.dialogSupportFailedMsg = dialogSupportFailedMsg;
        }

        public void setDialogSupportFailedTitle(String dialogSupportFailedTitle) {
            this.dialogSupportFailedTitle = dialogSupportFailedTitle;
        }

        public void setElderBtnText(String elderBtnText) {
            this.elderBtnText = elderBtnText;
        }

        public void setExitBtnText(String exitBtnText) {
            this.exitBtnText = exitBtnText;
        }

        public void setStartBtnText(String startBtnText) {
            this.startBtnText = startBtnText;
        }

        public void setTitleText(String titleText) {
            this.titleText = titleText;
        }
    }

    /**
     * Static nested class holding forty-nine String fields, each null until its setter runs. Like
     * GuideConfigBean it can be built alone and attached with setFaceConfig, and it shares no
     * state with that class even where field names overlap.
     */
    public static class FaceConfigBean {

        private String badPitch;
        private String badYaw;
        private String blink;
        /**
         * Most dialog groups here have title, message and confirm strings. The camera-open and
         * exit groups add a cancel string, and the interrupt group has title, confirm and cancel
         * but no message field, so code that handles every group alike must not expect a message
         * getter for interrupt.
         */
        private String dialogArchSysFailedConfirm;
        private String dialogArchSysFailedMsg;
        private String dialogArchSysFailedTitle;
        private String dialogCamOpenFailedCancel;
        private String dialogCamOpenFailedConfirm;
        private String dialogCamOpenFailedMsg;
        private String dialogCamOpenFailedTitle;
        private String dialogExitCancel;
        private String dialogExitConfirm;
        private String dialogExitMsg;
        private String dialogExitTitle;
        private String dialogInterruptCancel;
        private String dialogInterruptConfirm;
        private String dialogInterruptTitle;
        private String dialogNetworkFailedConfirm;
        private String dialogNetworkFailedMsg;
        private String dialogNetworkFailedTitle;
        /**
         * The uppercase SDK run follows the same JavaBeans rule: getDialogSDKErrTitle maps to the
         * property dialogSDKErrTitle because only the first letter of DialogSDKErrTitle is
         * lowered.
         */
        private String dialogSDKErrConfirm;
        private String dialogSDKErrMsg;
        private String dialogSDKErrTitle;
        private String dialogTimeOutConfirm;
        private String dialogTimeOutMsg;
        private String dialogTimeOutTitle;
        private String dialogTooManyRetriesConfirm;
        private String dialogTooManyRetriesMsg;
        private String dialogTooManyRetriesTitle;
        private String eyesOnScreen;
        private String faceBadQuality;
        private String faceBrightless;
        private String faceInitTxt;
        private String faceIsMoving;
        private String faceNotFound;
        private String faceNotIn;
        private String faceTitleBlink;
        private String faceTooClose;
        private String faceTooFar;
        private String faceTooMore;
        /**
         * isBlur is a String, not a boolean, so its accessors are getIsBlur and setIsBlur rather
         * than an is-prefixed reader.
         */
        private String isBlur;
        /**
         * leftYaw, rightYaw and their Liveness variants are four independent fields; filling one
         * pair leaves the other pair null.
         */
        private String leftYaw;
        private String leftYawLiveness;
        private String photinusCommTips;
        private String processing;
        private String rightYaw;
        private String rightYawLiveness;
        /**
         * stackTime is stored as text like every other field here; no number parsing happens in
         * this class, so a caller that treats it as a number must handle null and non-numeric
         * values itself.
         */
        private String stackTime;
        private String verifyNotice;

        /**
         * Getters hand back the field directly; because String is immutable, callers cannot alter
         * the stored text through the returned value, only by calling the matching setter.
         */
        public String getBadPitch() {
            return badPitch;
        }

        public String getBadYaw() {
            return badYaw;
        }

        public String getBlink() {
            return blink;
        }

        public String getDialogArchSysFailedConfirm() {
            return dialogArchSysFailedConfirm;
        }

        public String getDialogArchSysFailedMsg() {
            return dialogArchSysFailedMsg;
        }

        public String getDialogArchSysFailedTitle() {
            return dialogArchSysFailedTitle;
        }

        public String getDialogCamOpenFailedCancel() {
            return dialogCamOpenFailedCancel;
        }

        public String getDialogCamOpenFailedConfirm() {
            return dialogCamOpenFailedConfirm;
        }

        public String getDialogCamOpenFailedMsg() {
            return dialogCamOpenFailedMsg;
        }

        public String getDialogCamOpenFailedTitle() {
            return dialogCamOpenFailedTitle;
        }

        public String getDialogExitCancel() {
            return dialogExitCancel;
        }

        public String getDialogExitConfirm() {
            return dialogExitConfirm;
        }

        public String getDialogExitMsg() {
            return dialogExitMsg;
        }

        public String getDialogExitTitle() {
            return dialogExitTitle;
        }

        public String getDialogInterruptCancel() {
            return dialogInterruptCancel;
        }

        public String getDialogInterruptConfirm() {
            return dialogInterruptConfirm;
        }

        public String getDialogInterruptTitle() {
            return dialogInterruptTitle;
        }

        public String getDialogNetworkFailedConfirm() {
            return dialogNetworkFailedConfirm;
        }

        public String getDialogNetworkFailedMsg() {
            return dialogNetworkFailedMsg;
        }

        public String getDialogNetworkFailedTitle() {
            return dialogNetworkFailedTitle;
        }

        public String getDialogSDKErrConfirm() {
            return dialogSDKErrConfirm;
        }

        public String getDialogSDKErrMsg() {
            return dialogSDKErrMsg;
        }

        public String getDialogSDKErrTitle() {
            return dialogSDKErrTitle;
        }

        public String getDialogTimeOutConfirm() {
            return dialogTimeOutConfirm;
        }

        public String getDialogTimeOutMsg() {
            return dialogTimeOutMsg;
        }

        public String getDialogTimeOutTitle() {
            return dialogTimeOutTitle;
        }

        public String getDialogTooManyRetriesConfirm() {
            return dialogTooManyRetriesConfirm;
        }

        public String getDialogTooManyRetriesMsg() {
            return dialogTooManyRetriesMsg;
        }

        public String getDialogTooManyRetriesTitle() {
            return dialogTooManyRetriesTitle;
        }

        public String getEyesOnScreen() {
            return eyesOnScreen;
        }

        public String getFaceBadQuality() {
            return faceBadQuality;
        }

        public String getFaceBrightless() {
            return faceBrightless;
        }

        public String getFaceInitTxt() {
            return faceInitTxt;
        }

        public String getFaceIsMoving() {
            return faceIsMoving;
        }

        public String getFaceNotFound() {
            return faceNotFound;
        }

        public String getFaceNotIn() {
            return faceNotIn;
        }

        public String getFaceTitleBlink() {
            return faceTitleBlink;
        }

        public String getFaceTooClose() {
            return faceTooClose;
        }

        public String getFaceTooFar() {
            return faceTooFar;
        }

        public String getFaceTooMore() {
            return faceTooMore;
        }

        /**
         * Under JavaBeans rules an is-prefixed reader counts only for a boolean, so the get prefix
         * on a String return is what makes getIsBlur the reader for the property isBlur; renaming
         * it to isIsBlur or isBlur would leave that property without a reader.
         */
        public String getIsBlur() {
            return isBlur;
        }

        public String getLeftYaw() {
            return leftYaw;
        }

        public String getLeftYawLiveness() {
            return leftYawLiveness;
        }

        public String getPhotinusCommTips() {
            return photinusCommTips;
        }

        public String getProcessing() {
            return processing;
        }

        public String getRightYaw() {
            return rightYaw;
        }

        public String getRightYawLiveness() {
            return rightYawLiveness;
        }

        public String getStackTime() {
            return stackTime;
        }

        public String getVerifyNotice() {
            return verifyNotice;
        }

        /**
         * Setters assign without checks: null or empty input is stored as given and replaces any
         * earlier value, and nothing here copies values to or from GuideConfigBean.
         */
        public void setBadPitch(String badPitch) {
            this.badPitch = badPitch;
        }

        public void setBadYaw(String badYaw) {
            this.badYaw = badYaw;
        }

        public void setBlink(String blink) {
            this.blink = blink;
        }

        public void setDialogArchSysFailedConfirm(String dialogArchSysFailedConfirm) {
            this.dialogArchSysFailedConfirm = dialogArchSysFailedConfirm;
        }

        public void setDialogArchSysFailedMsg(String dialogArchSysFailedMsg) {
            this.dialogArchSysFailedMsg = dialogArchSysFailedMsg;
        }

        public void setDialogArchSysFailedTitle(String dialogArchSysFailedTitle) {
            this.dialogArchSysFailedTitle = dialogArchSysFailedTitle;
        }

        public void setDialogCamOpenFailedCancel(String dialogCamOpenFailedCancel) {
            this.dialogCamOpenFailedCancel = dialogCamOpenFailedCancel;
        }

        public void setDialogCamOpenFailedConfirm(String dialogCamOpenFailedConfirm) {
            this.dialogCamOpenFailedConfirm = dialogCamOpenFailedConfirm;
        }

        public void setDialogCamOpenFailedMsg(String dialogCamOpenFailedMsg) {
            this.dialogCamOpenFailedMsg = dialogCamOpenFailedMsg;
        }

        public void setDialogCamOpenFailedTitle(String dialogCamOpenFailedTitle) {
            this.dialogCamOpenFailedTitle = dialogCamOpenFailedTitle;
        }

        /**
         * Writes only this class's dialogExitCancel; GuideConfigBean keeps its own copy, which
         * must be set separately.
         */
        public void setDialogExitCancel(String dialogExitCancel) {
            this.dialogExitCancel = dialogExitCancel;
        }

        public void setDialogExitConfirm(String dialogExitConfirm) {
            this.dialogExitConfirm = dialogExitConfirm;
        }

        public void setDialogExitMsg(String dialogExitMsg) {
            this.dialogExitMsg = dialogExitMsg;
        }

        public void setDialogExitTitle(String dialogExitTitle) {
            this.dialogExitTitle = dialogExitTitle;
        }

        public void setDialogInterruptCancel(String dialogInterruptCancel) {
            this.dialogInterruptCancel = dialogInterruptCancel;
        }

        public void setDialogInterruptConfirm(String dialogInterruptConfirm) {
            this.dialogInterruptConfirm = dialogInterruptConfirm;
        }

        public void setDialogInterruptTitle(String dialogInterruptTitle) {
            this.dialogInterruptTitle = dialogInterruptTitle;
        }

        public void setDialogNetworkFailedConfirm(String dialogNetworkFailedConfirm) {
            this.dialogNetworkFailedConfirm = dialogNetworkFailedConfirm;
        }

        public void setDialogNetworkFailedMsg(String dialogNetworkFailedMsg) {
            this.dialogNetworkFailedMsg = dialogNetworkFailedMsg;
        }

        public void setDialogNetworkFailedTitle(String dialogNetworkFailedTitle) {
            this.dialogNetworkFailedTitle = dialogNetworkFailedTitle;
        }

        public void setDialogSDKErrConfirm(String dialogSDKErrConfirm) {
            this.dialogSDKErrConfirm = dialogSDKErrConfirm;
        }

        public void setDialogSDKErrMsg(String dialogSDKErrMsg) {
            this.dialogSDKErrMsg = dialogSDKErrMsg;
        }

        public void setDialogSDKErrTitle(String dialogSDKErrTitle) {
            this.dialogSDKErrTitle = dialogSDKErrTitle;
        }

        public void setDialogTimeOutConfirm(String dialogTimeOutConfirm) {
            this.dialogTimeOutConfirm = dialogTimeOutConfirm;
        }

        public void setDialogTimeOutMsg(String dialogTimeOutMsg) {
            this.dialogTimeOutMsg = dialogTimeOutMsg;
        }

        public void setDialogTimeOutTitle(String dialogTimeOutTitle) {
            this.dialogTimeOutTitle = dialogTimeOutTitle;
        }

        public void setDialogTooManyRetriesConfirm(String dialogTooManyRetriesConfirm) {
            this.dialogTooManyRetriesConfirm = dialogTooManyRetriesConfirm;
        }

        public void setDialogTooManyRetriesMsg(String dialogTooManyRetriesMsg) {
            this.dialogTooManyRetriesMsg = dialogTooManyRetriesMsg;
        }

        public void setDialogTooManyRetriesTitle(String dialogTooManyRetriesTitle) {
            this.dialogTooManyRetriesTitle = dialogTooManyRetriesTitle;
        }

        public void setEyesOnScreen(String eyesOnScreen) {
            this.eyesOnScreen = eyesOnScreen;
        }

        public void setFaceBadQuality(String faceBadQuality) {
            this.faceBadQuality = faceBadQuality;
        }

        public void setFaceBrightless(String faceBrightless) {
            this.faceBrightless = faceBrightless;
        }

        public void setFaceInitTxt(String faceInitTxt) {
            this.faceInitTxt = faceInitTxt;
        }

        public void setFaceIsMoving(String faceIsMoving) {
            this.faceIsMoving = faceIsMoving;
        }

        public void setFaceNotFound(String faceNotFound) {
            this.faceNotFound = faceNotFound;
        }

        public void setFaceNotIn(String faceNotIn) {
            this.faceNotIn = faceNotIn;
        }

        public void setFaceTitleBlink(String faceTitleBlink) {
            this.faceTitleBlink = faceTitleBlink;
        }

        public void setFaceTooClose(String faceTooClose) {
            this.faceTooClose = faceTooClose;
        }

        public void setFaceTooFar(String faceTooFar) {
            this.faceTooFar = faceTooFar;
        }

        public void setFaceTooMore(String faceTooMore) {
            this.faceTooMore = faceTooMore;
        }

        /**
         * Pairs with getIsBlur; keeping the same IsBlur stem on both methods is what lets them
         * form one writable property named isBlur.
         */
        public void setIsBlur(String isBlur) {
            this.isBlur = isBlur;
        }

        public void setLeftYaw(String leftYaw) {
            this.leftYaw = leftYaw;
        }

        public void setLeftYawLiveness(String leftYawLiveness) {
            this.leftYawLiveness = leftYawLiveness;
        }

        public void setPhotinusCommTips(String photinusCommTips) {
            this.photinusCommTips = photinusCommTips;
        }

        public void setProcessing(String processing) {
            this.processing = processing;
        }

        public void setRightYaw(String rightYaw) {
            this.rightYaw = rightYaw;
        }

        public void setRightYawLiveness(String rightYawLiveness) {
            this.rightYawLiveness = rightYawLiveness;
        }

        /**
         * Takes a String, so a numeric source value must be turned into text by the caller before
         * it reaches this field.
         */
        public void setStackTime(String stackTime) {
            this.stackTime = stackTime;
        }

        public void setVerifyNotice(String verifyNotice) {
            this.verifyNotice = verifyNotice;
        }
    }


}
