package com.obvira.model.common;

import java.io.Serializable;

/**
 * AMA 附加信息 of a user. No member is read yet.
 */
public class AmaAddition implements Serializable {
}
