package com.renrelix.android.wttwx.network;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
    @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
