package com.obvira.model.common;

/**
 * 用户信息: the payload of UserDetailInfo. Nothing reads its fields.
 */
public class UserInfo {
}
