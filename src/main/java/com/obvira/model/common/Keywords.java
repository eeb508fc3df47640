package com.obvira.model.common;

/**
 * A hot search keyword of the question search (SearchQABean); nothing reads its fields.
 */
public class Keywords {
}
