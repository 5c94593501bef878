// Stand-in for the Kiip SDK's fragment: shows a Poptart as a plain Android dialog; the dialog's
// show and dismiss reach the listeners it was given.
package me.kiip.sdk;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;

import java.util.Queue;

public class KiipFragment extends Fragment {
    private static Queue<Poptart> sDefaultQueue;

    private DialogInterface.OnShowListener onShowListener;
    private DialogInterface.OnDismissListener onDismissListener;

    public KiipFragment() {
    }

    public static void setDefaultQueue(Queue<Poptart> queue) {
        sDefaultQueue = queue;
    }

    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        this.onShowListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    /**
     * Shows the poptart; then, as if the user claimed the reward and closed it, the reward goes
     * to Kiip's content listener and the dialog is dismissed.
     */
    public void showPoptart(final Poptart poptart) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(poptart.getText())
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.setOnShowListener(onShowListener);
        dialog.setOnDismissListener(onDismissListener);
        dialog.show();
        Kiip.post(new Runnable() {
            @Override
            public void run() {
                Kiip.getInstance().rewardClaimed(poptart);
            }
        });
        Kiip.post(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        });
    }
}
