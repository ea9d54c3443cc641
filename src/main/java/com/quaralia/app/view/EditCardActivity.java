/*
 * Lets the user choose which web cards the home tab shows: one checkbox per web card, checked if
 * kept, followed by a save button. Saving writes the checked ids as one comma-wrapped string under
 * KEY_CARDS and returns RESULT_OK to the caller that started it through go.
 */
package com.quaralia.app.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.*;

import com.quaralia.app.R;
import com.quaralia.app.bean.CardBean;
import com.quaralia.app.presenter.MainModulePresenter;
import com.quaralia.core.config.ConfigStore;

import java.util.List;

// the web cards that the home tab keeps
public class EditCardActivity extends AppCompatActivity implements View.OnClickListener {
	public static final int REQUEST_CODE = 2;
	private List<CardBean> cards;
	private LinearLayout layout;

	public static void go(Fragment fragment, int requestCode) {
		fragment.startActivityForResult(new Intent(fragment.getContext(), EditCardActivity.class), requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Passing false lists every web card, kept or not, so cards that were dropped can be added
		// back.
		cards = MainModulePresenter.getWebCards(this, false);
		for (CardBean bean : cards) {
			CheckBox checkBox = new CheckBox(this);
			checkBox.setText(bean.title);
			// Until something is saved, every box starts checked, because isKept is true for all
			// ids.
			checkBox.setChecked(MainModulePresenter.isKept(bean.id));
			layout.addView(checkBox);
		}
		Button btnSave = new Button(this);
		btnSave.setText(R.string.save);
		btnSave.setOnClickListener(this);
		layout.addView(btnSave);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		// A leading comma plus one after each id gives ",a,c," for cards a and c, the form isKept
		// matches; with none checked it saves ",", which is not empty, so no card is kept.
		String ids = ",";
		for (int i = 0; i < cards.size(); i++) {
			// Child i is card i's checkbox because the boxes were added in card order, before the
			// button.
			if (((CheckBox) layout.getChildAt(i)).isChecked()) {
				ids += cards.get(i).id + ",";
			}
		}
		ConfigStore.setConfigValue(MainModulePresenter.KEY_CARDS, ids);
		setResult(RESULT_OK);
		finish();
	}
}
