/*
 * Progress dialog that cannot be cancelled, showing a fading-circle animation from the SpinKit
 * library in place of the default indeterminate spinner.
 */
package com.obvira.control.dialog.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.github.ybq.android.spinkit.style.FadingCircle;
import com.obvira.R;

public class LoadingDialog extends Dialog {
    private Context context;

    public LoadingDialog(Context context) {
        super(context, R.style.MyDialogStyles);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentview = getLayoutInflater().inflate(R.layout.loadingdialog_layout, null);
        ProgressBar progressBar = (ProgressBar) contentview.findViewById(R.id.progress);
        FadingCircle fadingCircle = new FadingCircle();
        progressBar.setIndeterminateDrawable(fadingCircle);
        // Back presses and taps outside cannot close it, so whoever shows it must call dismiss on
        // every path, failures included.
        setCancelable(false);
        setContentView(contentview);
    }
}
