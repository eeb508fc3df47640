package com.obvira.control.base;

/**
 * 频道二级页面的基类: the same title bar and helpers as BaseFragmentActivity.
 */
public class BaseOtherActivity extends BaseFragmentActivity {
}
