/*
 * Shows a titled description with a button that opens a bundled book in the FolioReader viewer.
 * The reader singleton is fetched in onCreateView and used on click. The click loads the saved
 * reader config, or a new one if none is saved, forces vertical-only reading direction and opens
 * the raw book resource.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.folioreader.Config;
import com.folioreader.FolioReader;
import com.folioreader.util.AppUtil;
import com.valberen.dietplan.common.util.ViewStyler;
import com.valberen.dietplan.pro.b00mv7pv40.R;

public class OverviewFragment extends Fragment {


    private FolioReader reader;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.overview_layout, container, false);
        ButterKnife.bind(this, v);

        // Fetched here so clickGuild, which can fire only once the view exists, always finds it
        // set.
        reader = FolioReader.get();

        styleViews(v);
        return v;
    }


    private void styleViews(View v) {
        ViewStyler.styleLabel(v.findViewById(R.id.title));
        ViewStyler.styleLabel(v.findViewById(R.id.btn_more));

        ViewStyler.styleDescription(v.findViewById(R.id.desc));
    }

    @OnClick(R.id.btn_more)
    public void clickGuild() {
        Config config = AppUtil.getSavedConfig(getActivity());
        // With no saved settings a default Config is used, so the direction override below always
        // has an object to apply to.
        if (config == null)
            config = new Config();

        config.setAllowedDirection(Config.AllowedDirection.ONLY_VERTICAL);

        reader.setConfig(config, true).openBook(R.raw.b00mv7pv40);
    }




}
