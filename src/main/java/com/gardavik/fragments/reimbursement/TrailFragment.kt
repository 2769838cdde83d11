/*
 * Shows, in a dialog with a vertical list, the TaskTrail entries passed under the "DATA" argument.
 * onCreate reads the list from the arguments, and onViewCreated finds the views, wires the close
 * icon and only then attaches the adapter. The list therefore has to be in the arguments before
 * the fragment is created, which newInstance takes care of.
 */
package com.gardavik.fragments.reimbursement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardavik.reimbursement.adapter.TrailAdapter
import com.gardavik.model2.task.TaskTrail
import com.gardavik.sitemanager.R

class TrailFragment : DialogFragment() {
    private var trailRecycler: RecyclerView? = null
    private var trailAdapter: TrailAdapter? = null
    private var trails: ArrayList<TaskTrail>? = null

    private fun readArguments() {
        // Null when the fragment has no arguments or no "DATA" entry; setupTrailList then leaves
        // the list without an adapter, and it shows nothing.
        trails = arguments?.getParcelableArrayList<TaskTrail>("DATA")
    }

    private fun setupTrailList() {
        trailRecycler?.layoutManager = LinearLayoutManager(activity)
        trailAdapter = if (trails != null) {
            TrailAdapter(trails!!)
        } else {
            null
        }
        trailRecycler?.adapter = trailAdapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val closeView = view.findViewById<ImageView>(R.id.iv_cross)
        trailRecycler = view.findViewById(R.id.trail_recycler_view)

        closeView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dismiss()
            }
        })

        setupTrailList()
    }

    /**
     * Builds a separate TrailFragment rather than setting up this one. The list travels in its
     * arguments Bundle, which the framework restores when it recreates the fragment. Being an
     * instance method, it needs an existing object to be called on.
     */
    fun newInstance(trailList: ArrayList<TaskTrail>): TrailFragment {
        val args = Bundle()
        args.putParcelableArrayList("DATA", trailList)
        val fragment = TrailFragment()
        fragment.arguments = args
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL,
                R.style.Theme_AppCompat_Dialog_Alert)

        readArguments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.reimbursement_trail_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
