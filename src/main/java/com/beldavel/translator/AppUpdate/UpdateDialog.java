/*
 * Dialog fragment that shows updateModel's message with three buttons. Each click is forwarded,
 * together with the Dialog, to a DialogOnclick callback supplied by the host. The callback arrives
 * only through the one-argument constructor. When the fragment is built with the empty
 * constructor, onCreate turns dialog display off and dismisses it, so no button can reach a
 * missing callback. onCreateDialog builds a title-less window with a transparent background and
 * full width from the dialog_update layout.
 */
package com.beldavel.translator.AppUpdate;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.beldavel.translator.MyApplication;
import com.beldavel.translator.R;

import java.util.Objects;

public class UpdateDialog extends DialogFragment {
    /**
     * Kept so each click handler hands the callback the same Dialog instance that this fragment
     * built and returned.
     */
    Dialog dialog;
    DialogOnclick dialogOnclick;

    /**
     * Used by the system to recreate the dialog after a rotation or a process restore.
     */
    public UpdateDialog() {
    }

    public UpdateDialog(DialogOnclick dialogOnclick) {
        this.dialogOnclick = dialogOnclick;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated dialog has no callback; the recreated dashboard shows a new one instead.
        if (dialogOnclick == null) {
            // With dialog display off, the fragment does not build a Dialog, so onCreateDialog and
            // its read of updateModel are skipped for this instance.
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before setContentView below, because the window rejects
        // feature requests once content has been added.
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_update);
        // Applied after the content is set, this makes the window span the screen width and fit
        // its height to the layout.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tv_dontshow = dialog.findViewById(R.id.tv_dontshow);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        TextView tv_update = dialog.findViewById(R.id.tv_update);
        TextView tv_subText = dialog.findViewById(R.id.tv_subtext);

        // Requires updateModel to be non-null when the dialog is built.
        tv_subText.setText(MyApplication.updateModel.getMessage());

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogOnclick.OnCancle(dialog);
            }
        });
        tv_dontshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogOnclick.OnDontShowAgain(dialog);
            }
        });

        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogOnclick.OnUpdate(dialog);
            }
        });

        return dialog;
    }

    /**
     * Each method receives the Dialog so the host can dismiss it. The fragment itself never
     * dismisses on a click.
     */
    public interface DialogOnclick {
        void OnUpdate(Dialog dialog);

        void OnCancle(Dialog dialog);

        void OnDontShowAgain(Dialog dialog);
    }
}
