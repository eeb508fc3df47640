/*
 * Callback reporting a rotation angle about a pivot point (x, y).
 */
package com.obvira.widget.image;

/**
 * 度參數回溯
 */
 interface OnRotateListener {
    
    void onRotate( float pivotX,
                   float pivotY,
                   float angle );

}
