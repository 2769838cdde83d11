/*
 * Shows an approver two collapsible reimbursement sections, one for a chosen month and one for
 * pending items, and lets the user open a reimbursement's details or its trail. Data comes from
 * ReimbursementViewModel: load calls are made from onCreate, pull-to-refresh, onRestart and the
 * month picker, and the history, reimbursements and trails LiveData observers copy results into
 * the activity's lists or open a TrailFragment. Both adapters are built over the activity's own
 * ArrayLists, so observers refill those lists in place and then notify the adapter. Every load
 * call reads the shared month and year fields, and opening one section closes the other.
 */
package com.gardavik.activities.reimbrusement

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.gardavik.activities.BaseActivity
import com.gardavik.format.AppConstants
import com.gardavik.fragments.reimbursement.TrailFragment
import com.gardavik.model.billing.ReimbursementModel
import com.gardavik.model2.task.TaskTrail
import com.gardavik.permission.LoadingStateView
import com.gardavik.reimbursement.ReimbursementRepository
import com.gardavik.reimbursement.adapter.ReimbursementListAdapter
import com.gardavik.sitemanager.R
import com.gardavik.util.DeviceUtils
import com.gardavik.util.DateUtils
import com.gardavik.util.StringUtils
import com.gardavik.util.ViewUtils
import com.gardavik.viewmodel.reimbursement.ReimbursementViewModel
import com.gardavik.widgets.mothpicker.MonthPicker

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class ApproverReimbursementActivity : BaseActivity() {

    private var loader: LoadingStateView? = null
    private var viewModel: ReimbursementViewModel? = null

    private var reimbursementList: RecyclerView? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var reimbursementAdapter: ReimbursementListAdapter? = null
    /**
     * Backs the monthly adapter and is refilled by the history observer; it is not reassigned in
     * this class, so the adapter keeps seeing the same object.
     */
    private var reimbursements: ArrayList<ReimbursementModel> = ArrayList()
    private var calendarFilterText: TextView? = null
    /**
     * Fixed to the approver role string, which is sent with every load and trail request, to both
     * adapters and to the details screen.
     */
    private var role: String = AppConstants.UserRole.APPROVER.toString()
    /**
     * Year and month of the month being viewed, with month counting 1 to 12; both are 0 until
     * setListeners fills them from the device clock, and an accepted month picker choice
     * overwrites them.
     */
    private var year: Int = 0
    private var month: Int = 0
    private var monthlyLayout: RelativeLayout? = null
    private var pendingLayout: RelativeLayout? = null
    private var pendingList: RecyclerView? = null
    /**
     * Backs pendingAdapter and is refilled in place by the reimbursements observer.
     */
    private val pendingReimbursements: ArrayList<ReimbursementModel> = ArrayList()
    private var pendingAdapter: ReimbursementListAdapter? = null
    private var monthlyArrow: ImageView? = null
    private var pendingArrow: ImageView? = null
    private var pendingCountText: TextView? = null
    private var monthlyCountText: TextView? = null
    private var monthNameText: TextView? = null
    /**
     * True while the monthly list is shown; onClick and the pending observer flip it and set the
     * arrow icon to match.
     */
    var monthlyExpanded = false
    /**
     * True while the pending list is shown; only onClick changes it.
     */
    private var pendingExpanded = false

    companion object {
        /**
         * Nothing is passed to the screen, so it starts on the month that setListeners reads from
         * the device clock.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, ApproverReimbursementActivity::class.java)
        }
    }

    private fun setUp() {

    }

    /**
     * Shows progress, then asks the view model for this id. The trails observer hides progress
     * and opens the trail with the result.
     */
    private fun showTrail(reimbursementId: String) {
        loader?.showProgress()
        viewModel?.loadTrail(reimbursementId, role)
    }

    override fun initViews() {
        findViewById<TextView>(R.id.tv_toolbar_title).text = "Reimbursement"
        this.calendarFilterText = findViewById(R.id.tv_calender_filter)
        this.swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout)
        this.loader = LoadingStateView(findViewById(R.id.root))
        this.reimbursementList = findViewById(R.id.rv_reimbursement_list)
        this.pendingList = findViewById(R.id.rv_pending_reimbursement_list)
        this.monthlyLayout = findViewById(R.id.ll_monthly)
        this.pendingLayout = findViewById(R.id.ll_pending)
        this.monthlyArrow = findViewById(R.id.iv_monthly_arrow)
        this.pendingArrow = findViewById(R.id.iv_pending_arrow)
        this.pendingCountText = findViewById(R.id.tv_pending_count)
        this.monthlyCountText = findViewById(R.id.tv_monthly_count)
        this.monthNameText = findViewById(R.id.tv_month_name)

        // Pull-to-refresh repeats only the two-argument load; the call with the extra true
        // argument made in onCreate is not repeated here.
        swipeRefreshLayout?.setOnRefreshListener {
            // For month 3 the string becomes "1-3-<year>", which convertDateFormat reads with
            // dd-MM-yyyy and writes back with MMM-yyyy; every load call builds its month string
            // the same way.
            viewModel?.load(DateUtils.convertDateFormat("1-${month}-${year}", "dd-MM-yyyy", "MMM-yyyy"), role)
        }
    }

    override fun setListeners() {
        findViewById<ImageView>(R.id.iv_toolbar_back_icon).setOnClickListener(this)
        val cal = Calendar.getInstance()
        year = cal.get(Calendar.YEAR)
        // Calendar.MONTH counts from 0, so adding one stores month as 1 to 12, the form that the
        // date string and DeviceUtils.getMonthName receive.
        month = cal.get(Calendar.MONTH) + 1
        calendarFilterText?.text = DeviceUtils.getMonthName(month)
        monthNameText?.text = "This Month (${DeviceUtils.getMonthName(month)} $year)"
        calendarFilterText?.setOnClickListener(this)
        monthlyLayout?.setOnClickListener(this)
        pendingLayout?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_toolbar_back_icon -> {
                onBackPressed()
            }
            R.id.tv_calender_filter -> {
                showMonthPicker()
            }
            R.id.ll_monthly -> {
                monthlyExpanded = !monthlyExpanded
                // The swipe layout is shown only when the monthly list has items, so with an empty
                // list the arrow can point down while nothing appears.
                ViewUtils.setVisible(reimbursements.size > 0 && monthlyExpanded, swipeRefreshLayout)
                monthlyArrow?.setImageResource(if (monthlyExpanded) R.drawable.round_keyboard_arrow_down_black_24 else R.drawable.right_arrow_1)
                // Collapsing pending here means that after this click at most one section is
                // expanded; the pending branch below does the same for monthly.
                if (pendingExpanded) {
                    pendingExpanded = !pendingExpanded
                    ViewUtils.setVisible(pendingExpanded, pendingList)
                    pendingArrow?.setImageResource(if(pendingExpanded) R.drawable.round_keyboard_arrow_down_black_24 else R.drawable.right_arrow_1)
                }
            }
            R.id.ll_pending -> {
                pendingExpanded = !pendingExpanded
                ViewUtils.setVisible(pendingExpanded, pendingList)
                pendingArrow?.setImageResource(if(pendingExpanded) R.drawable.round_keyboard_arrow_down_black_24 else R.drawable.right_arrow_1)

                if (monthlyExpanded) {
                    monthlyExpanded = !monthlyExpanded
                    ViewUtils.setVisible(monthlyExpanded, swipeRefreshLayout)
                    monthlyArrow?.setImageResource(if (monthlyExpanded) R.drawable.round_keyboard_arrow_down_black_24 else R.drawable.right_arrow_1)
                }
            }
        }
    }


    override fun setupToolbar() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory wraps a ReimbursementRepository built on this activity, and
        // ViewModelProviders returns the same view model across configuration changes.
        viewModel = ViewModelProviders.of(this, ReimbursementViewModel.Factory(ReimbursementRepository(this))).get(ReimbursementViewModel::class.java)
        setUp()
        setContentView(R.layout.activity_approver_reimbursement)
        // Both loads run 1000 ms later on the main thread with whatever month and year hold by
        // then; they share one month string, and the second passes true as a third argument.
        Handler(Looper.getMainLooper()).postDelayed({
            viewModel?.load(DateUtils.convertDateFormat("1-${month}-${year}", "dd-MM-yyyy", "MMM-yyyy"), role)
            viewModel?.load(DateUtils.convertDateFormat("1-${month}-${year}", "dd-MM-yyyy", "MMM-yyyy"), role, true)
        }, 1000)
    }

    override fun onRestart() {
        super.onRestart()
        // Returning to this screen, for example from the details screen, repeats only the
        // two-argument load.
        viewModel?.load(DateUtils.convertDateFormat("1-${month}-${year}", "dd-MM-yyyy", "MMM-yyyy"), role)
    }

    /**
     * Opens a month and year picker starting at the current year and month; an accepted pick
     * stores the new month and year, updates both labels and reloads the monthly history.
     */
    private fun showMonthPicker() {
        val cal = Calendar.getInstance()
        val day = cal[Calendar.DAY_OF_MONTH]
        val currentMonth = cal[Calendar.MONTH]
        val currentYear = cal[Calendar.YEAR]
        val maxDate = GregorianCalendar()
        maxDate.time = Date()
        maxDate.add(Calendar.YEAR, 1)
        val futureMonth = maxDate[Calendar.MONTH]

        val minDate = GregorianCalendar()
        minDate.time = Date()
        minDate.add(Calendar.MONTH, -6)
        val backMonth = minDate[Calendar.MONTH]
        val backYear = minDate[Calendar.YEAR]

        val builder = MonthPicker.MonthPickerDialog(this, MonthPicker.OnYearMonthSetListener
        { selectedMonth, selectedYear ->
            Log.d("Selected Year and Month", "$selectedYear $selectedMonth")
            // Only the current or earlier months of this year may be picked
            if (selectedYear > currentYear || (currentYear == selectedYear && selectedMonth - 1 >= currentMonth)) {
                // With currentMonth 4 (Calendar counting from 0), a selectedMonth of 5 in the
                // current year gives 5 - 1 = 4 >= 4 and lands here, while 4 gives 3 and is
                // accepted; any later year is refused.
                Toast.makeText(this, "Please select previous or current month", Toast.LENGTH_SHORT).show()
            } else {
                cal[Calendar.YEAR] = selectedYear
                cal[Calendar.MONTH] = selectedMonth + 1
                cal[Calendar.DAY_OF_MONTH] = 0
                cal.set(Calendar.HOUR_OF_DAY, 0)
                cal.set(Calendar.MINUTE, 0)
                cal.set(Calendar.SECOND, 0)
                cal.set(Calendar.MILLISECOND, 0)

                year = selectedYear
                // The stored month is selectedMonth plus one, so the accepted pick of 4 above is
                // stored as month 5.
                month = selectedMonth + 1

                calendarFilterText?.text = DeviceUtils.getMonthName(month)
                monthNameText?.text = "This Month (${DeviceUtils.getMonthName(month)} $year)"

                // The reload needs StringUtils.bearerToken to be non-null and non-empty; otherwise
                // the labels change but the list keeps the earlier month's items.
                if (StringUtils.bearerToken != null)
                    if (StringUtils.bearerToken.isNotEmpty()) {

                        viewModel?.load(DateUtils.convertDateFormat("1-${month}-${year}", "dd-MM-yyyy", "MMM-yyyy"), role)
                    }
            }

        }, currentYear, currentMonth)
        builder.setActivatedMonth(6)
        builder.setMinYear(2020)
        builder.setYear(currentYear)
        builder.setActivatedMonth(currentMonth)

        builder.setTitle("Select month")
        // These listeners only log or do nothing; storing the month and reloading happen only in
        // the OnYearMonthSetListener above.
        builder.setOnMonthSelectedListener { monthAsString -> Log.d("Month Selected", "" + monthAsString.toString()) }
        builder.setOnYearSelectedListener { }
        val dialog = builder.build()
        dialog.show()
    }

    override fun loadData() {
        // Each history result stops the refresh spinner, hides the progress overlay, replaces the
        // monthly list's contents, updates its count and redraws.
        viewModel?.history?.observe(this, Observer<ArrayList<ReimbursementModel>> { it ->
            Log.d("InActivity", "OnSuccess=> $it")
            swipeRefreshLayout?.apply {
                isRefreshing()
                swipeRefreshLayout?.isRefreshing = false
            }
            loader?.hideProgress()
            // Cleared and refilled in place, so the list object passed to the adapter in
            // setupAdapters stays the same object.
            reimbursements.clear()
            reimbursements.addAll(it)
            // The count is the size of the result just received, so an empty result shows 0.
            monthlyCountText?.text = reimbursements.size.toString()
            reimbursementAdapter?.notifyDataSetChanged()
        })

        // Each trails result, requested through showTrail, opens a new TrailFragment dialog tagged
        // "Trail" built from that result.
        viewModel?.trails?.observe(this, Observer<ArrayList<TaskTrail>> { it ->
            loader?.hideProgress()
            val trailFragment = TrailFragment()
                .newInstance(it)
            trailFragment.show(getSupportFragmentManager(), "Trail")
        })

        // Pending results use the same in-place refill as history, with the count shown in
        // pendingCountText.
        viewModel?.reimbursements?.observe(this, Observer<ArrayList<ReimbursementModel>> { it ->
            loader?.hideProgress()
            pendingReimbursements.clear()
            pendingReimbursements.addAll(it)
            pendingCountText?.text = pendingReimbursements.size.toString()
            pendingAdapter?.notifyDataSetChanged()
            // When the pending result is empty, the pending header is hidden and the monthly
            // expanded flag is flipped. The monthly list's visibility and arrow then follow the
            // new flag.
            if (pendingReimbursements.size < 1) {
                pendingLayout?.visibility = View.GONE
                // For example, with monthly collapsed, an empty pending result expands it and
                // shows the swipe layout even if the monthly list is empty; if monthly was already
                // expanded, the same result collapses it.
                monthlyExpanded = !monthlyExpanded
                ViewUtils.setVisible(monthlyExpanded, swipeRefreshLayout)
                monthlyArrow?.setImageResource(if (monthlyExpanded) R.drawable.round_keyboard_arrow_down_black_24 else R.drawable.right_arrow_1)
            }
        })
    }

    override fun setupAdapters() {
        // Both lists use the same adapter type, role and click handling: a row opens
        // ReimbursementDetailsActivity with its id and role, and the trail action goes through
        // showTrail.
        reimbursementList?.layoutManager = LinearLayoutManager(this)
        // The adapter holds the activity's list object, so it shows whatever the history observer
        // puts into that list; assigning a new list to the field would leave the adapter on the
        // old one.
        reimbursementAdapter = ReimbursementListAdapter(reimbursements, role,
            object : ReimbursementListAdapter.ReimbursementClickListener {
                override fun onRowClick(reimbursementId: String) {
                    startActivity(ReimbursementDetailsActivity.createIntent(this@ApproverReimbursementActivity, reimbursementId, role))
                }

                override fun onTrailClick(reimbursementId: String) {
                    showTrail(reimbursementId)
                }
            })
        reimbursementList?.adapter = reimbursementAdapter


        pendingList?.layoutManager = LinearLayoutManager(this)
        pendingAdapter = ReimbursementListAdapter(pendingReimbursements, role,
            object : ReimbursementListAdapter.ReimbursementClickListener {
                override fun onRowClick(reimbursementId: String) {
                    startActivity(ReimbursementDetailsActivity.createIntent(this@ApproverReimbursementActivity, reimbursementId, role))
                }

                override fun onTrailClick(reimbursementId: String) {
                    showTrail(reimbursementId)
                }
            })
        pendingList?.adapter = pendingAdapter
    }

}
