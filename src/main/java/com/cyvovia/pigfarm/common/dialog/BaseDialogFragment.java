package com.cyvovia.pigfarm.common.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A full-screen dialog whose content is the layout of getLayoutId.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * show commits the transaction later, and the commit throws once the activity's state is
     * saved.
     */
    public static void showDialog(BaseDialogFragment fragment, FragmentManager fragmentManager, String tag) {
        fragment.show(fragmentManager, tag);
    }

    public abstract int getLayoutId();

    public abstract void initData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A full-screen window, so that the mask covers the whole screen.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(d -> onShown());
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here: the DialogFragment adds the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Runs before the view is returned, so getView() is still null inside initData.
        initData();
        return view;
    }

    /**
     * Colours the full-screen window behind the dialog's content.
     */
    public void setMaskColor(int color) {
        // getDialog() is null before onCreateDialog and after dismissal; calling this then throws.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(color));
    }

    /**
     * Called when the dialog is first shown.
     */
    public void onShown() {
    }

    public void dismissDialog() {
        // Works after the state is saved, as when a callback arrives while the activity is
        // stopped, at the cost of the dismissal being lost on restore.
        dismissAllowingStateLoss();
    }
}
