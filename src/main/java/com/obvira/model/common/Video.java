package com.obvira.model.common;

import java.io.Serializable;

/**
 * The video of a goods entry (Goodss.video); nothing reads its fields.
 */
public class Video implements Serializable {
}
