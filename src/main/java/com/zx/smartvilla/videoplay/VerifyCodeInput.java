/*
 * Builds, but does not show, a dialog asking for an encrypted device's verification code; the
 * caller must show it.
 */
package com.zx.smartvilla.videoplay;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.videogo.openapi.EZPlayer;
import com.zx.smartvilla.R;

/**
 * 加密设备的验证码输入框
 */
public class VerifyCodeInput {

    public interface VerifyCodeInputListener {
        void onInputVerifyCode(String verifyCode, EZPlayer player);
    }

    /**
     * 输入框确定后把验证码和对应的播放器交给 listener；没有输入时不回调
     */
    public static Dialog VerifyCodeInputDialog(Context context, final EZPlayer player,
                                               final VerifyCodeInputListener listener, String deviceName) {
        final EditText editText = new EditText(context);
        // The platform edit id lets code holding the dialog find this field with
        // findViewById(android.R.id.edit).
        editText.setId(android.R.id.edit);
        editText.setSingleLine();
        editText.setHint(R.string.video_verify_code_hint);
        // The title resource is a format string filled with deviceName; Cancel has no listener and
        // only closes the dialog.
        return new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.video_verify_code_title, deviceName))
                .setView(editText)
                .setPositiveButton(R.string.video_verify_code_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Surrounding spaces are trimmed, so a blank entry counts as none; either
                        // way the button closes the dialog.
                        String code = editText.getText().toString().trim();
                        if (code.length() > 0 && listener != null) {
                            listener.onInputVerifyCode(code, player);
                        }
                    }
                })
                .setNegativeButton(R.string.video_verify_code_cancel, null)
                .create();
    }
}
