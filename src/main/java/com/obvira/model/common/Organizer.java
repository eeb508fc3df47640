package com.obvira.model.common;

import java.io.Serializable;

/**
 * 主办方: the organizer of an activity or AMA. No member is read yet.
 */
public class Organizer implements Serializable {
}
