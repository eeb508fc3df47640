/*
 * Response envelope carrying upload credentials: data holds a base64 policy, access id, target
 * host, signature and an expiry object.
 */
package com.obvira.model.self;

/**
 * 阿里云图片上传 数据
 */

public class PictureTokenBean {

    public int code;
    public String label;
    public PictureTokenData data;
    public boolean ack;
    public long timestamp;
    public int totalItems;
    public String copyright;
    public String version;

    public class PictureTokenData {
        public String policyBase64;
        public String accessId;
        public String host;
        public String signature;
        public Expire expire;
    }

    /**
     * Expiry as a seconds count plus a nanosecond part, the same pair of fields java.time.Instant
     * uses; both are non-static inner classes of this bean.
     */
    public class Expire {
        public int nano;
        public long epochSecond;
    }
}
