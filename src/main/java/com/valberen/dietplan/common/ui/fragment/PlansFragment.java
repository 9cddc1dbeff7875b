/*
 * Lists the user's plans and lets them create, rename and delete plans. The adapter starts from
 * FavoriteDao.getAll() and is reloaded after every change and on each resume. A data-set observer
 * switches between the list and a placeholder depending on whether the adapter is empty. Creating
 * a plan uses one dialog that is built once and reused, while editing builds a fresh dialog each
 * time. Delete and edit requests arrive as ActionTracker events of types 201 and 202, received
 * only between onStart and onStop.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valberen.dietplan.common.db.dao.FavoriteDao;
import com.valberen.dietplan.common.db.entity.Plan;
import com.valberen.dietplan.common.ui.activity.PlanPreviewActivity;
import com.valberen.dietplan.common.ui.adapter.PlanListAdapter;
import com.valberen.dietplan.common.ui.event.ActionTracker;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.common.util.ViewStyler;
import com.valberen.dietplan.pro.b00mv7pv40.R;

import de.greenrobot.event.EventBus;

public class PlansFragment extends Fragment
{
	private PlanListAdapter adapter;
	/**
	 * Inflated on the first add and then reused, so the views captured by the add dialog's OK
	 * handler stay the ones on screen.
	 */
	private View dialogView;

	private AlertDialog addDialog;

	@BindView(R.id.empty_msg)
	View emptyMessage;

	@BindView(R.id.list_view)
	ListView listView;

	@BindView(R.id.placeholder)
	View placeHolder;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.list_plan, container, false);
		ButterKnife.bind(this, rootView);

		adapter = new PlanListAdapter(getActivity(), FavoriteDao.getAll());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), PlanPreviewActivity.class);
				// The plan id is taken from the adapter's item id for the tapped row.
				intent.putExtra("P_ID", adapter.getItemId(position));
				intent.putExtra("P_TITLE", adapter.getPlan(position).getTitle());
				getActivity().startActivity(intent);
			}
		});

		listView.setDivider(null);


		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				super.onChanged();
				// Runs on every change the adapter reports. An empty adapter hides the list and
				// shows the placeholder, and tapping the placeholder opens the add dialog.
				listView.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
				placeHolder.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
			}
		});

		ViewStyler.styleContent(emptyMessage);

		return rootView;
	}

	@OnClick(R.id.placeholder)
	public void clickPlaceHolder() { clickAdd(); }

	@OnClick(R.id.btn_add)
	public void clickAdd() {

		if(dialogView == null) {
			dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_plan_create, (ViewGroup) getView(), false);
		}

		final EditText titleInput = (EditText)dialogView.findViewById(R.id.title_input);
		// The shared input is reset on each open so a previous title or day count does not carry
		// over; the picker allows 1 to 30 days and starts at 7.
		titleInput.setText("");

		final NumberPicker daysPicker = (NumberPicker)dialogView.findViewById(R.id.days_picker);
		daysPicker.setMaxValue(30);
		daysPicker.setMinValue(1);
		daysPicker.setValue(7);

		// Built on the first call only; later calls just show it again with the fields reset
		// above.
		if(addDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setTitle(R.string.title_plan_create);

			builder.setView(dialogView);
			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which) {
					// An empty title stops the save with a toast, and nothing is stored.
					if(TextUtils.isEmpty(titleInput.getText())) {
						Toast.makeText(getActivity(), R.string.msg_error_title_empty, Toast.LENGTH_SHORT).show();
						return;
					}

					Plan plan = new Plan();
					plan.setTitle(titleInput.getText().toString().trim());
					plan.setDateAdded(AppUtils.getCurrentDateKey());
					// The picker value becomes the plan's number of days, which PlanDaysFragment
					// reads when listing the days.
					plan.setDays(daysPicker.getValue());
					plan.save();

					// Reload
					adapter.reload();

					Toast.makeText(getActivity(), R.string.msg_plan_save_success, Toast.LENGTH_SHORT).show();

					dialog.dismiss();

					// Jump to new Plan
					Intent intent = new Intent(getActivity(), PlanPreviewActivity.class);
					intent.putExtra("P_ID", plan.getId());
					intent.putExtra("P_TITLE", plan.getTitle());
					getActivity().startActivity(intent);
				}
			});

			builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});

			addDialog = builder.create();
		}

		addDialog.show();
	}


	@Override
	public void onStart() {
		super.onStart();
		EventBus.getDefault().register(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		if(adapter != null) adapter.reload();
	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	public void onEventMainThread(ActionTracker event) {
		if(event.getType() == 201) {
			long id = event.getLong("P_ID");
			// The plan row is deleted by id, then the list is reloaded so the row disappears.
			Plan.delete(Plan.class, id);

			adapter.reload();
		} else if(event.getType() == 202) {
			// Show Edit Dialog
			showEditDialog(Plan.load(Plan.class, event.getLong("P_ID")));
		}
	}

	public void showEditDialog(final Plan plan) {
		// Unlike the add dialog, a new view and a new dialog are made on each call, so each one
		// captures its own plan.
		View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_plan_create, (ViewGroup) getView(), false);
		final EditText titleInput = (EditText)dialogView.findViewById(R.id.title_input);
		titleInput.setText(plan.getTitle());

		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(R.string.title_plan_edit);

		builder.setView(dialogView);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which) {
				if(TextUtils.isEmpty(titleInput.getText())) {
					Toast.makeText(getActivity(), R.string.msg_error_title_empty, Toast.LENGTH_SHORT).show();
					return;
				}

				plan.setTitle(titleInput.getText().toString().trim());
				// Editing also overwrites dateAdded with the current date key.
				plan.setDateAdded(AppUtils.getCurrentDateKey());
				plan.save();

				// After the plan is saved, FavoriteDao.update also receives the changed plan.
				FavoriteDao.update(plan);

				// Reload
				adapter.reload();

				Toast.makeText(getActivity(), R.string.msg_plan_save_success, Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
		});

		builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		builder.create().show();
	}
}
