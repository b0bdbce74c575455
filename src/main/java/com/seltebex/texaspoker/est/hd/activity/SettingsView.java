/*
 * Each check box shows a flag read with CommonTools.getInfo at create, and every change writes it
 * back with setInfo, mapping checked to "0" or "1" per flag. Two buttons close the screen or open
 * FeedbackView.
 */
package com.seltebex.texaspoker.est.hd.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.util.CommonTools;
import com.seltebex.texaspoker.est.hd.util.CommonUI;

/**
 * The preferences that the table and the hall read (sound, auto buy-in, chat shield), stored in
 * the same files and keys, and the way to the feedback screen.
 */
public class SettingsView extends BaseActivity {
	private CheckBox voiceCb;
	private CheckBox autoBuyinCb;
	private CheckBox chatShieldCb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingsview);
		voiceCb = (CheckBox) findViewById(R.id.settings_voice_cb);
		autoBuyinCb = (CheckBox) findViewById(R.id.settings_autobuyin_cb);
		chatShieldCb = (CheckBox) findViewById(R.id.settings_chatshield_cb);
		// Each flag keeps the table's meaning: isCloseVoice "0" is sound on, isAutoBuyin "1" is
		// auto buy-in on, isChatShield "0" is the dynamics shielded; the defaults are the table's.
		voiceCb.setChecked(CommonTools.getInfo(this, "GameVoice", "isCloseVoice", "1").equals("0"));
		autoBuyinCb.setChecked(CommonTools.getInfo(this, "AutoBuyin", "isAutoBuyin", "1").equals("1"));
		chatShieldCb.setChecked(CommonTools.getInfo(this, "ChatShield", "isChatShield", "1").equals("0"));
		// Listeners are attached after the initial setChecked calls, so loading the stored values
		// does not write them back.
		voiceCb.setOnCheckedChangeListener(checkedChangeListener);
		autoBuyinCb.setOnCheckedChangeListener(checkedChangeListener);
		chatShieldCb.setOnCheckedChangeListener(checkedChangeListener);
		CommonUI.setupViewOnClickListener(this, R.id.settings_back_btn, clickListener);
		CommonUI.setupViewOnClickListener(this, R.id.settings_feedback_btn, clickListener);
	}

	private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			switch (buttonView.getId()) {
			case R.id.settings_voice_cb:
				// Inverted: a checked sound box stores "0", as the key records whether sound is
				// closed.
				CommonTools.setInfo(SettingsView.this, "GameVoice", "isCloseVoice", isChecked ? "0" : "1");
				break;
			case R.id.settings_autobuyin_cb:
				// Not inverted: checked stores "1".
				CommonTools.setInfo(SettingsView.this, "AutoBuyin", "isAutoBuyin", isChecked ? "1" : "0");
				break;
			case R.id.settings_chatshield_cb:
				// Inverted like sound: checked stores "0".
				CommonTools.setInfo(SettingsView.this, "ChatShield", "isChatShield", isChecked ? "0" : "1");
				break;
			}
		}
	};

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.settings_back_btn:
				finish();
				break;
			case R.id.settings_feedback_btn:
				CommonTools.startActivity(SettingsView.this, FeedbackView.class);
				break;
			}
		}
	};
}
