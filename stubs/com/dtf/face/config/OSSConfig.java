package com.dtf.face.config;

/**
 * Stand-in for the ID/face SDK's upload (OSS) settings.
 */
public class OSSConfig {
    public String endpoint;
    public String bucketName;
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public String fileNamePrefix;
}
