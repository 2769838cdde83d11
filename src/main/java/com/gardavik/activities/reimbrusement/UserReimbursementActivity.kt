/*
 * Shows reimbursement records for one chosen month in a list. The user can pick another month,
 * pull to refresh, open a record's details or its trail, and start the add and approver screens.
 * Every load calls ReimbursementViewModel.load with a month string built from the year and month
 * fields and the fixed user role. Results come back through the history LiveData observed in
 * loadData, which refills the list the adapter holds, while trail requests return through the
 * trails LiveData and open a dialog. setupAdapters must create that list before history arrives,
 * and setListeners seeds year and month before the picker or a refresh uses them.
 */
package com.gardavik.activities.reimbrusement

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.gardavik.activities.BaseActivity
import com.gardavik.format.AppConstants
import com.gardavik.fragments.reimbursement.TrailFragment
import com.gardavik.model.billing.ReimbursementModel
import com.gardavik.model2.task.TaskTrail
import com.gardavik.permission.LoadingStateView
import com.gardavik.reimbursement.ReimbursementRepository
import com.gardavik.reimbursement.adapter.ReimbursementListAdapter
import com.gardavik.sitemanager.R
import com.gardavik.util.DateUtils
import com.gardavik.util.DeviceUtils
import com.gardavik.util.StringUtils
import com.gardavik.viewmodel.reimbursement.ReimbursementViewModel
import com.gardavik.widgets.mothpicker.MonthPicker

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class UserReimbursementActivity : BaseActivity() {

    private var loadingView: LoadingStateView? = null
    private var viewModel: ReimbursementViewModel? = null
    private var reimbursementList: RecyclerView? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var adapter: ReimbursementListAdapter? = null
    /**
     * Created in setupAdapters and handed to the adapter; loadData only clears and refills it, so
     * it must not be reassigned after setup or the adapter would keep showing the old list.
     */
    private var reimbursements: ArrayList<ReimbursementModel>? = null
    private var selectDateView: TextView? = null
    private var approverView: TextView? = null


    /**
     * Always the USER role here; the same string goes to every load, every trail request, the
     * adapter and the details screen.
     */
    private var userRole: String = AppConstants.UserRole.USER.toString()

    /**
     * Year of the month being shown; 0 until setListeners runs.
     */
    private var year = 0

    /**
     * 1-based month (January is 1), unlike Calendar.MONTH, because it is always set as
     * Calendar.MONTH + 1 or picker month + 1; 0 until setListeners runs.
     */
    private var month = 0


    private fun initialize() {

    }


    override fun initViews() {

        findViewById<TextView>(R.id.tv_toolbar_title).text = "Reimbursement"
        selectDateView = findViewById(R.id.tv_select_date)
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout)
        approverView = findViewById(R.id.tv_approver)
        loadingView = LoadingStateView(findViewById(R.id.root))
        reimbursementList = findViewById(R.id.rv_reimbursement_list)
        val fab = findViewById<FloatingActionButton>(R.id.fab_add)
        fab.setOnClickListener(this)
        swipeRefreshLayout?.setOnRefreshListener {
            // Reads month and year at the moment of the swipe, so month 3 and year 2024 send
            // "1-3-2024", converted from dd-MM-yyyy to MMM-yyyy.
            viewModel?.load(DateUtils.convertDateFormat("1-$month-$year", "dd-MM-yyyy", "MMM-yyyy"), userRole)
        }
    }


    override fun setListeners() {
        val homeIcon = findViewById<ImageView>(R.id.iv_toolbar_back_icon)
        homeIcon.setOnClickListener(this)
        approverView?.setOnClickListener(this)
        (Calendar.getInstance()).run {
            year = get(Calendar.YEAR)
            month = get(Calendar.MONTH) + 1
        }
        selectDateView?.text = DeviceUtils.getMonthName(month)

        selectDateView?.setOnClickListener(this)

    }

    override fun loadData() {
        // Each history emission stops the refresh spinner and the progress view before the list
        // contents are swapped.
        viewModel?.getHistory()?.observe(this, Observer<ArrayList<ReimbursementModel>> { reimbursements ->
            Log.d("InActivity", "OnSuccess=> $reimbursements")
            swipeRefreshLayout?.isRefreshing()
            swipeRefreshLayout?.isRefreshing = false
            loadingView?.hideProgress()
            // The adapter holds the same list object passed to it in setupAdapters, so it is
            // refilled in place rather than replaced. If setupAdapters has not run yet, the list
            // is null and the result is dropped.
            this.reimbursements?.clear()
            this.reimbursements?.addAll(reimbursements)
            adapter?.notifyDataSetChanged()
            // The flag passed is true when the result has at least one entry.
            loadingView?.setEmptyState(reimbursements.size > 0)
        })

        // Every emission opens a new TrailFragment dialog. It also hides the loading state that
        // showTrail showed.
        viewModel?.getTrails()?.observe(this, Observer<ArrayList<TaskTrail>> { trails ->
            loadingView?.hideProgress()
            val trailFragment = TrailFragment()
            trailFragment.newInstance(trails).show(supportFragmentManager, "Trail")
        })

    }

    override fun setupAdapters() {
        reimbursements = ArrayList()
        reimbursementList?.layoutManager = LinearLayoutManager(this)
        adapter = ReimbursementListAdapter(
            reimbursements!!,
            userRole,
            object : ReimbursementListAdapter.ReimbursementClickListener {
                // Row taps open the details screen for that id with the same role; trail taps go
                // through showTrail and start no screen.
                override fun onRowClick(reimbursementId: String) {
                    startActivity(
                        ReimbursementDetailsActivity.createIntent(
                            this@UserReimbursementActivity,
                            reimbursementId,
                            userRole
                        )
                    )
                }

                override fun onTrailClick(reimbursementId: String) {
                    showTrail(reimbursementId)
                }
            })
        reimbursementList?.adapter = adapter
    }

    /**
     * reimbursementId comes from a trail click. The loading view stays visible until the
     * trails observer fires.
     */
    private fun showTrail(reimbursementId: String) {
        loadingView?.showLoading()
        viewModel?.loadTrail(reimbursementId, userRole)
    }

    override fun setupToolbar() {
    }

    /**
     * Handles the four views that registered this activity in initViews and setListeners; any
     * other id, or a null view, does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_toolbar_back_icon -> onBackPressed()

            R.id.tv_select_date -> showMonthPicker()

            R.id.fab_add -> {
                startActivity(AddReimbursementActivity.createIntent(this))
            }
            R.id.tv_approver -> {
                startActivity(ApproverReimbursementActivity.createIntent(this))
            }


        }
    }


    /**
     * currentMonth is 0-based as Calendar returns it, and selectedMonth is handled as 0-based too,
     * since month is later set to selectedMonth + 1.
     */
    private fun showMonthPicker() {
        val calendar = Calendar.getInstance()
        calendar.get(Calendar.DAY_OF_MONTH)
        val currentMonth = calendar.get(Calendar.MONTH)
        val currentYear = calendar.get(Calendar.YEAR)

        val maxDate = GregorianCalendar()
        maxDate.time = Date()
        maxDate.add(GregorianCalendar.YEAR, 1)
        val maxMonth = maxDate.get(GregorianCalendar.MONTH)

        val minDate = GregorianCalendar()
        minDate.time = Date()
        minDate.add(GregorianCalendar.MONTH, -6)
        val minMonth = minDate.get(GregorianCalendar.MONTH)
        val minYear = minDate.get(GregorianCalendar.YEAR)

        val builder = MonthPicker.MonthPickerDialog(this, object : MonthPicker.OnYearMonthSetListener {
            override fun onYearMonthSet(selectedMonth: Int, selectedYear: Int) {
                // With today in March, currentMonth is 2: selectedMonth 3 gives 3 - 1 = 2 >= 2 and
                // is refused, while selectedMonth 2 gives 1 >= 2, false, so March is accepted and
                // month becomes 3. Any later year is refused outright.
                Log.d("Selected Year and Month", selectedYear.toString() + " " + selectedMonth)
                // Months after the current one cannot be chosen
                if (selectedYear > currentYear || (currentYear == selectedYear && selectedMonth - 1 >= currentMonth)) {
                    Toast.makeText(
                        this@UserReimbursementActivity,
                        "Please select previous or current month",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // Setting MONTH to the following month with DAY_OF_MONTH 0 makes the lenient
                    // Calendar roll back to the last day of the chosen month: selectedMonth 2
                    // becomes April day 0, that is March 31, and the time is then zeroed to
                    // midnight.
                    calendar.set(Calendar.YEAR, selectedYear);
                    calendar.set(Calendar.MONTH, selectedMonth + 1);
                    calendar.set(Calendar.DAY_OF_MONTH, 0);

                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    // These fields, not calendar, feed later swipe refreshes and onRestart
                    // reloads.
                    year = selectedYear
                    month = selectedMonth + 1
                    selectDateView?.text = DeviceUtils.getMonthName(month);
                    // Without a bearer token the label changes but no load is requested, so the
                    // list keeps the earlier month's rows until another load runs.
                    if (!StringUtils.bearerToken.isNullOrEmpty()) {
                        viewModel?.load(
                            DateUtils.convertDateFormat(("1-" + month + "-" + year), "dd-MM-yyyy", "MMM-yyyy"),
                            userRole
                        )
                    }
                }

            }
        }, currentYear, currentMonth)
        // setActivatedMonth is called first with 6 and again with currentMonth before build; the
        // picker also gets 2020 as its lowest year and opens on the current year.
        builder.setActivatedMonth(6)
        builder.setMinYear(2020)
        builder.setYear(currentYear)
        builder.setActivatedMonth(currentMonth)
        builder.setTitle("Select month")
        builder.setOnMonthSelectedListener(MonthSelectedLogger.instance)
        builder.setOnCancelListener(NoOpMonthListener.instance)
        builder.build().show()
    }

    /**
     * The view model comes from a factory wrapping a ReimbursementRepository built with this
     * activity, and the first load runs right after setContentView with whatever year and month
     * hold at that point.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this@UserReimbursementActivity, ReimbursementViewModel.Factory(ReimbursementRepository(this))
        ).get(ReimbursementViewModel::class.java)

        initialize()
        setContentView(R.layout.activity_user_reimbursement)
        viewModel?.load(DateUtils.convertDateFormat(("1-" + month + "-" + year), "dd-MM-yyyy", "MMM-yyyy"), userRole)
    }

    /**
     * Reloads the selected month each time the activity returns from being stopped, such as coming
     * back from a screen started here.
     */
    override fun onRestart() {
        super.onRestart()
        viewModel?.load(DateUtils.convertDateFormat(("1-" + month + "-" + year), "dd-MM-yyyy", "MMM-yyyy"), userRole)

    }

    /**
     * Stateless listener shared through one instance; it only logs the month number the picker
     * reports.
     */
    internal class MonthSelectedLogger private constructor() : MonthPicker.OnMonthSelectedListener {
        override fun onMonthSelected(month: Int) {
            Log.d("Month Selected", "" + month.toString())
        }

        companion object {

            val instance = MonthSelectedLogger()
        }
    }

    /**
     * Cancel handler that ignores the picker's cancel, shared through one instance.
     */
    internal class NoOpMonthListener private constructor() : MonthPicker.OnCancelListener {
        override fun onCancel(position: Int) {}

        companion object {

            val instance = NoOpMonthListener()
        }
    }

    /**
     * Builds an explicit intent for this screen with no extras; the screen sets its month and role
     * itself.
     */
    companion object launcher {
        fun getStartIntent(context: Context): Intent {
            return Intent(context, UserReimbursementActivity::class.java)
        }
    }
}
