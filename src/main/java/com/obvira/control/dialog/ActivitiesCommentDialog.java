/*
 * Shows a layout as a bottom sheet that spans the full screen width. onCreate inflates the layout,
 * widens the window to the screen width with a wrapped height, pins it to the bottom edge, and
 * only then sets the content view.
 */
package com.obvira.control.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.obvira.R;
import com.obvira.tool.utils.ScreenUtils;

public class ActivitiesCommentDialog extends Dialog {
    private Context context;
    public ActivitiesCommentDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view= getLayoutInflater().inflate(R.layout.activity_activities_edit_comments,null);
        WindowManager.LayoutParams layoutParams=getWindow().getAttributes();
        // Clearing the decor view's padding lets the content reach both screen edges; without it
        // the window's own padding would leave side margins even at full width.
        getWindow().getDecorView().setPadding(0,0,0,0);
        int width = ScreenUtils.getScreenWidth( context );
        int height=WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width=width;
        layoutParams.height=height;
        layoutParams.gravity=Gravity.BOTTOM;
        getWindow().setAttributes( layoutParams);
        setContentView(view);
    }

    /**
     * Finds a child by id and casts it to whatever type the caller assigns it to, so a wrong type
     * fails with ClassCastException at the call site. The caller must pass the root view, because
     * this class does not keep the view it inflated.
     */
    public <T extends View> T getView(View view, int id) {
        return (T) view.findViewById(id);
    }
}
