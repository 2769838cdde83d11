/*
 * A searchable dialog that lists interviewers: it receives the list and a caller type through its
 * arguments, shows them in a RecyclerView and narrows them on every text change. A picked entry
 * comes back through onSelect, which forwards the id and name to the target fragment if one is
 * set, otherwise to an AddTaskActivity host, and then closes the dialog. The target is read in
 * onCreate and the arguments in onActivityCreated, and the list and text watcher are set up only
 * after both.
 */
package com.gardavik.fragments.interview;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.activities.recruitment.SearchNameAdapter;
import com.gardavik.activities.taskmanagement.admin.AddTaskActivity;
import com.gardavik.callback.SelectListener;
import com.gardavik.model.task.BaseTaskModel;
import com.gardavik.sitemanager.R;

import java.util.ArrayList;

public class InterviewerSearchFragment extends DialogFragment implements SelectListener {
    private EditText searchInput;
    private ImageView closeButton;
    private RecyclerView resultsList;
    /**
     * The full list from the arguments; filtering builds new lists from it and never modifies it.
     */
    private ArrayList<BaseTaskModel> interviewers;
    private SelectListener pickListener;
    private SearchNameAdapter adapter;
    /**
     * Defaults to 1 and is replaced by CALLER_TYPE from the arguments. This value, not the caller
     * value the adapter passes in, is what onSelect forwards.
     */
    private int callerType = 1;

    public InterviewerSearchFragment() {
        // Required empty public constructor
    }

    /**
     * The list is stored with putParcelableArrayList, so BaseTaskModel must be Parcelable.
     */
    public static InterviewerSearchFragment newInstance(ArrayList<BaseTaskModel> collaborators, int caller) {
        InterviewerSearchFragment fragment = new InterviewerSearchFragment();
        Bundle args = new Bundle();
        args.putInt("CALLER_TYPE", caller);
        args.putParcelableArrayList("NameList", collaborators);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupRecyclerView() {
        resultsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SearchNameAdapter(getActivity(), interviewers, this);
        resultsList.setAdapter(adapter);
    }

    private void setupSearchWatcher() {
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int before, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                filterInterviewers(editable.toString());
            }
        });
    }

    /**
     * Keeps entries whose name contains the key, ignoring case; an empty key matches every entry
     * and restores the full list. Each call installs a fresh adapter instead of updating the
     * existing one.
     */
    private void filterInterviewers(String searchKey) {
        ArrayList<BaseTaskModel> filteredInterviewers = new ArrayList<>();
        for (int i = 0; i < interviewers.size(); i++) {
            if (interviewers.get(i).getName().toLowerCase().contains(searchKey.toLowerCase())) {
                filteredInterviewers.add(interviewers.get(i));
            }
        }

        resultsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SearchNameAdapter(getActivity(), filteredInterviewers, this);
        resultsList.setAdapter(adapter);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_serach, container, false);

        searchInput = rootView.findViewById(R.id.searchView);
        resultsList = rootView.findViewById(R.id.listView);
        closeButton = rootView.findViewById(R.id.iv_cross);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return rootView;
    }

    /**
     * Dismisses after forwarding in either branch, so a single pick closes the dialog. If there is
     * no target and the host is not an AddTaskActivity, the pick is dropped.
     */
    @Override
    public void onSelect(int caller, String id, String name) {
        if (pickListener != null) {
            pickListener.onSelect(callerType, id, name);
        } else {
            if (getActivity() instanceof AddTaskActivity) {
                ((AddTaskActivity) getActivity()).addEmployee(id, name);
            }
        }
        dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Now we can process the freshly acquired arguments.
        Bundle args = getArguments();

        if (args != null) {
            callerType = args.getInt("CALLER_TYPE");
            // If the bundle lacks the list, an empty one is used so that the adapter and the
            // filter still have a list to work on.
            interviewers = args.getParcelableArrayList("NameList");
            if (interviewers == null) {
                interviewers = new ArrayList<>();
            }
        }

        setupRecyclerView();
        setupSearchWatcher();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog_Alert);
        // getTargetFragment() may return null, which casts without error and leaves pickListener
        // null; onSelect then falls back to the host activity.
        try {
            // The target fragment receives the picked name
            pickListener = (SelectListener) getTargetFragment();
        } catch (ClassCastException e) {
            // The target fragment doesn't implement SelectListener
            throw new ClassCastException("Calling Fragment must implement OnAddFriendListener");
        }
    }
}
