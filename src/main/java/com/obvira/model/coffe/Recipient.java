package com.obvira.model.coffe;

/**
 * 预约人信息
 */
public class Recipient {
}
