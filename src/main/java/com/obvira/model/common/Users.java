package com.obvira.model.common;

import java.io.Serializable;

/**
 * A user named in an order (OrderInfo.users); nothing reads its fields.
 */
public class Users implements Serializable {
}
