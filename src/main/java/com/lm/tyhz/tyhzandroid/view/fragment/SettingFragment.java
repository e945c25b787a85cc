/*
 * Shows a settings menu of three entries. Tapping an entry opens ParametersSettingActivity with an
 * int extra "parameters_position" of 0, 1 or 2, depending on which entry was tapped, and the
 * activity picks its page from that value. Visibility changes are only logged.
 */
package com.lm.tyhz.tyhzandroid.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lm.tyhz.tyhzandroid.R;
import com.lm.tyhz.tyhzandroid.view.activity.ParametersSettingActivity;

public class SettingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        // The returned Unbinder is discarded; this fragment binds only click handlers, not view
        // fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.layout_set_device, R.id.layout_set_battery, R.id.layout_set_load})
    public void onViewClick(View v) {
        Intent intent;
        Bundle bundle;
        switch (v.getId()) {
            case R.id.layout_set_device:
                // The device, battery and load entries map to positions 0, 1 and 2; the three
                // branches differ only in that number.
                intent = new Intent(getActivity(), ParametersSettingActivity.class);
                bundle = new Bundle();
                bundle.putInt("parameters_position", 0);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.layout_set_battery:
                intent = new Intent(getActivity(), ParametersSettingActivity.class);
                bundle = new Bundle();
                bundle.putInt("parameters_position", 1);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.layout_set_load:
                intent = new Intent(getActivity(), ParametersSettingActivity.class);
                bundle = new Bundle();
                bundle.putInt("parameters_position", 2);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.e("TAG", "SettingFragment setUserVisibleHint() --> isVisibleToUser = " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

}
