package org.prinolor.android.ui;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.prinolor.android.utils.RxActivityTool;

/**
 * Root activity: keeps itself in RxActivityTool's list while it lives and shows short toasts.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added after super.onCreate and removed before super.onDestroy, so the list holds only
        // activities between those two calls.
        RxActivityTool.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        RxActivityTool.removeActivity(this);
        super.onDestroy();
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
