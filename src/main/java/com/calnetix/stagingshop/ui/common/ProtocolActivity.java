/*
 * Shows the service agreement: initViews puts the title and text from string resources into the
 * bound views. Leaving by the toolbar back button or by the hardware back key sets RESULT_OK with
 * "result" = false. The caller therefore gets the same answer whichever of these two ways the user
 * leaves.
 */
package com.calnetix.stagingshop.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnetix.stagingshop.R;
import com.calnetix.stagingshop.base.RxAppCompatBaseActivity;

/**
 * 服务协议. Callers send "from" = 1, the only agreement there is, so it is not read.
 */
public class ProtocolActivity extends RxAppCompatBaseActivity {

    @BindView(R.id.toolbar_layout_back)
    LinearLayout toolbarLayoutBack;
    @BindView(R.id.toolbar_tv_name)
    TextView toolbarTvName;
    @BindView(R.id.protocol_tv_text)
    TextView protocolTvText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_protocol;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        toolbarTvName.setText(R.string.protocol_title);
        protocolTvText.setText(R.string.protocol_text);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent();
            intent.putExtra("result", false);
            // Only the result is recorded here; super.onKeyDown then lets the normal back handling
            // close the activity.
            setResult(RESULT_OK, intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.toolbar_layout_back)
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        intent.putExtra("result", false);
        setResult(RESULT_OK, intent);
        // Unlike the back-key path, this one finishes itself, because no default handling follows
        // a click.
        finish();
    }
}
