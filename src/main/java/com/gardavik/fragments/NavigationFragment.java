/*
 * Navigation fragment that lists, in a RecyclerView, the modules PermissionManager returns for the
 * stored user. A header shows the user's name, designation and the package's version name, and a
 * tap on the header opens the user profile screen. Views and the user model are found in initViews
 * during onViewCreated; the adapter and header texts are filled later in onActivityCreated, which
 * relies on those fields. Exceptions in both steps are caught and only printed, which can leave
 * the screen partly filled.
 */
package com.gardavik.fragments;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.activities.UserProfileActivity;
import com.gardavik.adapters.NavigationAdapter;
import com.gardavik.model2.Detail;
import com.gardavik.model2.items.DieselItem;
import com.gardavik.permission.PermissionManager;
import com.gardavik.sitemanager.R;
import com.gardavik.util.PrefsStore;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;

public class NavigationFragment extends BaseFragment {

    /**
     * Canonical class name, used as the log tag.
     */
    public static final String TAG = NavigationFragment.class.getCanonicalName();

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private NavigationAdapter adapter;
    /**
     * Read from PrefsStore in initViews and used in onActivityCreated for the header texts.
     */
    private Detail userInfo;
    private ArrayList<DieselItem> items;
    private TextView nameView, designationView;
    private LinearLayout headerLayout;

    @Override
    public void initViews(View parent) {
        try {
            userInfo = PrefsStore.getUserModel(getActivity());
            // getView() returns the same view as parent here, because this runs inside
            // onViewCreated after onCreateView has returned it.
            recyclerView = getView().findViewById(R.id.rv_diesel_list);
            layoutManager = new LinearLayoutManager(getActivity());

            nameView = parent.findViewById(R.id.tv_name);
            designationView = parent.findViewById(R.id.tv_designation);
            headerLayout = parent.findViewById(R.id.ll_header);

            try {
                // Flags 0 ask only for basic package info, which includes versionName; if the
                // package is not found, the error is logged and the version text is left
                // unchanged.
                PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                TextView version = parent.findViewById(R.id.tv_version);
                version.setText(String.format("Version: %s", pInfo.versionName));
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "initUi: " + e);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindListeners(View parent) {
        headerLayout.setOnClickListener(this);
    }

    @Override
    public void loadData(View parent) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {

            // The module list depends only on whether the stored user's details list is non-empty.
            Detail user = PrefsStore.getUserModel(getActivity());
            boolean userHasSites = user.getDetails().size() > 0;


            items = PermissionManager.getInstance().getNavigationModules(userHasSites);
            // A null list from PermissionManager becomes an empty one, so the adapter is always
            // given a list.
            if (items == null) {
                items = new ArrayList<>();
            }

            adapter = new NavigationAdapter(getActivity(), items);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            nameView.setText(userInfo.getUserName());
            designationView.setText(StringUtils.formatValue(0, userInfo.getDesignation()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_navigation, container, false);
    }

    @Override
    public void onClick(View view) {

        // The header is the only view this fragment registers, so ll_header is the only id
        // handled.
        switch (view.getId()) {
            case R.id.ll_header:

                startActivity(UserProfileActivity.createIntent(getActivity()));

                break;
        }
    }
}
