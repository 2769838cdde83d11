/*
 * Drives a search box inside a given root view. Typing is debounced with a Timer, and the settled
 * text is handed back to the main thread: a query that trims to something goes to the listener as
 * onSearchQuery, one that trims to empty clears the field. The start icon closes the bar, the end
 * icon clears it when text is present, and expand and collapse animate the container around the
 * toolbar search icon when the root view has one. The ignoreTextChange flag lets resetSearch and
 * setInputType change the field without that change being taken as typing.
 */
package com.gardavik.permission;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.gardavik.callback.SimpleTextWatcher;
import com.gardavik.sitemanager.R;
import com.gardavik.util.InputHelper;
import com.gardavik.util.ThreadManager;
import com.gardavik.util.ViewUtils;

import java.util.Timer;
import java.util.TimerTask;

public class SearchBar
{
    private View       rootView;
    private View       searchContainer;
    private EditText   searchInput;
    /**
     * Null after the one-argument constructor; setListener must supply one before text settles or
     * an icon is tapped, because those paths call it without a check.
     */
    private SearchListener listener;

    private ImageView startIcon;
    private ImageView endIcon;
    /**
     * Holds the pending debounced search; replaced on every change and cancelled by resetSearch.
     */
    private Timer     searchTimer;

    /**
     * Consumed by the next afterTextChanged call, which then returns without scheduling a search.
     */
    private       boolean  ignoreTextChange = false;
    /**
     * Set from the untrimmed text, so whitespace alone counts as text for the end icon.
     */
    private       boolean  hasText = false;

    public
    SearchBar (View rootView)
    {
        setup(rootView, null);
    }

    public
    SearchBar (View rootView, SearchListener listener)
    {
        setup(rootView, listener);
    }

    /**
     * Cancels any pending search so a queued query cannot fire after the field is emptied, then
     * raises the flag so the watcher skips the change that setText makes.
     */
    private
    void resetSearch (boolean notify)
    {
        if (notify)
        {
            listener.onClear();
        }

        if (searchTimer != null) searchTimer.cancel();
        ignoreTextChange = true;
        searchInput.setText("");
    }

    private
    void setup (View rootView, SearchListener listener)
    {
        this.rootView        = rootView;
        this.searchContainer = rootView.findViewById(R.id.cv_layoutSearch);
        this.searchInput     = searchContainer.findViewById(R.id.et_searchbar_search);
        this.startIcon       = searchContainer.findViewById(R.id.iv_search_start);
        this.endIcon         = searchContainer.findViewById(R.id.iv_search_end);
        this.listener        = listener;

        searchInput.addTextChangedListener(new SimpleTextWatcher()
        {
            @Override
            public
            void afterTextChanged (Editable editable)
            {
                if (ignoreTextChange)
                {
                    ignoreTextChange = false;
                    return;
                }

                if (searchTimer != null)
                {
                    searchTimer.cancel();
                }
                // A new Timer for each change, with the old one cancelled above, so only the last
                // change within the delay reaches applySearch.
                searchTimer = new Timer();

                // debounce: search one second after the last change
                searchTimer.schedule(new TimerTask()
                {
                    private
                    void applySearch (Editable editable)
                    {
                        // Example: the text "  " sets hasText to true but trims to an empty query,
                        // so onQueryChanged clears the field and calls onClear.
                        hasText = !editable.toString().isEmpty();
                        onQueryChanged(editable.toString().trim());
                    }

                    @Override
                    public
                    void run ()
                    {
                        // A TimerTask runs on the Timer's own thread, so the view and listener
                        // work is posted to the main thread.
                        ThreadManager.getInstance()
                            .runOnMainThread(() -> applySearch(editable));
                    }
                }, 1000);
            }
        });

        startIcon.setOnClickListener((view) -> onBackClick(view));
        endIcon.setOnClickListener((view) -> onEndIconClick(view));
    }

    private
    void onBackClick (View v)
    {
        close();
    }

    private
    void onEndIconClick (View v)
    {
        if (hasText)
        {

            resetSearch(true);
            return;
        }
    }

    private
    void onQueryChanged (String query)
    {
        if (query.isEmpty())
        {
            resetSearch(true);
        }
        else
        {
            listener.onSearchQuery(query);
        }
    }

    public
    void close ()
    {
        // Clears without notifying onClear; on this path the listener hears only onClose.
        resetSearch(false);
        collapse();
        listener.onClose();
    }

    public
    void collapse ()
    {
        InputHelper.hideKeyboard(searchInput.getContext());
        searchInput.clearFocus();

        View searchIcon = rootView.findViewById(R.id.iv_toolbar_search_icon);
        if (searchIcon == null)
        {
            ViewUtils.hideView(searchContainer);
        }
        else
        {
            // Shrinks the container toward the top centre of the toolbar search icon; with the
            // icon at x 900 and 48 wide, centerX is 924.
            int[] locationOnScreen = ViewUtils.getLocationOnScreen(searchIcon);
            int centerX = locationOnScreen[0] + (searchIcon.getWidth() / 2);
            int centerY = locationOnScreen[1];
            ViewUtils.hideAt(centerX, centerY, searchContainer);
        }

    }

    public
    boolean isVisible ()
    {
        return ViewUtils.isViewVisible(searchContainer);
    }

    public
    void setInputType (int type)
    {
        if (searchInput != null)
        {
            // The flag is raised around the call so any watcher callback it triggers is skipped,
            // then lowered so the next real edit is not swallowed.
            ignoreTextChange = true;
            searchInput.setInputType(type);
            ignoreTextChange = false;
        }
    }

    public
    void setListener (SearchListener listener)
    {
        this.listener = listener;
    }

    public
    void expand ()
    {
        // Mirrors collapse by growing the container out from the same icon point, then focuses the
        // field and toggles the keyboard.
        View searchIcon = rootView.findViewById(R.id.iv_toolbar_search_icon);
        if (searchIcon == null)
        {
            ViewUtils.showView(searchContainer);
        }
        else
        {

            int[] locationOnScreen = ViewUtils.getLocationOnScreen(searchIcon);
            int centerX = locationOnScreen[0] + (searchIcon.getWidth() / 2);
            int centerY = locationOnScreen[1];
            ViewUtils.showAt(centerX, centerY, searchContainer);
        }

        searchInput.requestFocus();
        InputHelper.toggleKeyboard(searchInput.getContext(), searchInput);
    }

    public
    interface SearchListener
    {
        void onSearchQuery (String query);

        void onClear ();

        void onClose ();
    }
}
