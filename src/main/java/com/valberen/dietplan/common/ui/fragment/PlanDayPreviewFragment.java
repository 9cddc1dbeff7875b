/*
 * Shows a read-only summary of one plan day: a weekday title and, for each meal type, the titles
 * of its plan items one per line. The day number comes from the fragment tag when the view is
 * created. The plan id arrives only with an ActionTracker event of type 101, and that event is
 * also the only thing that fills the content views through bindContents. Tapping the container
 * opens PlanDayEditActivity for that plan and day. Events are only delivered between onStart and
 * onStop.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valberen.dietplan.common.db.dao.PlanItemDao;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.ui.activity.PlanDayEditActivity;
import com.valberen.dietplan.common.ui.event.ActionTracker;
import com.valberen.dietplan.common.util.MealType;
import com.valberen.dietplan.common.util.ViewStyler;
import com.valberen.dietplan.pro.b00mv7pv40.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PlanDayPreviewFragment extends Fragment
{
    /**
     * Stays 0 until an event of type 101 supplies it.
     */
    private long planId;
	private int day;

	@BindView(R.id.label_breakfast)
	TextView labelBreakfast;

	@BindView(R.id.label_lunch)
	TextView labelLunch;

	@BindView(R.id.label_dinner)
	TextView labelDinner;

	@BindView(R.id.label_snack)
	TextView labelSnack;

	@BindView(R.id.label_all)
	TextView labelAll;



	@BindView(R.id.content_breakfast)
	TextView contentBreakfast;

	@BindView(R.id.content_lunch)
	TextView contentLunch;

	@BindView(R.id.content_dinner)
	TextView contentDinner;

	@BindView(R.id.content_snack)
	TextView contentSnack;

	@BindView(R.id.content_all)
	TextView contentAll;

	@BindView(R.id.title)
	TextView titleView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.plan_day_preview, container, false);
		ButterKnife.bind(this, rootView);

		String edTag = "";
		if(getTag() != null)
			edTag = getTag();

		System.out.println(getTag());

		if( !TextUtils.isEmpty(edTag)) {
			// The tag must be numeric; for example, tag "3" sets day 3, which dayName shows as
			// TUESDAY.
			day = Integer.valueOf(edTag);
		}

		styleLabels();




        return rootView;
    }

	@OnClick(R.id.container)
	public void clickEdit() {
		Intent intent = new Intent(getActivity(), PlanDayEditActivity.class);
		intent.putExtra("P_ID", planId);
		intent.putExtra("day", day);
		// The activity starts it, so the result for request code 1 goes to the activity's
		// onActivityResult rather than this fragment's.
		getActivity().startActivityForResult(intent, 1);
	}


    private void styleLabels() {
		ViewStyler.init(getActivity().getApplication());
		ViewStyler.styleLabel(titleView);
		ViewStyler.styleLabel(labelBreakfast);
        ViewStyler.styleLabel(labelLunch);
        ViewStyler.styleLabel(labelDinner);
		ViewStyler.styleLabel(labelSnack);
		ViewStyler.styleLabel(labelAll);

		ViewStyler.styleContent(contentBreakfast);
		ViewStyler.styleContent(contentLunch);
		ViewStyler.styleContent(contentDinner);
		ViewStyler.styleContent(contentSnack);
		ViewStyler.styleContent(contentAll);
    }

	private void bindContents() {
		// Each meal type runs its own PlanItemDao query for the same planId and day.
		contentBreakfast.setText( joinTitles(PlanItemDao.findItems(planId, day, MealType.BREAKFAST)) );
		contentLunch.setText( joinTitles(PlanItemDao.findItems(planId, day, MealType.LUNCH)) );
		contentDinner.setText( joinTitles(PlanItemDao.findItems(planId, day, MealType.DINNER)) );
		contentSnack.setText( joinTitles(PlanItemDao.findItems(planId, day, MealType.SNACK)) );
		contentAll.setText( joinTitles(PlanItemDao.findItems(planId, day, MealType.ALL)) );

		titleView.setText(dayName(day));
	}

	private String joinTitles(List<PlanItem> items) {
		String itemTitles = "";
		if(items != null && items.size() > 0) {
			StringBuffer titlesBuffer = new StringBuffer();
			for(int i = 0; i < items.size(); i++) {
				titlesBuffer.append(items.get(i).getTitle());
				// The separator goes only between titles, so items Oats, Egg and Tea give three
				// lines with no trailing break. A null or empty list gives an empty string.
				if(i < (items.size() - 1)) {
					titlesBuffer.append(System.getProperty("line.separator"));
				}
			}

			itemTitles = titlesBuffer.toString();
		}

		return itemTitles;
	}

	@Override
	public void onStart() {
		super.onStart();
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	public void onEventMainThread(ActionTracker event) {
		// Other event types are ignored and the current contents stay in place.
		if(event.getType() == 101) {
			planId = event.getLong("P_ID");
			bindContents();
		}
	}

	/**
	 * Day Name from Day num
	 * @param day number from 1 to 7
	 * @return Day Name
	 */
	private String dayName(int day) {
		// Any day outside 1 to 7 leaves the title empty.
		String dayName = "";
		if(1 == day) {
			dayName = "SUNDAY";
		} else if(2 == day) {
			dayName = "MONDAY";
		} else if(3 == day) {
			dayName = "TUESDAY";
		} else if(4 == day) {
			dayName = "WEDNESDAY";
		} else if(5 == day) {
			dayName = "THURSDAY";
		} else if(6 == day) {
			dayName = "FRIDAY";
		} else if(7 == day) {
			dayName = "SATURDAY";
		}

		return dayName;
	}
}
