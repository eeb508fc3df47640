/*
 * AndroidTestCase subclass that declares no test methods of its own.
 */
package com.obvira.control.test;

import android.test.AndroidTestCase;

public class UtilsTest extends AndroidTestCase {
}
