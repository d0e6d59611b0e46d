package com.qq.e.ads;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the activity of Tencent's GDT ad SDK that shows ad pages. Asked for its in-app
 * browser (extra gdt_activity_delegate_name = innerBrowser), it shows the address from the extra
 * url as text; it loads nothing.
 */
public class ADActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("url"));
        setContentView(text);
    }
}
