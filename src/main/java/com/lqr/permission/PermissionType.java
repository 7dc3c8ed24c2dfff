package com.lqr.permission;

/**
 * 授权请求类型
 */

public enum  PermissionType {
    CallPhone,//拨打电话
    TakePhoto,//相机
    Album,//相册
    AlbumAndPhoto,//相册和相机
    RecordAudio,//录音
    RecordVideo,//录像
    FineLocation, //精准GPS定位
    WriteStorage, //读写存储
    AVCallAudio,//音视频通话（语音）
    AVCallVideo,//音视频通话（视频）
    PostNotifications, //获取通知栏权限
    /**
     * The only constant without a label; its meaning rests on where it is used.
     */
    NotificationPhone,
    Camera, //单独相机
    SendSms, //短信
    ReadContacts,//通讯录
    InstallPackages, //安装包
}
