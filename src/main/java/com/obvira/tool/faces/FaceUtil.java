/*
 * Runs text through three face converters in turn, Hezi, then DouDou, then QQFaceConversionUtil,
 * so tokens from each face set become image spans in one SpannableString.
 */
package com.obvira.tool.faces;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;

/**
 * 表情转换实现类
 */
public class FaceUtil {

    //============表情转换工具类==============
    public static CharSequence parseStringToSpannable(Context context, String content) {
        // Always asks for small images.
        CharSequence showString = replaceFace(context, content, true);
        return showString;
    }

    public static SpannableString replaceFace(Context context, String contentMessage, boolean small) {
        // Starts empty, so empty content, or null content without a context, yields an empty
        // string rather than null.
        SpannableString spannableString = new SpannableString("");
        if (context == null) {
            if (contentMessage != null) {
                // Without a context no images can be loaded, so the text is returned without
                // spans.
                spannableString = new SpannableString(contentMessage);
            }
        } else {
            if (!TextUtils.isEmpty(contentMessage)) {
                 // The Hezi pass creates the SpannableString from the text; the next two passes
                 // add spans to that same object.
                 spannableString = HeziFaceConversionUtil.getInstace().getExpressionString(context, contentMessage, small);
                 spannableString = DouDouFaceConversionUtil.getInstace().getExpressionString(context, spannableString, small);
                 spannableString = QQFaceConversionUtil.getInstace().getExpressionString(context, spannableString, small);
            }
        }
        return spannableString;
    }


    public static SpannableString replaceFace(Context context, SpannableString contentMessage, boolean small) {
        // Here the caller's string gets the spans and is returned; with a null context it is
        // returned untouched, even if null.
        SpannableString spannableString = contentMessage;
        if (context != null) {
            if (!TextUtils.isEmpty(contentMessage)) {
                spannableString = HeziFaceConversionUtil.getInstace().getExpressionString(context, contentMessage, small);
                spannableString = DouDouFaceConversionUtil.getInstace().getExpressionString(context, spannableString, small);
                spannableString = QQFaceConversionUtil.getInstace().getExpressionString(context, spannableString, small);
            }
        }
        return spannableString;
    }
}
