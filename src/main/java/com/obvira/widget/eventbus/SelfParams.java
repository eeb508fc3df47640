/*
 * Has no fields or methods, so an instance carries nothing except its type.
 */
package com.obvira.widget.eventbus;

public class SelfParams {
}
