/*
 * Holds one face: drawable id, resource name and token text; blank page fillers leave all three
 * unset.
 */
package com.obvira.tool.faces;

/**
 * 表情(Emoji)属性类
 */
public class FaceEntity {
    //表情图片id
    public int faceId;
    //表情资源名称
    public String faceName;
    //表情描述
    public String faceDescribe;

    @Override
    public String toString() {
        return "FaceEntity [faceId=" + faceId + ", faceName=" + faceName
                + ", faceDescribe=" + faceDescribe + "]";
    }
}
