package com.lm.tyhz.tyhzandroid.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.lm.tyhz.tyhzandroid.R;

/**
 * Help screen: the user manual of the controller and the app, on DemoActivity's page.
 */
public class InstructionActivity extends DemoActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleTv.setText(R.string.shiyongshuoming);
        ((TextView) findViewById(R.id.help_tv)).setText(R.string.help_instruction_text);
    }
}
