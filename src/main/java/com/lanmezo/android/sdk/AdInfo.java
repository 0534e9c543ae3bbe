/*
 * Holds one ad record read from a JSON object, together with the local cache files for its media
 * and a numeric status. parseJson fills the fields, prefixing three path fields with the server
 * URL taken from LanmezoManager's configuration. clearCache deletes this ad's cached files from
 * the app's private "lanmezo/ads_media_cache" directory and resets most fields to their initial
 * values. Callers read progress through the status code: isDownloaded tests for 2 and isFinished
 * tests for 4. Both values are set only through setStatus.
 */
package com.lanmezo.android.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;

import org.json.JSONObject;

class AdInfo implements Serializable {

    private int id;
    private int addCoin;
    private int adsType;
    private String notificationTitle;
    private String notificationSubTitle;
    private String adsTitle;
    private String showFreeMessage;
    private String clickWebUrl;

    private String videoEndImageUrl;
    private String awardMediaUrl;
    private int mediaType;
    private File mediaFile;
    private File backupFile;

    private int acceptableCountDown;
    private String awardName;
    private byte awardGetType;
    private String awardGetUrl;
    private long endTime;

    private String emailContent;
    private String companyName;
    private String companyIconUrl;
    private long expireTimeSpan;

    private int donateCoin;

    /**
     * Starts at 0 and clearCache sets it back to 0. Only the values 2 and 4 are given meaning
     * here, by isDownloaded and isFinished.
     */
    private int status = 0;
    private int version = 2014;

    /**
     * Deletes only the files whose absolute path matches mediaFile or backupFile, so other files
     * in the directory survive. If the directory is missing, it is created instead and nothing is
     * deleted.
     */
    void clearCache(Context ctx) {
        File baseDir = ctx.getFilesDir();
        String basePath = baseDir.getAbsolutePath();

        final String ADS_DIR_NAME = "ads_media_cache";

        File adsCacheDir = new File(basePath + File.separator + "lanmezo" + File.separator + ADS_DIR_NAME);

        if (adsCacheDir.exists()) {
            for (File file : adsCacheDir.listFiles()) {
                // Paths are compared case-insensitively, so a listed file differing from mediaFile
                // only in letter case is still deleted.
                if (
                        (mediaFile != null && mediaFile.getAbsolutePath().equalsIgnoreCase(file.getAbsolutePath()))
                                ||
                                (backupFile != null && backupFile.getAbsolutePath().equalsIgnoreCase(file.getAbsolutePath()))
                        ) {
                    file.delete();
                }
            }
        } else {
            adsCacheDir.mkdirs();
        }

        // Some fields keep their values after this reset: awardName, awardGetType, awardGetUrl,
        // endTime, emailContent, companyName, companyIconUrl, expireTimeSpan and donateCoin.
        id = 0;
        awardMediaUrl = null;
        videoEndImageUrl = null;
        addCoin = 0;
        acceptableCountDown = 0;
        adsType = 0;
        notificationTitle = null;
        notificationSubTitle = null;
        adsTitle = null;
        showFreeMessage = null;
        clickWebUrl = null;
        mediaType = 0;
        mediaFile = null;
        backupFile = null;
        status = 0;
        version = 2014;
    }

    /**
     * A null object leaves every field unchanged. Missing keys become 0 through optInt and
     * optLong, and an empty string through optString, so no field set here ends up null.
     */
    void parseJson(JSONObject obj) {
        if (obj != null) {
            setId(obj.optInt("id"));
            // Because optString returns "" for a missing key, the media URL then becomes the bare
            // server URL, not null. The same holds for the end image and company icon URLs.
            setAwardMediaUrl(LanmezoManager.getInstance().getConfiguration().getServerUrl() + obj.optString("awardMediaFilePath"));
            setVideoEndImageUrl(LanmezoManager.getInstance().getConfiguration().getServerUrl() + obj.optString("videoEndImage"));
            setAddCoin(obj.optInt("adsGameAddCoin"));
            setAcceptableCountDown(obj.optInt("acceptableCountDown"));
            setAdsType(obj.optInt("adsType"));
            setNotificationTitle(obj.optString("notificationTitle"));
            setNotificationSubTitle(obj.optString("notificationSubTitle"));
            setAdsTitle(obj.optString("adsTitle"));
            setShowFreeMessage(obj.optString("showFreeGetGamecoinAdsAlertMessage"));
            setClickWebUrl(obj.optString("clickWebUrl"));
            setAwardName(obj.optString("awardName"));
            // The int is narrowed to a byte, so values outside -128..127 wrap: 200 becomes -56.
            setAwardGetType((byte) obj.optInt("awardGetType"));
            setAwardGetUrl(obj.optString("awardGetUrl"));
            setEndTime(obj.optLong("endTime"));
            setEmailContent(obj.optString("emailContent"));
            setCompanyName(obj.optString("companyName"));
            setCompanyIconUrl(LanmezoManager.getInstance().getConfiguration().getServerUrl() + obj.optString("companyIcon"));
            setExpireTimeSpan(obj.optLong("expireTimeSpan"));
            setDonateCoin(obj.optInt("donateCoin"));
        }
    }

    /**
     * True only when status is exactly 2. That value is never set in this class and must come
     * through setStatus.
     */
    boolean isDownloaded() {
        return this.status == 2;
    }

    String getAwardMediaUrl() {
        return awardMediaUrl;
    }

    void setAwardMediaUrl(String awardMediaUrl) {
        this.awardMediaUrl = awardMediaUrl;
    }

    int getId() {
        return id;
    }

    void setId(int id) {
        this.id = id;
    }

    int getAddCoin() {
        return addCoin;
    }

    void setAddCoin(int addCoin) {
        this.addCoin = addCoin;
    }

    int getAdsType() {
        return adsType;
    }

    void setAdsType(int adsType) {
        this.adsType = adsType;
    }

    String getNotificationTitle() {
        return notificationTitle;
    }

    void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    String getNotificationSubTitle() {
        return notificationSubTitle;
    }

    void setNotificationSubTitle(String notificationSubTitle) {
        this.notificationSubTitle = notificationSubTitle;
    }

    void setAdsTitle(String adsTitle) {
        this.adsTitle = adsTitle;
    }

    void setShowFreeMessage(String showFreeMessage) {
        this.showFreeMessage = showFreeMessage;
    }

    String getClickWebUrl() {
        return clickWebUrl;
    }

    void setClickWebUrl(String clickWebUrl) {
        this.clickWebUrl = clickWebUrl;
    }

    String getVideoEndImageUrl() {
        return videoEndImageUrl;
    }

    void setVideoEndImageUrl(String videoEndImageUrl) {
        this.videoEndImageUrl = videoEndImageUrl;
    }

    File getMediaFile() {
        return mediaFile;
    }

    void setMediaFile(File mediaFile) {
        this.mediaFile = mediaFile;
    }

    int getAcceptableCountDown() {
        return acceptableCountDown;
    }

    void setAcceptableCountDown(int acceptableCountDown) {
        this.acceptableCountDown = acceptableCountDown;
    }

    /**
     * True only when status is exactly 4, which is likewise set only through setStatus.
     */
    boolean isFinished() {
        return this.status == 4;
    }

    int getStatus() {
        return status;
    }

    void setStatus(int status) {
        this.status = status;
    }

    int getVersion() {
        return version;
    }

    void setVersion(int version) {
        this.version = version;
    }

    File getBackupFile() {
        return backupFile;
    }

    void setBackupFile(File backupFile) {
        this.backupFile = backupFile;
    }

    void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    String getAwardName() {
        return awardName;
    }

    void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    byte getAwardGetType() {
        return awardGetType;
    }

    void setAwardGetType(byte awardGetType) {
        this.awardGetType = awardGetType;
    }

    String getAwardGetUrl() {
        return awardGetUrl;
    }

    void setAwardGetUrl(String awardGetUrl) {
        this.awardGetUrl = awardGetUrl;
    }

    void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    String getEmailContent() {
        return emailContent;
    }

    void setEmailContent(String emailContent) {
        this.emailContent = emailContent;
    }

    /**
     * Falls back to "adnet" when the name is null or empty. For example, after parseJson on JSON
     * without "companyName", optString stores "" and this returns "adnet".
     */
    String getCompanyName() {
        return TextUtils.isEmpty(companyName) ? "adnet" : companyName;
    }

    void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    String getCompanyIconUrl() {
        return companyIconUrl;
    }

    void setCompanyIconUrl(String companyIconUrl) {
        this.companyIconUrl = companyIconUrl;
    }

    long getExpireTimeSpan() {
        return expireTimeSpan;
    }

    void setExpireTimeSpan(long expireTimeSpan) {
        this.expireTimeSpan = expireTimeSpan;
    }

    int getDonateCoin() {
        return donateCoin;
    }

    void setDonateCoin(int donateCoin) {
        this.donateCoin = donateCoin;
    }
}
